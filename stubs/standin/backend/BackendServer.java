/*
 * Stand-in for the app's backend servers: the API base (ServiceProvider.apiBaseUrl), the gateway
 * (accessBaseUrl: /im/tokengen, /router/dns) and the pay server (paymentBaseUrl: /trade/*), all on
 * one loopback port, started in-process by the start command and by tests.
 *
 * Transport: every API call is a POST form to base + path. The caller is found by its "ticket";
 * when the session has a secret (the UDK given at login) the "sig" must equal
 * ServiceProvider.signParams over the body params. Answers use the status/data envelope; a route
 * that needs a login answers 110016 to a missing or stale ticket. Handlers register their paths
 * in start(); each area has its own handler file.
 */
package standin.backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {
    /** Who may call a route. */
    public enum Access {
        /** Anyone; the user is known when a valid ticket comes along (then sig is checked). */
        PUBLIC,
        /** A valid ticket is needed (else 110016), and sig is checked. */
        USER,
        /** A valid ticket is needed, no sig (the pay server: PayHttp holds no secret). */
        TICKET_ONLY,
        /** Anyone, nothing checked (files, static files, web pages). */
        OPEN
    }

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    private static final class Entry {
        final Access access;
        final Route route;

        Entry(Access access, Route route) {
            this.access = access;
            this.route = route;
        }
    }

    final Store store;
    private final Map<String, Entry> routes = new HashMap<String, Entry>();
    private final Map<String, Entry> prefixes = new HashMap<String, Entry>();
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer(Store store) {
        this.store = store;
    }

    public static BackendServer start(int port) throws Exception {
        BackendServer s = new BackendServer(new Store(Store.loadSeed()));
        new AccountHandler().register(s);
        new LaunchHandler().register(s);
        new GatewayHandler().register(s);
        new PayHandler().register(s);
        new OrderPayHandler().register(s);
        new WalletHandler().register(s);
        new CouponHandler().register(s);
        new FileHandler().register(s);
        new HomeHandler().register(s);
        new SearchHandler().register(s);
        new ProfileHandler().register(s);
        new TeacherHandler().register(s);
        new CommentHandler().register(s);
        new CourseHandler().register(s);
        new OrganizationHandler().register(s);
        new AppointmentHandler().register(s);
        new OrderHandler().register(s);
        new MessageHandler().register(s);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers an exact path, e.g. "/loginByPhone". */
    public void on(String path, Access access, Route route) {
        routes.put(path, new Entry(access, route));
    }

    /** Registers every path under a prefix, e.g. "/files/". */
    public void onPrefix(String prefix, Access access, Route route) {
        prefixes.put(prefix, new Entry(access, route));
    }

    public Store store() {
        return store;
    }

    // ---- test-only calls (the app never makes these) ----

    /** The route registered for an exact path, so that a test can wrap it and put it back with on. */
    public Route route(String path) {
        return routes.get(path).route;
    }

    /** Marks a pay-server trade paid, so that the next /trade/confirm answers code 0. */
    public boolean markTradePaid(String tradeId) {
        synchronized (store) {
            Store.Trade t = store.trades.get(Long.parseLong(tradeId.trim()));
            if (t == null) {
                return false;
            }
            t.paid = true;
            return true;
        }
    }

    /** Adds money (yuan) to a user's wallet; returns the new balance in yuan. */
    public double topUpWallet(String uid, double yuan) {
        synchronized (store) {
            return store.walletChange(Long.parseLong(uid.trim()), Math.round(yuan * 100), 1, "Top-up", 0, "") / 100.0;
        }
    }

    /** The share types /redInspire/recordShareForStu recorded for a user, oldest first. */
    public List<Long> recordedShares(long uid) {
        synchronized (store) {
            List<Long> types = new ArrayList<Long>();
            for (Map<String, Object> share : CouponHandler.state(store).shares) {
                if (((Number) share.get("userId")).longValue() == uid) {
                    types.add(((Number) share.get("type")).longValue());
                }
            }
            return types;
        }
    }

    /** The last SMS code "sent" to a phone (also printed to the log), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            String[] s = store.sms.get(phone);
            return s == null ? null : s[0];
        }
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(this, ex);
            Entry e = routes.get(req.path);
            if (e == null) {
                String best = null;
                for (String p : prefixes.keySet()) {
                    if (req.path.startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                e = best == null ? null : prefixes.get(best);
            }
            if (e == null) {
                reply = Reply.error(Reply.UNKNOWN_CALL, "Unknown call " + req.path);
            } else {
                synchronized (store) {
                    reply = call(e, req);
                }
            }
        } catch (Reply.Fail f) {
            reply = Reply.error(f.code, f.getMessage());
        } catch (Exception x) {
            x.printStackTrace();
            reply = Reply.error(Reply.BAD_PARAM, "Server error: " + x);
        }
        write(ex, reply);
    }

    private Reply call(Entry e, Req req) throws Exception {
        try {
            String ticket = req.param("ticket");
            req.session = ticket == null ? null : store.sessions.get(ticket);
            req.user = req.session == null ? null : store.accounts.get(req.session.userId);
            if (req.user == null) {
                req.session = null;
            }
            if (req.user == null && (e.access == Access.USER || e.access == Access.TICKET_ONLY)) {
                return Reply.error(Reply.TICKET, "Your session has ended, please sign in again");
            }
            if (req.session != null && (e.access == Access.PUBLIC || e.access == Access.USER) && !sigMatches(req)) {
                return Reply.error(Reply.BAD_SIG, "Invalid request signature");
            }
            return e.route.handle(req);
        } catch (Reply.Fail f) {
            return Reply.error(f.code, f.getMessage());
        }
    }

    /** As ServiceProvider.signParams: pairs sorted by name, secret + "a=1,b=2", cut to 100, md5. */
    private static boolean sigMatches(Req req) {
        String secret = req.session.secret;
        if (secret == null || secret.length() == 0) {
            return true;
        }
        List<String> keys = new ArrayList<String>(req.signed().keySet());
        keys.remove("sig");
        java.util.Collections.sort(keys);
        StringBuilder sb = new StringBuilder(secret);
        for (int i = 0; i < keys.size(); i++) {
            String v = req.signed().get(keys.get(i));
            sb.append(i == 0 ? "" : ",").append(keys.get(i)).append('=').append(v.length() > 100 ? v.substring(0, 100) : v);
        }
        String s = sb.length() > 100 ? sb.substring(0, 100) : sb.toString();
        String sig = req.signed().get("sig");
        return sig != null && Store.md5(s).equalsIgnoreCase(sig.trim());
    }

    private void write(HttpExchange ex, Reply r) throws IOException {
        byte[] body = r.bytes != null ? r.bytes : Json.write(r.json, getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        if (r.location != null) {
            ex.getResponseHeaders().set("Location", r.location);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.http, head ? -1 : body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        if (!head) {
            out.write(body);
        }
        out.close();
    }
}
