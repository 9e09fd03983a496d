package market.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * Part of the stand-in for the market's server (see MarketServer).
 * The account calls beyond signing in that the user library offers its callers: whether a phone
 * is free, searching people, moving an account to another phone; and friends: invitations, their
 * answers, the friend list and the friendship with one person.
 */
final class UserApi {

    /** The friendship with another person, as /v1/friend/ship answers it. */
    static final int SHIP_NONE = 0;
    static final int SHIP_INVITED = 1;
    static final int SHIP_INVITED_ME = 2;
    static final int SHIP_FRIENDS = 3;

    private UserApi() {
    }

    /** A person named by their phone or their id. */
    private static Store.Account person(Store store, String phoneOrId) {
        Store.Account account = store.account(phoneOrId);
        if (account == null && phoneOrId != null && phoneOrId.matches("\\d{1,18}")) {
            account = store.account(Long.parseLong(phoneOrId));
        }
        if (account == null) {
            throw new ApiException(38, "用户不存在");
        }
        return account;
    }

    private static JsonObject profiles(Store store, Set<Long> ids) {
        JsonArray list = new JsonArray();
        for (long id : ids) {
            list.add(store.account(id).profile);
        }
        return MarketServer.list(list);
    }

    /** Takes the invitation of the invitor away from the caller's waiting ones; its invitor's id. */
    private static long answerInvitation(Store store, Store.Account caller, long invitor) {
        if (!store.ids(store.friendInvitations, caller.id).remove(invitor)) {
            throw new ApiException(41, "没有该好友邀请");
        }
        return invitor;
    }

    static void register(MarketServer server, final Store store) {
        server.route("GET", "/v1/auth/exist", false, (r, caller) -> {
            if (store.account(r.param("username")) != null) {
                throw new ApiException(57346, "该手机号已经注册，请直接登录！");
            }
            return new JsonObject();
        });
        server.route("POST", "/v1/auth/transfer", true, (r, caller) -> {
            store.transfer(caller, r.param("username"), r.param("vcode"), r.param("password"));
            return new JsonObject();
        });
        server.route("GET", "/v1/search/user", true, (r, caller) -> {
            synchronized (store) {
                String word = r.param("word", "");
                JsonArray list = new JsonArray();
                for (Store.Account account : store.accounts()) {
                    if (account != caller && !word.isEmpty()
                            && (account.phone.contains(word) || account.profile.get("realname").getAsString().contains(word))) {
                        JsonObject profile = account.profile.deepCopy();
                        profile.addProperty("isFriend", store.ids(store.friends, caller.id).contains(account.id));
                        profile.addProperty("isAddedToTeam", caller.merchantId != 0 && account.merchantId == caller.merchantId);
                        list.add(profile);
                    }
                }
                return MarketServer.list(list);
            }
        });

        // ---- friends ----
        server.route("GET", "/v1/friend/listing", true, (r, caller) -> {
            synchronized (store) {
                return profiles(store, store.ids(store.friends, caller.id));
            }
        });
        server.route("GET", "/v1/friend/invitor", true, (r, caller) -> {
            synchronized (store) {
                return profiles(store, store.ids(store.friendInvitations, caller.id));
            }
        });
        server.route("POST", "/v1/friend", true, (r, caller) -> {
            synchronized (store) {
                Store.Account invitee = person(store, r.param("invitee"));
                if (invitee == caller || store.ids(store.friends, caller.id).contains(invitee.id)) {
                    throw new ApiException(42, "已经是好友");
                }
                store.ids(store.friendInvitations, invitee.id).add(caller.id);
                return new JsonObject();
            }
        });
        server.route("POST", "/v1/friend/accept", true, (r, caller) -> {
            synchronized (store) {
                long invitor = answerInvitation(store, caller, r.longParam("uid", -1));
                store.ids(store.friends, caller.id).add(invitor);
                store.ids(store.friends, invitor).add(caller.id);
                return new JsonObject();
            }
        });
        server.route("POST", "/v1/friend/decline", true, (r, caller) -> {
            synchronized (store) {
                answerInvitation(store, caller, r.longParam("uid", -1));
                return new JsonObject();
            }
        });
        server.route("GET", "/v1/friend/ship", true, (r, caller) -> {
            synchronized (store) {
                long other = person(store, r.param("invitee")).id;
                JsonObject payload = new JsonObject();
                payload.addProperty("ship", store.ids(store.friends, caller.id).contains(other) ? SHIP_FRIENDS
                        : store.ids(store.friendInvitations, other).contains(caller.id) ? SHIP_INVITED
                        : store.ids(store.friendInvitations, caller.id).contains(other) ? SHIP_INVITED_ME : SHIP_NONE);
                return payload;
            }
        });
        server.route("DELETE", "/v1/friend/{id}", true, (r, caller) -> {
            synchronized (store) {
                if (!store.ids(store.friends, caller.id).remove(r.pathId)) {
                    throw new ApiException(43, "不是好友");
                }
                store.ids(store.friends, r.pathId).remove(caller.id);
                return new JsonObject();
            }
        });
    }
}
