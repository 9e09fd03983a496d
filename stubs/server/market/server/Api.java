package market.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the market's server (see MarketServer).
 * The app's endpoints (/v1/...) and the chat relay (/rong/...), answering the shapes the app's
 * controllers parse.
 */
final class Api {

    private Api() {
    }

    static void register(MarketServer server, final Store store) {
        // ---- accounts ----
        server.route("POST", "/v1/auth/signin", false, (r, caller) -> {
            JsonObject payload = new JsonObject();
            payload.addProperty("token", store.signIn(r.param("username"), r.param("password")));
            return payload;
        });
        server.route("GET", "/v1/auth/vcode", false, (r, caller) -> {
            store.sendVerifyCode(r.param("username"));
            return new JsonObject();
        });
        server.route("POST", "/v1/auth/vcode", false, (r, caller) -> {
            store.checkVerifyCode(r.param("username"), r.param("vcode"));
            return new JsonObject();
        });
        server.route("POST", "/v1/auth/signup", false, (r, caller) -> {
            JsonObject payload = new JsonObject();
            payload.addProperty("token", store.signUp(r.param("username"), r.param("password"), r.param("vcode")));
            return payload;
        });
        server.route("POST", "/v1/auth/resetpwd", false, (r, caller) -> {
            store.resetPassword(r.param("username"), r.param("vcode"), r.param("password"));
            return new JsonObject();
        });
        server.route("GET", "/v1/user/profile", true, (r, caller) -> caller.profile);
        server.route("POST", "/v1/user/profile", true, (r, caller) -> {
            synchronized (store) {
                if (r.params.containsKey("gender")) {
                    caller.profile.addProperty("gender", (int) r.longParam("gender", 0));
                }
                if (r.params.containsKey("realname")) {
                    caller.profile.addProperty("realname", r.param("realname"));
                    caller.profile.addProperty("fullname", r.param("realname"));
                }
                for (String url : r.files("fileavatar")) {
                    caller.profile.addProperty("avatarurl", url);
                }
                caller.profile.addProperty("mtime", Store.now());
                return caller.profile;
            }
        });

        // ---- reference data ----
        server.route("GET", "/v1/city/listing", true, (r, caller) -> MarketServer.list(store.seed.get("cities")));
        server.route("GET", "/v1/carmod/listing", true, (r, caller) -> MarketServer.list(store.seed.get("carmods")));
        server.route("GET", "/v1/brand/listing", true, (r, caller) -> MarketServer.list(store.seed.get("brands")));
        server.route("GET", "/v1/Transverse/listing", true, (r, caller) -> MarketServer.list(store.seed.get("transverses")));
        server.route("GET", "/v1/accessory/listing", true, (r, caller) -> MarketServer.list(store.seed.get("accessories")));
        server.route("GET", "/v1/banner.json", false, (r, caller) -> MarketServer.list(store.seed.get("banners")));
        server.route("GET", "/v1/ap/listing", true, (r, caller) -> {
            long cityId = r.longParam("cityid", -1);
            JsonArray list = new JsonArray();
            for (JsonElement ap : store.seed.getAsJsonArray("aps")) {
                if (cityId == -1 || ap.getAsJsonObject().get("cityid").getAsLong() == cityId) {
                    list.add(ap);
                }
            }
            return MarketServer.list(list);
        });

        // ---- shops ----
        server.route("GET", "/v1/user/merchant", true, (r, caller) -> {
            JsonObject merchant = store.merchantOf(caller);
            return merchant == null ? new JsonObject() : merchant;
        });
        server.route("GET", "/v1/rcmd/merchant/listing", true, (r, caller) -> {
            long cityId = r.longParam("cityid", -1);
            JsonArray list = new JsonArray();
            for (JsonObject merchant : store.merchants()) {
                if (merchant.get("status").getAsInt() == 100
                        && (cityId == -1 || merchant.get("cityid").getAsLong() == cityId)) {
                    list.add(merchant);
                }
            }
            return MarketServer.list(list);
        });

        // ---- the exhibition library's interface: every call carries a licence key, and no key is
        // valid here, so every call is refused ----
        MarketServer.Handler expo = (r, caller) -> {
            throw new ApiException(403, "授权码无效: " + r.param("License", ""));
        };
        server.route("GET", "/mobile/JsonInterface.aspx", false, expo);
        server.route("POST", "/mobile/JsonInterface.aspx", false, expo);

        server.route("GET", "/v1/settings/config", true, (r, caller) -> {
            JsonObject payload = new JsonObject();
            payload.addProperty("numcall", 5);
            payload.addProperty("numview", 5);
            return payload;
        });

        // ---- chat ----
        server.route("GET", "/v1/rong/token", true, (r, caller) -> {
            JsonObject payload = new JsonObject();
            payload.addProperty("token", store.rongToken(caller));
            return payload;
        });
        server.route("GET", "/rong/connect", false, (r, caller) -> {
            String[] session = store.chatConnect(r.param("token"));
            JsonObject payload = new JsonObject();
            payload.addProperty("session", session[0]);
            payload.addProperty("userId", session[1]);
            return payload;
        });
        server.route("POST", "/rong/send", false, (r, caller) -> {
            long sender = store.chatUser(r.param("session"));
            String type = r.param("type", "PRIVATE");
            List<Long> recipients = new ArrayList<>();
            if ("PRIVATE".equals(type)) {
                recipients.add(r.longParam("targetId", 0));
            } else {
                recipients.addAll(SheetApi.groupMembers(store, r.param("targetId")));
                recipients.remove(sender);
            }
            Store.ChatMessage message = store.chatSend(sender, type, r.param("targetId"), r.param("content", ""), recipients);
            JsonObject payload = new JsonObject();
            payload.addProperty("id", message.id);
            payload.addProperty("sentTime", message.sentTime);
            return payload;
        });
        server.route("GET", "/rong/poll", false, (r, caller) ->
                MarketServer.list(store.chatPoll(store.chatUser(r.param("session")), r.longParam("after", 0))));
    }
}
