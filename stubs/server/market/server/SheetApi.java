package market.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the market's server (see MarketServer).
 * Inquiry orders ("sheets") and their parts, quotes on them ("replies"), and the chat groups
 * opened for a sheet.
 */
final class SheetApi {

    private SheetApi() {
    }

    static JsonObject sheet(Store store, long id) {
        for (JsonObject sheet : store.sheets) {
            if (sheet.get("id").getAsLong() == id) {
                return sheet;
            }
        }
        throw new ApiException(30, "询价单不存在");
    }

    /** A whole number from free text ("1.6" gives 2, text gives 0). */
    static int wholeNumber(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A price as a string of whole cents ("1250.0" gives "1250"). */
    static String cents(String price) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(price.trim())));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    static void register(MarketServer server, final Store store) {
        MarketServer.Handler setSheet = (r, caller) -> {
            synchronized (store) {
                JsonObject sheet;
                if (r.pathId == 0) {
                    JsonObject merchant = ShopApi.ownMerchant(store, caller);
                    sheet = new JsonObject();
                    sheet.addProperty("id", store.nextRecordId());
                    sheet.addProperty("cuid", caller.id);
                    sheet.addProperty("merchantid", merchant.get("id").getAsLong());
                    sheet.addProperty("status", 0);
                    sheet.add("parts", new JsonArray());
                    sheet.addProperty("memo", "");
                    store.sheets.add(sheet);
                } else {
                    sheet = sheet(store, r.pathId);
                    if (sheet.get("cuid").getAsLong() != caller.id) {
                        throw new ApiException(31, "只能修改自己的询价单");
                    }
                }
                sheet.addProperty("vin", r.param("vin", ""));
                sheet.addProperty("modelid", r.longParam("modelid", -1));
                sheet.addProperty("styleid", r.longParam("styleid", -1));
                sheet.addProperty("year", wholeNumber(r.param("year", "0")));
                sheet.addProperty("displacemen", wholeNumber(r.param("displacemen", "0")));
                if (!r.param("memo", "").isEmpty()) {
                    sheet.addProperty("memo", r.param("memo"));
                }
                if (!r.param("merchangids", "").isEmpty()) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement id : new JsonParser().parse(r.param("merchangids")).getAsJsonArray()) {
                        ids.add(id.getAsString());
                    }
                    sheet.add("merchantids", ids);
                }
                if (r.params.containsKey("status")) {
                    sheet.addProperty("status", (int) r.longParam("status", 0));
                }
                if (sheet.get("status").getAsInt() == 100 && !sheet.has("ctime") || r.pathId == 0) {
                    sheet.addProperty("ctime", Store.now());
                }
                sheet.addProperty("mtime", Store.now());
                return sheet;
            }
        };
        server.route("POST", "/v1/sheet", true, setSheet);
        server.route("POST", "/v1/sheet/{id}", true, setSheet);
        server.route("PUT", "/v1/sheet/{id}", true, (r, caller) -> {
            r.params.put("status", "100");
            setSheet.handle(r, caller);
            return new JsonObject();
        });
        server.route("GET", "/v1/sheet/listing", true, (r, caller) -> {
            synchronized (store) {
                String mine = String.valueOf(caller.merchantId);
                JsonArray list = new JsonArray();
                for (JsonObject sheet : store.sheets) {
                    boolean inRange = !sheet.has("merchantids") || sheet.getAsJsonArray("merchantids").size() == 0;
                    for (JsonElement id : sheet.has("merchantids") ? sheet.getAsJsonArray("merchantids") : new JsonArray()) {
                        inRange |= id.getAsString().equals(mine);
                    }
                    if (sheet.get("status").getAsInt() == 100 && sheet.get("cuid").getAsLong() != caller.id && inRange) {
                        list.add(sheet);
                    }
                }
                return MarketServer.list(list);
            }
        });
        server.route("GET", "/v1/user/sheets", true, (r, caller) -> {
            synchronized (store) {
                JsonArray list = new JsonArray();
                for (JsonObject sheet : store.sheets) {
                    if (sheet.get("cuid").getAsLong() == caller.id) {
                        list.add(sheet);
                    }
                }
                return MarketServer.list(list);
            }
        });
        server.route("GET", "/v1/sheet/merchants", true, (r, caller) -> {
            synchronized (store) {
                JsonObject own = store.merchantOf(caller);
                JsonArray list = new JsonArray();
                for (JsonObject merchant : store.merchants.values()) {
                    if (ShopApi.approved(merchant) && merchant.get("type").getAsInt() == 1 && merchant != own
                            && (own == null || merchant.get("cityid").getAsLong() == own.get("cityid").getAsLong())) {
                        list.add(merchant);
                    }
                }
                JsonObject payload = MarketServer.list(list);
                payload.add("favs", ShopApi.favoriteList(store, caller).get("list"));
                return payload;
            }
        });
        server.route("GET", "/v1/sheet/{id}", true, (r, caller) -> sheet(store, r.pathId));

        // ---- parts ----
        MarketServer.Handler setPart = (r, caller) -> {
            synchronized (store) {
                JsonObject part = null;
                JsonObject sheet;
                if (r.pathId == 0) {
                    sheet = sheet(store, r.longParam("sheetid", -1));
                    part = new JsonObject();
                    part.addProperty("id", store.nextRecordId());
                    part.addProperty("sheetid", sheet.get("id").getAsLong());
                    part.addProperty("status", 0);
                    part.addProperty("ctime", Store.now());
                    sheet.getAsJsonArray("parts").add(part);
                } else {
                    sheet = null;
                    for (JsonObject s : store.sheets) {
                        for (JsonElement p : s.getAsJsonArray("parts")) {
                            if (p.getAsJsonObject().get("id").getAsLong() == r.pathId) {
                                sheet = s;
                                part = p.getAsJsonObject();
                            }
                        }
                    }
                    if (part == null) {
                        throw new ApiException(32, "配件不存在");
                    }
                }
                if (sheet.get("cuid").getAsLong() != caller.id || sheet.get("status").getAsInt() != 0) {
                    throw new ApiException(33, "询价单已发布, 不能修改配件");
                }
                part.addProperty("name", r.param("name", ""));
                part.addProperty("summary", r.param("summary", ""));
                part.addProperty("memo", r.param("memo", ""));
                part.addProperty("num", wholeNumber(r.param("num", "1")));
                for (String cover : r.files("filecover")) {
                    part.addProperty("coverurl", cover);
                }
                part.addProperty("mtime", Store.now());
                return part;
            }
        };
        server.route("POST", "/v1/sheet/part", true, setPart);
        server.route("POST", "/v1/sheet/part/{id}", true, setPart);
        server.route("DELETE", "/v1/sheet/part/{id}", true, (r, caller) -> {
            synchronized (store) {
                for (JsonObject sheet : store.sheets) {
                    JsonArray parts = sheet.getAsJsonArray("parts");
                    for (int i = 0; i < parts.size(); i++) {
                        if (parts.get(i).getAsJsonObject().get("id").getAsLong() == r.pathId) {
                            if (sheet.get("cuid").getAsLong() != caller.id || sheet.get("status").getAsInt() != 0) {
                                throw new ApiException(33, "询价单已发布, 不能修改配件");
                            }
                            parts.remove(i);
                            return new JsonObject();
                        }
                    }
                }
                throw new ApiException(32, "配件不存在");
            }
        });

        // ---- quotes ----
        server.route("POST", "/v1/sheet/reply", true, (r, caller) -> {
            synchronized (store) {
                JsonObject merchant = ShopApi.ownMerchant(store, caller);
                JsonObject sheet = sheet(store, r.longParam("sheetid", -1));
                if (sheet.get("cuid").getAsLong() == caller.id) {
                    throw new ApiException(34, "不能给自己的询价单报价");
                }
                if (sheet.get("status").getAsInt() != 100) {
                    throw new ApiException(35, "询价单尚未发布");
                }
                JsonObject reply = null;
                for (JsonObject existing : store.replies) {
                    if (existing.get("sheetid").getAsLong() == sheet.get("id").getAsLong()
                            && existing.get("merchantid").getAsLong() == merchant.get("id").getAsLong()) {
                        reply = existing;
                    }
                }
                if (reply == null) {
                    reply = new JsonObject();
                    reply.addProperty("sheetid", sheet.get("id").getAsLong());
                    reply.addProperty("merchantid", merchant.get("id").getAsLong());
                    reply.add("parts", new JsonObject());
                    store.replies.add(reply);
                }
                reply.addProperty("cuid", caller.id);
                reply.addProperty("status", 100);
                reply.addProperty("ctime", Store.now());
                reply.addProperty("mtime", Store.now());
                List<String> partIds = new ArrayList<>();
                for (JsonElement part : sheet.getAsJsonArray("parts")) {
                    partIds.add(part.getAsJsonObject().get("id").getAsString());
                }
                JsonObject quoted = new JsonParser().parse(r.param("parts", "{}")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : quoted.entrySet()) {
                    if (!partIds.contains(entry.getKey())) {
                        throw new ApiException(36, "配件不属于该询价单");
                    }
                    JsonArray prices = new JsonArray();
                    JsonArray given = entry.getValue().getAsJsonArray();
                    for (int i = 0; i < given.size(); i++) {
                        prices.add(i < 4 ? cents(given.get(i).getAsString()) : given.get(i).getAsString());
                    }
                    while (prices.size() < 4) {
                        prices.add("0");
                    }
                    reply.getAsJsonObject("parts").add(entry.getKey(), prices);
                }
                return new JsonObject();
            }
        });
        server.route("GET", "/v1/sheet/reply/listing", true, (r, caller) -> {
            synchronized (store) {
                JsonObject sheet = sheet(store, r.longParam("sheetid", -1));
                if (sheet.get("cuid").getAsLong() != caller.id) {
                    throw new ApiException(37, "只能查看自己询价单的报价");
                }
                JsonArray list = new JsonArray();
                for (int i = store.replies.size() - 1; i >= 0; i--) {
                    JsonObject reply = store.replies.get(i);
                    if (reply.get("sheetid").getAsLong() == sheet.get("id").getAsLong()) {
                        JsonObject item = reply.deepCopy();
                        item.add("merchant", store.merchants.get(reply.get("merchantid").getAsLong()));
                        list.add(item);
                    }
                }
                return MarketServer.list(list);
            }
        });
        server.route("GET", "/v1/user/replys", true, (r, caller) -> {
            synchronized (store) {
                JsonArray list = new JsonArray();
                for (JsonObject reply : store.replies) {
                    if (reply.get("merchantid").getAsLong() == caller.merchantId) {
                        JsonObject sheet = sheet(store, reply.get("sheetid").getAsLong());
                        JsonObject item = sheet.deepCopy();
                        item.add("merchant", store.merchants.get(sheet.get("merchantid").getAsLong()));
                        item.add("reply", reply);
                        list.add(item);
                    }
                }
                return MarketServer.list(list);
            }
        });

        // ---- chat groups ----
        server.route("POST", "/v1/rong/group", true, (r, caller) -> {
            synchronized (store) {
                JsonObject sheet = sheet(store, r.longParam("sheetid", -1));
                long other = r.longParam("uid", -1);
                if (store.account(other) == null) {
                    throw new ApiException(38, "用户不存在");
                }
                String uids = Math.min(caller.id, other) + "-" + Math.max(caller.id, other);
                for (JsonObject group : store.chatGroups) {
                    if (group.get("uids").getAsString().equals(uids) && group.get("sheetid").getAsLong() == sheet.get("id").getAsLong()) {
                        return group;
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("id", store.nextRecordId());
                group.addProperty("sheetid", sheet.get("id").getAsLong());
                group.addProperty("name", sheet.get("memo").getAsString().isEmpty() ? "询价单" + sheet.get("id").getAsLong() : sheet.get("memo").getAsString());
                group.addProperty("uids", uids);
                JsonArray members = new JsonArray();
                members.add(Math.min(caller.id, other));
                members.add(Math.max(caller.id, other));
                group.add("membs", members);
                group.addProperty("status", 100);
                group.addProperty("ctime", Store.now());
                group.addProperty("mtime", Store.now());
                store.chatGroups.add(group);
                return group;
            }
        });
        server.route("GET", "/v1/rong/group/{id}", true, (r, caller) -> {
            synchronized (store) {
                for (JsonObject group : store.chatGroups) {
                    if (group.get("id").getAsLong() == r.pathId) {
                        return group;
                    }
                }
                throw new ApiException(39, "群组不存在");
            }
        });
    }

    /** The members of a chat group, for the relay. */
    static List<Long> groupMembers(Store store, String groupId) {
        synchronized (store) {
            List<Long> members = new ArrayList<>();
            for (JsonObject group : store.chatGroups) {
                if (group.get("id").getAsString().equals(groupId)) {
                    for (JsonElement member : group.getAsJsonArray("membs")) {
                        members.add(member.getAsLong());
                    }
                }
            }
            return members;
        }
    }
}
