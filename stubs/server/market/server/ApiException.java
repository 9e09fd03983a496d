package market.server;

/**
 * Part of the stand-in for the market's server (see MarketServer). A failed call: answered as
 * {"code":code,"msg":msg} with HTTP 200.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
