package market.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the market's server (see MarketServer).
 * Shops, car cities, products, search, favorites, comments and staff.
 */
final class ShopApi {

    private ShopApi() {
    }

    /** Labels of the product and scope categories (type codes). */
    static String categoryLabel(int type) {
        switch (type) {
            case 1: return "品牌件";
            case 2: return "车型配件";
            case 3: return "美容装饰";
            case 4: return "汽车用品";
            case 5: return "通用件";
            case 6: return "二手车";
            default: return "";
        }
    }

    /** The name of a category item: a car model for types 2, 3, 6; a brand, accessory or transverse part otherwise. */
    static JsonObject categoryItem(Store store, int type, long kind) {
        if (type == 2 || type == 3 || type == 6) {
            for (JsonElement mode : store.seed.getAsJsonArray("carmods")) {
                for (JsonElement item : mode.getAsJsonObject().getAsJsonArray("list")) {
                    if (item.getAsJsonObject().get("id").getAsLong() == kind) {
                        return item.getAsJsonObject();
                    }
                }
            }
            return null;
        }
        String list = type == 1 ? "brands" : type == 4 ? "accessories" : "transverses";
        for (JsonElement item : store.seed.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsLong() == kind) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject ap(Store store, long id) {
        for (JsonElement ap : store.seed.getAsJsonArray("aps")) {
            if (ap.getAsJsonObject().get("id").getAsLong() == id) {
                return ap.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject merchant(Store store, long id) {
        JsonObject merchant = store.merchants.get(id);
        if (merchant == null) {
            throw new ApiException(20, "商家不存在");
        }
        return merchant;
    }

    static JsonObject ownMerchant(Store store, Store.Account caller) {
        JsonObject merchant = store.merchantOf(caller);
        if (merchant == null) {
            throw new ApiException(21, "请先完善商家信息");
        }
        return merchant;
    }

    static boolean approved(JsonObject merchant) {
        return merchant.get("status").getAsInt() == 100;
    }

    static boolean contains(JsonObject object, String field, String word) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().contains(word);
    }

    /** The city of a shop: its car city's, else the city nearest to its position. */
    static long cityOf(Store store, long apid, double lat, double lng) {
        JsonObject ap = ap(store, apid);
        if (ap != null) {
            return ap.get("cityid").getAsLong();
        }
        long nearest = -1;
        double best = Double.MAX_VALUE;
        for (JsonElement element : store.seed.getAsJsonArray("cities")) {
            JsonObject gps = element.getAsJsonObject().getAsJsonObject("gps");
            double distance = Math.pow(gps.get("lat").getAsDouble() - lat, 2) + Math.pow(gps.get("lng").getAsDouble() - lng, 2);
            if (distance < best) {
                best = distance;
                nearest = element.getAsJsonObject().get("id").getAsLong();
            }
        }
        return nearest;
    }

    static void register(MarketServer server, final Store store) {
        server.route("GET", "/v1/ap/{id}", true, (r, caller) -> {
            synchronized (store) {
                JsonObject ap = ap(store, r.pathId);
                if (ap == null && store.merchants.containsKey(r.pathId)) {
                    // a shop's id asks for the car city the shop is in
                    ap = ap(store, store.merchants.get(r.pathId).get("apid").getAsLong());
                }
                if (ap == null) {
                    throw new ApiException(22, "该商家不在车城内");
                }
                return ap;
            }
        });
        server.route("GET", "/v1/ap/map/{id}", true, (r, caller) -> {
            synchronized (store) {
                JsonObject ap = ap(store, r.pathId);
                if (ap == null) {
                    throw new ApiException(22, "车城不存在");
                }
                return ap;
            }
        });
        server.route("GET", "/v1/merchant/listing", true, (r, caller) -> {
            synchronized (store) {
                int type = (int) r.longParam("type", -1);
                long apid = r.longParam("apid", -1);
                long cityId = r.longParam("cityid", -1);
                long kind = r.longParam("kind", -1);
                long stype = r.longParam("stype", -1);
                long skind = r.longParam("skind", -1);
                String word = r.param("word", "");
                JsonArray list = new JsonArray();
                for (JsonObject merchant : store.merchants.values()) {
                    if (!approved(merchant) || (type != -1 && merchant.get("type").getAsInt() != type)
                            || (apid != -1 && merchant.get("apid").getAsLong() != apid)
                            || (cityId != -1 && merchant.get("cityid").getAsLong() != cityId)
                            || (kind != -1 && merchant.get("kind").getAsLong() != kind)) {
                        continue;
                    }
                    if (stype != -1 || skind != -1) {
                        boolean found = false;
                        for (JsonElement scope : merchant.getAsJsonArray("scopes")) {
                            JsonObject s = scope.getAsJsonObject();
                            found |= (stype == -1 || s.get("type").getAsLong() == stype) && (skind == -1 || s.get("kind").getAsLong() == skind);
                        }
                        if (!found) {
                            continue;
                        }
                    }
                    if (!word.isEmpty() && !contains(merchant, "fullname", word) && !contains(merchant, "scope", word)
                            && !contains(merchant, "address", word) && !contains(merchant, "summary", word)) {
                        continue;
                    }
                    list.add(merchant);
                }
                return MarketServer.list(list);
            }
        });
        server.route("GET", "/v1/merchant/{id}", true, (r, caller) -> merchant(store, r.pathId));
        MarketServer.Handler setMerchant = (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = store.merchantOf(caller);
                if (merchant == null) {
                    if (caller.merchantId != 0) {
                        throw new ApiException(23, "员工不能修改商家信息");
                    }
                    merchant = new JsonObject();
                    merchant.addProperty("id", caller.id);
                    merchant.addProperty("cuid", caller.id);
                    merchant.addProperty("avgrate", 0);
                    merchant.addProperty("numcomment", 0);
                    merchant.add("certurls", new JsonArray());
                    merchant.add("scopes", new JsonArray());
                    merchant.addProperty("ctime", Store.now());
                } else if (merchant.get("cuid").getAsLong() != caller.id) {
                    throw new ApiException(23, "员工不能修改商家信息");
                }
                merchant.addProperty("type", (int) r.longParam("type", 1));
                merchant.addProperty("kind", (int) r.longParam("kind", 0));
                merchant.addProperty("apid", r.longParam("apid", 0));
                for (String field : new String[]{"fullname", "cellphone", "telephone", "qq", "scope", "address", "staff"}) {
                    if (r.params.containsKey(field)) {
                        merchant.addProperty(field, r.param(field));
                    }
                }
                if (!merchant.has("telephone")) {
                    merchant.addProperty("telephone", "[]");
                }
                if (r.params.containsKey("weixin")) {
                    merchant.addProperty("wechat", r.param("weixin"));
                }
                merchant.addProperty("summary", r.param("scope", ""));
                JsonObject geo = new JsonObject();
                geo.addProperty("lat", Double.parseDouble(r.param("lat", "0")));
                geo.addProperty("lng", Double.parseDouble(r.param("lng", "0")));
                merchant.add("geo", geo);
                merchant.addProperty("cityid", cityOf(store, merchant.get("apid").getAsLong(),
                        geo.get("lat").getAsDouble(), geo.get("lng").getAsDouble()));
                if (!r.files("filecerts").isEmpty()) {
                    JsonArray certs = new JsonArray();
                    certs.add(r.files("filecerts").get(0));
                    merchant.add("certurls", certs);
                    merchant.addProperty("licenceurl", r.files("filecerts").get(0));
                }
                for (String cover : r.files("filecover")) {
                    merchant.addProperty("coverurl", cover);
                }
                JsonArray scopes = new JsonArray();
                String scopesParam = r.param("scopes", "");
                if (!scopesParam.isEmpty()) {
                    for (JsonElement element : new JsonParser().parse(scopesParam).getAsJsonArray()) {
                        JsonObject scope = element.getAsJsonObject();
                        int type = scope.get("type").getAsInt();
                        long kind = scope.get("kind").getAsLong();
                        JsonObject item = categoryItem(store, type, kind);
                        scope.addProperty("merchantid", caller.id);
                        scope.addProperty("stype", categoryLabel(type));
                        scope.addProperty("skind", item == null ? "" : item.get("name").getAsString());
                        if (item != null && item.has("modelid")) {
                            scope.addProperty("modelId", item.get("modelid").getAsLong());
                        }
                        scopes.add(scope);
                    }
                }
                merchant.add("scopes", scopes);
                // shops are approved as soon as they are registered
                merchant.addProperty("status", 100);
                merchant.addProperty("mtime", Store.now());
                store.merchants.put(caller.id, merchant);
                caller.merchantId = caller.id;
                return merchant;
            }
        };
        server.route("POST", "/v1/merchant", true, setMerchant);
        server.route("POST", "/v1/merchant/{id}", true, setMerchant);

        // ---- products ----
        server.route("GET", "/v1/merchant/product/listing", true, (r, caller) -> products(store, r.longParam("merchantid", -1), false));
        server.route("GET", "/v1/merchant/second/listing", true, (r, caller) -> products(store, r.longParam("merchantid", -1), true));
        server.route("GET", "/v1/product/listing", true, (r, caller) -> products(store, -1, false));
        MarketServer.Handler setProduct = (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = ownMerchant(store, caller);
                JsonObject product = new JsonObject();
                product.addProperty("id", store.nextRecordId());
                product.addProperty("merchantid", merchant.get("id").getAsLong());
                product.addProperty("name", r.param("name", ""));
                product.addProperty("oeno", r.param("oeno", ""));
                product.addProperty("summary", r.param("summary", ""));
                product.addProperty("price", r.longParam("price", 0));
                int type = (int) r.longParam("type", 0);
                long kind = r.longParam("kind", 0);
                product.addProperty("type", type);
                product.addProperty("kind", kind);
                JsonObject item = categoryItem(store, type, kind);
                product.addProperty("stype", categoryLabel(type));
                product.addProperty("skind", item == null ? "" : item.get("name").getAsString());
                JsonArray sliders = new JsonArray();
                for (String url : r.files("filesliders")) {
                    sliders.add(url);
                }
                product.add("sliderurls", sliders);
                String cover = !r.files("filecover").isEmpty() ? r.files("filecover").get(0) : sliders.size() > 0 ? sliders.get(0).getAsString() : "";
                product.addProperty("coverurl", cover);
                product.addProperty("status", 100);
                product.addProperty("ctime", Store.now());
                product.addProperty("mtime", Store.now());
                store.products.add(product);
                return product;
            }
        };
        server.route("POST", "/v1/product", true, setProduct);
        server.route("POST", "/v1/product/{id}", true, setProduct);

        // ---- search ----
        server.route("GET", "/v1/search/merchant", true, (r, caller) -> {
            synchronized (store) {
                String word = r.param("word", "");
                JsonArray list = new JsonArray();
                for (JsonObject merchant : store.merchants.values()) {
                    if (approved(merchant) && !word.isEmpty() && contains(merchant, "fullname", word)) {
                        list.add(merchant);
                    }
                }
                return MarketServer.list(list);
            }
        });
        server.route("GET", "/v1/search/product", true, (r, caller) -> {
            synchronized (store) {
                String word = r.param("word", "");
                JsonArray list = new JsonArray();
                for (JsonObject product : store.products) {
                    if (!word.isEmpty() && (contains(product, "oeno", word) || contains(product, "name", word))) {
                        list.add(product);
                    }
                }
                return MarketServer.list(list);
            }
        });

        // ---- favorites ----
        server.route("GET", "/v1/fav/listing", true, (r, caller) -> favoriteList(store, caller));
        server.route("POST", "/v1/fav", true, (r, caller) -> {
            synchronized (store) {
                long merchantId = r.longParam("merchantid", -1);
                merchant(store, merchantId);
                Map<Long, JsonArray> mine = store.favorites.computeIfAbsent(caller.id, id -> new HashMap<>());
                mine.put(merchantId, new JsonParser().parse(r.param("modelids", "[]")).getAsJsonArray());
                return new JsonObject();
            }
        });
        server.route("DELETE", "/v1/fav", true, (r, caller) -> {
            synchronized (store) {
                Map<Long, JsonArray> mine = store.favorites.get(caller.id);
                if (mine != null) {
                    mine.remove(r.longParam("merchantid", -1));
                }
                return new JsonObject();
            }
        });

        // ---- comments ----
        server.route("GET", "/v1/comment/listing", true, (r, caller) -> {
            synchronized (store) {
                long merchantId = r.longParam("merchantid", -1);
                JsonArray list = new JsonArray();
                for (int i = store.comments.size() - 1; i >= 0; i--) {
                    if (store.comments.get(i).get("merchantid").getAsLong() == merchantId) {
                        list.add(store.comments.get(i));
                    }
                }
                JsonObject payload = MarketServer.list(list);
                JsonObject pagination = new JsonObject();
                pagination.addProperty("total", list.size());
                pagination.addProperty("next", 0);
                pagination.addProperty("prev", 0);
                payload.add("pagination", pagination);
                return payload;
            }
        });
        server.route("POST", "/v1/comment", true, (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = merchant(store, r.longParam("merchantid", -1));
                if (merchant.get("id").getAsLong() == caller.merchantId) {
                    throw new ApiException(24, "不能评价自己的店铺");
                }
                int rate = (int) r.longParam("rate", 5);
                int anonymous = (int) r.longParam("isanon", 0);
                JsonObject user = new JsonObject();
                user.addProperty("id", anonymous == 1 ? 0 : caller.id);
                user.addProperty("realname", anonymous == 1 ? "匿名用户" : caller.profile.get("realname").getAsString());
                user.addProperty("avatarurl", anonymous == 1 ? "" : caller.profile.has("avatarurl") ? caller.profile.get("avatarurl").getAsString() : "");
                JsonObject comment = new JsonObject();
                comment.addProperty("id", store.nextRecordId());
                comment.addProperty("cuid", caller.id);
                comment.addProperty("merchantid", merchant.get("id").getAsLong());
                comment.addProperty("content", r.param("content", ""));
                comment.addProperty("rate", rate);
                comment.addProperty("isanon", anonymous);
                JsonArray photos = new JsonArray();
                for (String url : r.files("filecerts")) {
                    photos.add(url);
                }
                comment.add("certurls", photos);
                comment.add("user", user);
                comment.addProperty("status", 100);
                comment.addProperty("ctime", Store.now());
                comment.addProperty("mtime", Store.now());
                store.comments.add(comment);
                int count = 0;
                int sum = 0;
                for (JsonObject c : store.comments) {
                    if (c.get("merchantid").getAsLong() == merchant.get("id").getAsLong()) {
                        count++;
                        sum += c.get("rate").getAsInt();
                    }
                }
                merchant.addProperty("numcomment", count);
                merchant.addProperty("avgrate", Math.round(sum * 10f / count));
                return new JsonObject();
            }
        });

        // ---- staff ----
        server.route("GET", "/v1/staff/listing", true, (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = ownMerchant(store, caller);
                JsonArray list = new JsonArray();
                for (JsonObject record : store.staff) {
                    if (record.get("merchantid").getAsLong() == merchant.get("id").getAsLong()) {
                        list.add(record);
                    }
                }
                return MarketServer.list(list);
            }
        });
        server.route("POST", "/v1/staff", true, (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = ownMerchant(store, caller);
                if (merchant.get("cuid").getAsLong() != caller.id) {
                    throw new ApiException(25, "只有店主可以添加员工");
                }
                String phone = r.param("username", "");
                if (store.account(phone) != null) {
                    throw new ApiException(6, "帐号已存在");
                }
                if (!phone.matches("1\\d{10}")) {
                    throw new ApiException(3, "手机号格式不正确");
                }
                Store.checkPassword(r.param("password"));
                Store.Account account = store.addAccount(phone, r.param("password"));
                account.merchantId = merchant.get("id").getAsLong();
                account.profile.addProperty("realname", r.param("realname", ""));
                account.profile.addProperty("fullname", r.param("realname", ""));
                account.profile.addProperty("title", r.param("title", ""));
                JsonObject record = new JsonObject();
                record.addProperty("id", store.nextRecordId());
                record.addProperty("uid", account.id);
                record.addProperty("merchantid", account.merchantId);
                record.addProperty("realname", r.param("realname", ""));
                record.addProperty("title", r.param("title", ""));
                record.addProperty("cellphone", phone);
                record.addProperty("countrycode", "CN");
                record.addProperty("status", 100);
                record.addProperty("ctime", Store.now());
                record.addProperty("mtime", Store.now());
                store.staff.add(record);
                return record;
            }
        });
        server.route("DELETE", "/v1/staff/{id}", true, (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = ownMerchant(store, caller);
                for (JsonObject record : store.staff) {
                    if (record.get("id").getAsLong() == r.pathId && record.get("merchantid").getAsLong() == merchant.get("id").getAsLong()
                            && merchant.get("cuid").getAsLong() == caller.id) {
                        store.staff.remove(record);
                        Store.Account account = store.account(record.get("uid").getAsLong());
                        account.merchantId = 0;
                        store.clearTokens(account.phone);
                        account.password = java.util.UUID.randomUUID().toString();
                        return new JsonObject();
                    }
                }
                throw new ApiException(26, "员工不存在");
            }
        });
    }

    private static JsonObject products(Store store, long merchantId, boolean second) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (JsonObject product : store.products) {
                if ((merchantId == -1 || product.get("merchantid").getAsLong() == merchantId)
                        && (product.get("type").getAsInt() == 6) == second) {
                    list.add(product);
                }
            }
            return MarketServer.list(list);
        }
    }

    static JsonObject favoriteList(Store store, Store.Account caller) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            Map<Long, JsonArray> mine = store.favorites.get(caller.id);
            if (mine != null) {
                for (Map.Entry<Long, JsonArray> entry : mine.entrySet()) {
                    JsonObject merchant = store.merchants.get(entry.getKey()).deepCopy();
                    merchant.add("modelids", entry.getValue());
                    list.add(merchant);
                }
            }
            return MarketServer.list(list);
        }
    }
}
