package market.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the market's server (see MarketServer).
 * The replacement server's state, in memory: accounts and their tokens, SMS codes, shops,
 * reference data from seed.json, and the chat relay's messages.
 */
public class Store {

    public static class Account {
        public long id;
        public String phone;
        public String password;
        public JsonObject profile;
        /** The shop the account owns or works for; 0 for none. */
        public long merchantId;
    }

    /** One relayed chat message. */
    static class ChatMessage {
        long id;
        String type;
        String targetId;
        long sender;
        String content;
        long sentTime;
        List<Long> recipients = new ArrayList<>();
    }

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mAccountsByPhone = new LinkedHashMap<>();
    private final Map<Long, Account> mAccounts = new HashMap<>();
    private final Map<String, Long> mTokens = new HashMap<>();
    private final Map<String, Long> mRongTokens = new HashMap<>();
    private final Map<String, Long> mChatSessions = new HashMap<>();
    private final Map<Long, String> mLatestChatSession = new HashMap<>();
    private final Map<String, String> mVerifyCodes = new HashMap<>();
    final Map<Long, JsonObject> merchants = new LinkedHashMap<>();
    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> staff = new ArrayList<>();
    final List<JsonObject> sheets = new ArrayList<>();
    final List<JsonObject> replies = new ArrayList<>();
    final List<JsonObject> chatGroups = new ArrayList<>();
    /** account id -> ids of the people whose friend invitation it has not answered yet */
    final Map<Long, Set<Long>> friendInvitations = new HashMap<>();
    /** account id -> ids of its friends */
    final Map<Long, Set<Long>> friends = new HashMap<>();
    /** account id -> (merchant id -> favorited car model ids) */
    final Map<Long, Map<Long, JsonArray>> favorites = new HashMap<>();
    final List<ChatMessage> chatMessages = new ArrayList<>();
    final JsonObject seed;
    private long mNextId = 100;
    private long mNextRecordId = 1;

    private Store(JsonObject seed) {
        this.seed = seed;
    }

    /** A store holding the accounts, shops and reference data of seed.json. */
    public static Store seeded() throws IOException {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Store store = new Store(seed);
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject item = element.getAsJsonObject();
            Account account = store.addAccount(item.get("phone").getAsString(), item.get("password").getAsString());
            for (String key : item.getAsJsonObject("profile").keySet()) {
                account.profile.add(key, item.getAsJsonObject("profile").get(key));
            }
            if (item.has("merchant")) {
                JsonObject merchant = item.getAsJsonObject("merchant");
                merchant.addProperty("id", account.id);
                merchant.addProperty("cuid", account.id);
                store.merchants.put(account.id, merchant);
                account.merchantId = account.id;
            }
        }
        return store;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized Account addAccount(String phone, String password) {
        Account account = new Account();
        account.id = mNextId++;
        account.phone = phone;
        account.password = password;
        account.profile = new JsonObject();
        account.profile.addProperty("id", account.id);
        account.profile.addProperty("cellphone", phone);
        account.profile.addProperty("countrycode", "CN");
        account.profile.addProperty("fullname", "");
        account.profile.addProperty("realname", "");
        account.profile.addProperty("gender", 0);
        account.profile.addProperty("ctime", now());
        account.profile.addProperty("mtime", now());
        mAccountsByPhone.put(phone, account);
        mAccounts.put(account.id, account);
        return account;
    }

    public synchronized Account account(String phone) {
        return mAccountsByPhone.get(phone);
    }

    public synchronized Account account(long id) {
        return mAccounts.get(id);
    }

    public synchronized Account accountOfToken(String token) {
        Long id = token == null ? null : mTokens.get(token);
        return id == null ? null : mAccounts.get(id);
    }

    public synchronized String signIn(String phone, String password) {
        Account account = mAccountsByPhone.get(phone);
        if (account == null) {
            throw new ApiException(1, "帐号不存在");
        }
        if (!account.password.equals(password)) {
            throw new ApiException(2, "密码错误");
        }
        return newToken(account);
    }

