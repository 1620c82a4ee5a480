/*
 * Stand-in for the chat gateway's shared state: the IM tokens that the backend stand-in's
 * /im/tokengen hands out and the chat server stand-in accepts, and the chat server's port
 * that /router/dns answers, and the running chat server's push(uid, json) for the backend's notices.
 */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public final class Gateway {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
    public static volatile int chatPort;
    public static volatile BiConsumer<String, String> push;

    private Gateway() {
    }

    public static String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, userId);
        return token;
    }

    public static String userOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }
}
