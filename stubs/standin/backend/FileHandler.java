/*
 * Stand-in for the backend's file and web side:
 * - uploads /uploadImg (type 1 avatar, 4 chat image), /uploadVoice, /uploadLogs (also before
 *   sign-in): the multipart file part "data" is stored and served back at /files/<name>
 *   (GET or POST, with Content-Length);
 * - /static/<name>: only names the seed mentions: a small solid-colour PNG made here for images,
 *   a small zip for the upgrade .apk;
 * - /gotoWeb?userId&ticket&goto&sig (WebFragment, GET) and /web/<page>: small pages of this server
 *   whose links use the app's native scheme (NativeActionUtil: <scheme>://teacherPage?teacherId=..,
 *   gotoHome, login, register, h5share of the page, and with ?teacherId= pay links for the
 *   deposit of that teacher's first package: pay?goto=wallet|zhifubao&product_id&amount&extra
 *   &successurl&failureurl). The scheme is taken from the system property
 *   "standin.nativeScheme" (without "://"); without it the pages show plain links only. Each
 *   page's script alerts its share texts and image as the app's JS bridge reads them
 *   ({"h5Share":{title,content,img,url}, "h5ShareWeibo", "h5ShareWx", "getShareImage":[..]}).
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class FileHandler {
    private final Map<String, byte[]> made = new HashMap<String, byte[]>();

    void register(BackendServer s) {
        s.on("/uploadImg", Access.USER, r -> {
            String url = save(r, "image/jpeg");
            int[] wh = size(r.file);
            return Reply.ok(Json.obj("mainUrl", url, "tinyUrl", url, "headUrl", url, "largeUrl", url,
                    "xlargeUrl", url, "width", wh[0], "height", wh[1]));
        });
        s.on("/uploadVoice", Access.USER, r -> Reply.ok(Json.obj("voiceUrl", save(r, "application/octet-stream"))));
        s.on("/uploadLogs", Access.PUBLIC, r -> {
            save(r, "text/plain; charset=UTF-8");
            return Reply.ok();
        });
        s.onPrefix("/files/", Access.OPEN, r -> {
            Store.StoredFile f = r.store.files.get(r.path.substring(7));
            return f == null ? Reply.httpError(404, "not found") : Reply.bytes(f.contentType, f.data);
        });
        s.onPrefix("/static/", Access.OPEN, r -> {
            String name = r.path.substring(8);
            if (!r.store.staticNames.contains(name)) {
                return Reply.httpError(404, "not found");
            }
            byte[] data = made.get(name);
            if (data == null) {
                data = name.endsWith(".apk") ? apk() : png(name.hashCode());
                made.put(name, data);
            }
            return Reply.bytes(name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", data);
        });
        s.on("/gotoWeb", Access.PUBLIC, r -> {
            String go = r.str("goto", "");
            if (r.user != null && go.startsWith(r.base() + "/web/")) {
                return Reply.redirect(go);
            }
            return Reply.html(page(r, r.user == null ? "Please sign in" : "Web page",
                    r.user == null ? "Sign in to open this page." : "This page is not served here: " + go));
        });
        s.onPrefix("/web/", Access.OPEN, r -> {
            JSONObject banner = r.store.seedItem("banners", "bannerId", r.num("bannerId", -1));
            JSONObject teacher = r.store.seedItem("teachers", "teacherId", r.num("teacherId", -1));
            if (teacher != null) {
                return Reply.html(page(r, teacher.optString("name"), teacher.optString("signature")));
            }
            return Reply.html(page(r, banner == null ? "Welcome" : banner.optString("title"),
                    banner == null ? "" : banner.optString("text")));
        });
    }

    /** Stores the upload's file part; returns its path /files/<name>. */
    private static String save(Req r, String type) {
        if (r.file == null) {
            throw Reply.fail(Reply.BAD_PARAM, "No file was uploaded");
        }
        String ext = r.fileName != null && r.fileName.lastIndexOf('.') >= 0 ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
        String name = "u" + (r.user == null ? 0 : r.user.id) + "-" + r.store.nextId("file", 1) + ext.replaceAll("[^.A-Za-z0-9]", "");
        Store.StoredFile f = new Store.StoredFile();
        f.contentType = type;
        f.data = r.file;
        r.store.files.put(name, f);
        return r.base() + "/files/" + name;
    }

    private static String page(Req r, String title, String text) {
        String scheme = System.getProperty("standin.nativeScheme", "");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title))
                .append("</title></head><body><h3>").append(esc(title)).append("</h3><p>").append(esc(text)).append("</p><ul>");
        if (scheme.length() > 0) {
            JSONArray teachers = r.store.seedArray("teachers");
            for (int i = 0; i < teachers.length(); i++) {
                JSONObject t = teachers.optJSONObject(i);
                link(sb, scheme + "://teacherPage?teacherId=" + t.optLong("teacherId"), t.optString("name"));
            }
            link(sb, scheme + "://gotoHome", "Home");
            link(sb, scheme + "://h5share?title=" + enc(title) + "&content=" + enc(text) + "&url=" + enc(here(r))
                    + "&img=" + enc(r.base() + "/static/share.png"), "Share");
            JSONObject t = r.store.seedItem("teachers", "teacherId", r.num("teacherId", -1));
            JSONArray infos = t == null ? null : t.optJSONArray("teachingInfos");
            JSONObject info = infos == null ? null : infos.optJSONObject(0);
            JSONObject model = info == null ? null : info.optJSONArray("models").optJSONObject(0);
            JSONObject pkg = model == null ? null : model.optJSONArray("packages").optJSONObject(0);
            if (pkg != null) {
                String pay = scheme + "://pay?product_id=" + pkg.optLong("packageId") + "&amount=1&extra=" + t.optLong("teacherId")
                        + "," + info.optLong("courseId") + "," + model.optInt("modelId") + "&successurl=" + enc(r.base() + "/web/paid")
                        + "&failureurl=" + enc(r.base() + "/web/payfailed");
                link(sb, pay + "&goto=wallet", "Pay the deposit from the wallet");
                link(sb, pay + "&goto=zhifubao", "Pay the deposit with Alipay");
            }
            if (r.user == null) {
                link(sb, scheme + "://login", "Sign in");
                link(sb, scheme + "://register", "Register");
            }
        }
        JSONArray banners = r.store.seedArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.optJSONObject(i);
            link(sb, Json.url(b.optString("url"), r.base()), b.optString("title"));
        }
        String img = r.base() + "/static/share.png";
        String share = "{\"title\":\"" + enc(title) + "\",\"content\":\"" + enc(text) + "\",\"img\":\"" + enc(img)
                + "\",\"url\":\"" + enc(here(r)) + "\"}";
        sb.append("</ul><script>alert('{\"h5Share\":").append(share).append(",\"h5ShareWeibo\":").append(share)
                .append(",\"h5ShareWx\":").append(share).append(",\"getShareImage\":[\"").append(img).append("\"]}');</script>");
        return sb.append("</body></html>").toString();
    }

    /** This page's address. */
    private static String here(Req r) {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            q.append(q.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(enc(e.getValue()));
        }
        return r.base() + r.path + q;
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void link(StringBuilder sb, String href, String text) {
        sb.append("<li><a href=\"").append(esc(href)).append("\">").append(esc(text)).append("</a></li>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Width and height of a PNG or JPEG, {0, 0} if unknown. */
    static int[] size(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P') {
            return new int[] {u16(d, 18) | u16(d, 16) << 16, u16(d, 22) | u16(d, 20) << 16};
        }
        for (int i = 2; d.length > 2 && (d[0] & 0xff) == 0xFF && i + 9 < d.length; ) {
            int m = d[i + 1] & 0xff;
            if ((d[i] & 0xff) != 0xFF) {
                break;
            }
            if (m >= 0xC0 && m <= 0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC) {
                return new int[] {u16(d, i + 7), u16(d, i + 5)};
            }
            i += 2 + u16(d, i + 2);
        }
        return new int[] {0, 0};
    }

    private static int u16(byte[] d, int i) {
        return (d[i] & 0xff) << 8 | (d[i + 1] & 0xff);
    }

    /** A 48x48 solid-colour PNG. */
    static byte[] png(int seed) {
        try {
            int w = 48, h = 48;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = y * (1 + w * 3) + 1 + x * 3;
                    raw[p] = (byte) (0x60 | (seed >> 16 & 0x9f));
                    raw[p + 1] = (byte) (0x60 | (seed >> 8 & 0x9f));
                    raw[p + 2] = (byte) (0x60 | (seed & 0x9f));
                }
            }
            Deflater z = new Deflater();
            z.setInput(raw);
            z.finish();
            byte[] buf = new byte[raw.length + 64];
            int zn = z.deflate(buf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, zn));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** A small zip standing in for the upgrade package. */
    static byte[] apk() {
        // An Android installer needs AndroidManifest.xml and compiled code inside the package, but
        // this zip holds only README.txt, so it cannot be installed even though /static/ sends it
        // with the APK content type.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Upgrade package placeholder of the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
