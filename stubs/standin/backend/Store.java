/*
 * Stand-in for the backend's database: the in-memory state of one BackendServer. Accounts with
 * passwords and pay passwords, SMS codes, sessions (ticket + UDK secret), the RSA key of
 * /getEncryptKey, third-party bindings, uploaded files, pay-server trades and wallets, the seed
 * catalogue from seed.json, and per-area state that other handlers keep through area(..).
 * Every route runs while holding this object's lock.
 */
package standin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {
    public static final class Account {
        public long id;
        public String phone = "";
        public int identity = 1;          // 1 student, 2 teacher (seed teachers)
        public String pwdMd5;             // md5 hex of the login password, lower case
        public String payMd5;             // as the app sends payCode: md5 hex, lower case
        public String name = "";
        public int gender = -1;
        public long birthDate;
        public String headUrl = "", tinyUrl = "", mainUrl = "", largeUrl = "", xlargeUrl = "";
        public String dwellAddress = "", dwellAddressStr = "", teachAddress = "";
        public long schoolId;
        public String schoolName = "", parentPhoneNo = "", favorCourses = "";
        public String invitedWithCode = "";
        public String checkCode = "";     // the app's "password operation flag" of the last change
        public final Map<String, String> pushTokens = new HashMap<String, String>();
        public long created = System.currentTimeMillis();
    }

    public static final class Session {
        public String ticket;
        public long userId;
        public String secret;             // the UDK the app signs with
    }

    public static final class StoredFile {
        public String contentType;
        public byte[] data;
    }

    public static final class Trade {
        public long tradeId;
        public long userId;
        public String orderId;
        public int requestType;
        public int payType;
        public String extra;
        public boolean paid;              // set only by BackendServer.markTradePaid (tests)
        public boolean applied;           // paid-trade listeners have run
        public long created = System.currentTimeMillis();
    }

    /**
     * A cart row (/favoriteCourse/*): type 0 teacher package, 1 group class, 2 organisation class.
     * Group sign-ups and organisation "buy now" make one too; status as server.md's fav shape
     * (0 wait pay, 6 paying, 1 paid ...); purchaseId 0 until bought.
     */
    public static final class Favorite {
        public long id;
        public long userId;
        public int type;
        public long ownerId;              // teacher (type 0, 1) or organisation (type 2)
        public long classId;              // groupClassId (type 1) or orgClassId (type 2)
        public long courseId;
        public String courseName = "";
        public long packageId;
        public int modelId;
        public int amount = 1;
        public double totalMoney;
        public int totalTime;
        public int status;
        public long purchaseId;
        public long created = System.currentTimeMillis();
    }

    /** A trial-lesson purchase of an organisation class (/organization/orgTrialClassBuyNow): status 15 wait pay, 5, 20. */
    public static final class Trial {
        public long purchaseId;
        public long userId;
        public long orgClassId;
        public int status = 15;
        public long created = System.currentTimeMillis();
    }

    public static final class Wallet {
        public long userId;
        public long balanceFen;
        public long blockedFen;
        /** Rows in the shape of /getSWalletDetail items. */
        public final List<Map<String, Object>> ledger = new ArrayList<Map<String, Object>>();
    }

    public final JSONObject seed;
    /** Names under /static/ that the seed mentions; only these are served as placeholders. */
    public final Set<String> staticNames = new HashSet<String>();
    public final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    public final Map<String, Session> sessions = new HashMap<String, Session>();
    public final Map<String, String[]> sms = new HashMap<String, String[]>();   // phone -> {code, millis}
    public final Map<String, Long> thirdParty = new HashMap<String, Long>();   // "loginType:openId" -> user
    public final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    public final Map<Long, Trade> trades = new LinkedHashMap<Long, Trade>();
    public final Map<Long, Wallet> wallets = new HashMap<Long, Wallet>();
    public final Map<Long, Favorite> favorites = new LinkedHashMap<Long, Favorite>();
    public final Map<Long, Trial> trials = new LinkedHashMap<Long, Trial>();
    public final List<Map<String, String>> stats = new ArrayList<Map<String, String>>();
    /** Run once for a trade when /trade/confirm first finds it paid (areas hook their orders here). */
    public final List<Consumer<Trade>> paidTradeListeners = new ArrayList<Consumer<Trade>>();
    /**
     * Prices (yuan) of orders that other areas keep, so that the wallet and red-packet calls can
     * charge them: kind "appointment" or "orgclassTrial" -> (userId, id) -> price, null if none.
     * Paying one runs paidTradeListeners with a Trade whose extra names the kind.
     */
    public final Map<String, java.util.function.BiFunction<Long, Long, Double>> orderPrices =
            new HashMap<String, java.util.function.BiFunction<Long, Long, Double>>();
    public final KeyPair rsa;
    public final String rkey;
    private final Map<String, Object> areas = new HashMap<String, Object>();
    private final Map<String, Long> counters = new HashMap<String, Long>();
    private final SecureRandom random = new SecureRandom();

    Store(JSONObject seed) throws Exception {
        this.seed = seed;
        collectStatic(seed);
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        rsa = g.generateKeyPair();
        rkey = hex(8);
        JSONArray teachers = seedArray("teachers");
        for (int i = 0; i < teachers.length(); i++) {
            JSONObject t = teachers.getJSONObject(i);
            Account a = new Account();
            a.id = t.getLong("teacherId");
            a.identity = 2;
            a.phone = t.optString("phone", "");
            a.name = t.optString("name", "");
            a.gender = t.optInt("gender", 0);
            a.headUrl = a.tinyUrl = a.mainUrl = a.largeUrl = a.xlargeUrl = t.optString("headUrl", "");
            accounts.put(a.id, a);
        }
    }

    static JSONObject loadSeed() throws Exception {
        String path = System.getProperty("standin.seed");
        InputStream in = null;
        if (path != null) {
            in = new FileInputStream(path);
        }
        if (in == null) {
            in = Store.class.getResourceAsStream("/standin/backend/seed.json");
        }
        if (in == null) {
            File f = new File("stubs/standin/backend/seed.json");
            if (!f.exists()) {
                throw new IllegalStateException("seed.json not found (set -Dstandin.seed=<path>)");
            }
            in = new FileInputStream(f);
        }
        try {
            return new JSONObject(new String(Req.readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    private void collectStatic(Object v) {
        if (v instanceof String && ((String) v).startsWith("/static/")) {
            staticNames.add(((String) v).substring(8));
        } else if (v instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                collectStatic(((JSONObject) v).opt(it.next()));
            }
        } else if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                collectStatic(((JSONArray) v).opt(i));
            }
        }
    }

    /** A seed array, empty when the seed has none. */
    public JSONArray seedArray(String key) {
        JSONArray a = seed.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The seed item of array `key` whose field `idKey` equals id, or null. */
    public JSONObject seedItem(String key, String idKey, long id) {
        JSONArray a = seedArray(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.optLong(idKey, Long.MIN_VALUE) == id) {
                return o;
            }
        }
        return null;
    }

    /** State an area handler keeps in its own class, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type, Supplier<T> make) {
        Object o = areas.get(type.getName());
        if (o == null) {
            o = make.get();
            areas.put(type.getName(), o);
        }
        return (T) o;
    }

    /** Next id of a sequence, starting at `first`. */
    public long nextId(String seq, long first) {
        Long n = counters.get(seq);
        long v = n == null ? first : n + 1;
        counters.put(seq, v);
        return v;
    }

    public Account accountByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public Account newAccount(String phone, String pwdMd5) {
        Account a = new Account();
        a.id = nextId("user", 100001);
        a.phone = phone;
        a.pwdMd5 = pwdMd5 == null ? null : pwdMd5.toLowerCase();
        accounts.put(a.id, a);
        return a;
    }

    public Session newSession(long userId) {
        Session s = new Session();
        s.ticket = hex(16);
        s.userId = userId;
        s.secret = hex(16);
        sessions.put(s.ticket, s);
        return s;
    }

    /** Ends every session of the user (password changed); returns nothing. */
    public void endSessions(long userId) {
        sessions.values().removeIf(s -> s.userId == userId);
    }

    public String sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        sms.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Throws unless `code` is the last code sent to `phone` within 10 minutes; does not use it up. */
    public void checkSms(String phone, String code) {
        String[] s = sms.get(phone);
        if (s == null || code == null || !s[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(s[1]) > 10 * 60 * 1000L) {
            throw Reply.fail(110005, "The verification code is wrong or has expired");
        }
    }

    public Wallet wallet(long userId) {
        Wallet w = wallets.get(userId);
        if (w == null) {
            w = new Wallet();
            w.userId = userId;
            wallets.put(userId, w);
        }
        return w;
    }

    /** Adds (or, negative, takes) money and writes a ledger row; returns the new balance in fen. */
    public long walletChange(long userId, long fen, int operateType, String operateName, int payType, String payTypeName) {
        Wallet w = wallet(userId);
        w.balanceFen += fen;
        w.ledger.add(0, Json.obj("id", nextId("ledger", 1), "operateType", operateType, "operateTypeName", operateName,
                "createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()),
                "changedMoney", fen / 100.0, "remainMoney", w.balanceFen / 100.0,
                "payType", payType, "payTypeName", payTypeName));
        return w.balanceFen;
    }

    /** RSA-decrypts a password as utils/encrypt/RSA encrypts it (hex; PKCS#1 v1.5 or no padding). */
    public String decryptPassword(String hexCipher) {
        try {
            RSAPrivateKey k = (RSAPrivateKey) rsa.getPrivate();
            byte[] m = new BigInteger(hexCipher, 16).modPow(k.getPrivateExponent(), k.getModulus()).toByteArray();
            int start = 0;
            while (start < m.length && m[start] == 0) {
                start++;
            }
            if (start < m.length && m[start] == 2) {
                start++;
                while (start < m.length && m[start] != 0) {
                    start++;
                }
                start++;
            }
            return new String(m, Math.min(start, m.length), m.length - Math.min(start, m.length), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw Reply.fail(110004, "The password could not be read, please try again");
        }
    }

    public RSAPublicKey publicKey() {
        return (RSAPublicKey) rsa.getPublic();
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
