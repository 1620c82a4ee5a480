/*
 * Stand-in for the chat gateway (ServiceProvider.accessBaseUrl):
 * /im/tokengen answers the IM token as raw text (the app wraps it as {"html": token});
 * /router/dns answers, without the envelope, {"expire":"<unix seconds>","ips":[{"ip":"127.0.0.1","port":"<chat port>"}]}
 * with the chat server stand-in's port from standin.Gateway.chatPort.
 * Both need a valid ticket; without one tokengen answers HTTP 401 (the app then keeps no token).
 */
package standin.backend;

import standin.Gateway;
import standin.backend.BackendServer.Access;

final class GatewayHandler {
    /** Seconds the app may cache the /router/dns answer. */
    static final long DNS_TTL = 300;

    void register(BackendServer s) {
        s.on("/im/tokengen", Access.PUBLIC, r -> r.user == null
                ? Reply.httpError(401, "no valid ticket")
                : Reply.text(Gateway.issueToken(String.valueOf(r.user.id))));
        s.on("/router/dns", Access.USER, r -> Reply.bare(Json.obj(
                "expire", String.valueOf(System.currentTimeMillis() / 1000 + DNS_TTL),
                "ips", java.util.Collections.singletonList(Json.obj("ip", "127.0.0.1", "port", String.valueOf(Gateway.chatPort))))));
    }
}
