package cn.calbetor.base;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import market.server.MarketServer;

/**
 * Runs the app under Robolectric against the replacement server, started once in this JVM on a
 * free port of this machine; the setting "carcity.server" points the app at it before the
 * application class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static MarketServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        synchronized (AppTestCase.class) {
            if (System.getProperty("carcity.server") == null) {
                MarketServer started = new MarketServer().start(0);
                System.setProperty("carcity.server", started.url());
                System.getProperties().put("carcity.server.instance", started);
            }
            server = (MarketServer) System.getProperties().get("carcity.server.instance");
        }
    }
}