    synchronized String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, account.id);
        return token;
    }

    /** Clears every token of an account: its next call gets code 401. */
    public synchronized void clearTokens(String phone) {
        Account account = mAccountsByPhone.get(phone);
        mTokens.values().removeIf(id -> id == account.id);
    }

    /** Makes a new 6-digit code for the phone; no SMS gateway is here, so the "SMS" is a log line. */
    synchronized void sendVerifyCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiException(3, "手机号格式不正确");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mVerifyCodes.put(phone, code);
        System.out.println("market server: SMS to " + phone + ": 您的验证码是" + code);
    }

    /** The code last sent to the phone, as its owner would read it from the SMS; null if none. */
    public synchronized String verifyCodeSentTo(String phone) {
        return mVerifyCodes.get(phone);
    }

    synchronized void checkVerifyCode(String phone, String code) {
        if (code == null || !code.equals(mVerifyCodes.get(phone))) {
            throw new ApiException(4, "验证码错误");
        }
    }

    static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new ApiException(5, "密码须为6-16位");
        }
    }

    synchronized String signUp(String phone, String password, String code) {
        checkVerifyCode(phone, code);
        if (mAccountsByPhone.containsKey(phone)) {
            throw new ApiException(6, "帐号已存在");
        }
        checkPassword(password);
        mVerifyCodes.remove(phone);
        return newToken(addAccount(phone, password));
    }

    synchronized void resetPassword(String phone, String code, String password) {
        Account account = mAccountsByPhone.get(phone);
        if (account == null) {
            throw new ApiException(1, "帐号不存在");
        }
        checkVerifyCode(phone, code);
        checkPassword(password);
        mVerifyCodes.remove(phone);
        account.password = password;
    }

    /** Moves the account to another phone, proved by the code sent to it, with a new password. */
    synchronized void transfer(Account account, String phone, String code, String password) {
        checkVerifyCode(phone, code);
        if (mAccountsByPhone.containsKey(phone)) {
            throw new ApiException(6, "帐号已存在");
        }
        checkPassword(password);
        mVerifyCodes.remove(phone);
        mAccountsByPhone.remove(account.phone);
        account.phone = phone;
        account.password = password;
        account.profile.addProperty("cellphone", phone);
        mAccountsByPhone.put(phone, account);
    }

    synchronized Collection<Account> accounts() {
        return new ArrayList<>(mAccounts.values());
    }

    /** The set of ids the map keeps for the account, made when it has none. */
    synchronized Set<Long> ids(Map<Long, Set<Long>> map, long accountId) {
        return map.computeIfAbsent(accountId, id -> new java.util.LinkedHashSet<>());
    }

    /** A new id for a product, sheet, part, comment, staff record or chat group. */
    synchronized long nextRecordId() {
        return mNextRecordId++;
    }

    synchronized JsonObject merchantOf(Account account) {
        return merchants.get(account.merchantId);
    }

    /** The shops the account favorited, with the car model ids of each. */
    public synchronized Map<Long, JsonArray> favoritesOf(long accountId) {
        Map<Long, JsonArray> mine = favorites.get(accountId);
        return mine == null ? new HashMap<Long, JsonArray>() : new HashMap<>(mine);
    }

    /** Every quote, in the order they were first given. */
    public synchronized List<JsonObject> replies() {
        return new ArrayList<>(replies);
    }

    /** Every inquiry order, in the order they were made. */
    public synchronized List<JsonObject> sheets() {
        return new ArrayList<>(sheets);
    }

    /** The products of every shop, in the order they were added. */
    public synchronized List<JsonObject> products() {
        return new ArrayList<>(products);
    }

    /** The shop with the id as the server answers it, or null. */
    public synchronized JsonObject merchantJson(long id) {
        return merchants.get(id);
    }

    synchronized Collection<JsonObject> merchants() {
        return new ArrayList<>(merchants.values());
    }

    // ---- chat relay ----

    public synchronized String rongToken(Account account) {
        String token = "rong-" + UUID.randomUUID();
        mRongTokens.put(token, account.id);
        return token;
    }

    /** A new chat session for the account behind the chat token; an older session of it is kicked. */
    public synchronized String[] chatConnect(String rongToken) {
        Long id = mRongTokens.get(rongToken);
        if (id == null) {
            throw new ApiException(31004, "token错误");
        }
        String session = UUID.randomUUID().toString();
        mChatSessions.put(session, id);
        mLatestChatSession.put(id, session);
        return new String[]{session, String.valueOf(id)};
    }

    synchronized long chatUser(String session) {
        Long id = mChatSessions.get(session);
        if (id == null) {
            throw new ApiException(31010, "未连接");
        }
        if (!session.equals(mLatestChatSession.get(id))) {
            throw new ApiException(409, "帐号已在其他设备登录");
        }
        return id;
    }

    synchronized ChatMessage chatSend(long sender, String type, String targetId, String content, List<Long> recipients) {
        ChatMessage message = new ChatMessage();
        message.id = chatMessages.size() + 1;
        message.type = type;
        message.targetId = targetId;
        message.sender = sender;
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        message.recipients.addAll(recipients);
        chatMessages.add(message);
        return message;
    }

    /** The texts relayed to the account, oldest first. */
    public synchronized List<String> chatMessagesTo(long accountId) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : chatMessages) {
            if (message.recipients.contains(accountId)) {
                texts.add(message.content);
            }
        }
        return texts;
    }

    synchronized JsonArray chatPoll(long user, long after) {
        JsonArray list = new JsonArray();
        for (ChatMessage message : chatMessages) {
            if (message.id > after && message.recipients.contains(user)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", message.id);
                item.addProperty("type", message.type);
                // a private message belongs to the conversation with its sender
                item.addProperty("targetId", "PRIVATE".equals(message.type) ? String.valueOf(message.sender) : message.targetId);
                item.addProperty("sender", String.valueOf(message.sender));
                item.addProperty("content", message.content);
                item.addProperty("sentTime", message.sentTime);
                list.add(item);
            }
        }
        return list;
    }
}
