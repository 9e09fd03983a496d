package market.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the market's server (see MarketServer).
 * One call to the replacement server: its query, form and multipart parameters merged into one
 * map, the URLs of the files it uploaded, and the path's {id} when the route has one.
 */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, List<String>> files = new HashMap<>();
    public long pathId;

    Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public long longParam(String name, long defaultValue) {
        try {
            return Long.parseLong(param(name, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    void addFile(String field, String url) {
        String key = field.endsWith("[]") ? field.substring(0, field.length() - 2) : field;
        List<String> urls = files.get(key);
        if (urls == null) {
            urls = new ArrayList<>();
            files.put(key, urls);
        }
        urls.add(url);
    }

    public List<String> files(String field) {
        List<String> urls = files.get(field);
        return urls == null ? new ArrayList<String>() : urls;
    }
}
