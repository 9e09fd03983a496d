package market.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the market's server (https://api.market.example), which is not reachable here: a
 * small working replacement on the JDK's HttpServer, in memory, seeded from seed.json. Every
 * answer is HTTP 200 with a flat JSON object {"code":0,"msg":"",...}; an unknown or cleared token
 * gets code 401. Uploaded files are stored and served back under /files/. It also hosts the chat
 * relay used by the chat SDK's stand-in (/rong/...).
 */
public class MarketServer {

    /** Answers one call; the returned object's fields are merged into {"code":0,"msg":""}. */
    public interface Handler {
        JsonObject handle(Request request, Store.Account caller);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean needsToken;
        final Handler handler;

        Route(String method, String path, boolean needsToken, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{id}", "(-?\\d+)"));
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private static final String SERVER_TOKEN = "${server}";

    private final List<Route> mRoutes = new ArrayList<>();
    private final Store mStore;
    private final File mUploadDir;
    private HttpServer mHttpServer;

    public MarketServer() throws IOException {
        mStore = Store.seeded();
        mUploadDir = Files.createTempDirectory("market-uploads").toFile();
        Api.register(this, mStore);
        ShopApi.register(this, mStore);
        SheetApi.register(this, mStore);
        UserApi.register(this, mStore);
    }

    public Store store() {
        return mStore;
    }

    void route(String method, String path, boolean needsToken, Handler handler) {
        mRoutes.add(new Route(method, path, needsToken, handler));
    }

    /** Starts on the given port of this machine's loopback; 0 takes a free one. */
    public MarketServer start(int port) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttpServer.setExecutor(Executors.newCachedThreadPool());
        mHttpServer.createContext("/", this::serve);
        mHttpServer.start();
        System.out.println("market server: listening on " + url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + mHttpServer.getAddress().getPort();
    }

    public void stop() {
        mHttpServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path);
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            readBody(exchange, request);
            JsonObject answer = answer(request);
            String server = "http://" + exchange.getRequestHeaders().getFirst("Host");
            byte[] body = new Gson().toJson(answer).replace(SERVER_TOKEN, server).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    JsonObject answer(Request request) {
        JsonObject answer = new JsonObject();
        for (Route route : mRoutes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!route.method.equals(request.method) || !matcher.matches()) {
                continue;
            }
            if (matcher.groupCount() > 0) {
                request.pathId = Long.parseLong(matcher.group(1));
            }
            try {
                Store.Account caller = mStore.accountOfToken(request.param("token"));
                if (route.needsToken && caller == null) {
                    throw new ApiException(401, "请重新登录");
                }
                JsonObject payload = route.handler.handle(request, caller);
                answer.addProperty("code", 0);
                answer.addProperty("msg", "");
                for (String key : payload.keySet()) {
                    answer.add(key, payload.get(key));
                }
            } catch (ApiException e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
            }
            return answer;
        }
        answer.addProperty("code", 404);
        answer.addProperty("msg", "没有这个接口: " + request.method + " " + request.path);
        return answer;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = null;
        File uploaded = new File(mUploadDir, name);
        if (!name.contains("/") && uploaded.isFile()) {
            data = Files.readAllBytes(uploaded.toPath());
        } else {
            InputStream seed = MarketServer.class.getResourceAsStream("files/" + name);
            if (seed != null) {
                data = readAll(seed);
            }
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
        }
        exchange.close();
    }

    private static void parseForm(String raw, Request request) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            request.params.put(name, value);
        }
    }

    private void readBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
    }

    private void parseMultipart(byte[] body, String boundary, Request request) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                String stored = UUID.randomUUID() + extension(fileName.group(1));
                try (OutputStream out = new FileOutputStream(new File(mUploadDir, stored))) {
                    out.write(content.getBytes(StandardCharsets.ISO_8859_1));
                }
                request.addFile(name.group(1), SERVER_TOKEN + "/files/" + stored);
            } else {
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    static JsonObject list(JsonElement list) {
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        return payload;
    }

    /** Runs the server on its own: the port is the first argument, or the property "port" (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        new MarketServer().start(port);
    }
}
