// Backend replacement (stubs/backend): web pages and app upgrade. Serves the H5 pages the app's
// web screens open (seed "web.pages", by path under /h5/) and the installation packages under
// /download/; an offered version whose downloadUrl is a path here is answered with this server's
// address and the package's real MD5 and size.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

final class WebRoutes {

    private static final String UPGRADE = "/system/sks/versionUpgrade/v206/queryClientVersion";

    private final Store s;

    private WebRoutes(Store s) {
        this.s = s;
    }

    static void register(Backend b) {
        WebRoutes web = new WebRoutes(b.store);
        Function<Backend.Request, Object> start = b.route(UPGRADE);
        b.on(UPGRADE, r -> web.offer(start.apply(r)));
        b.onOther(web::file);
    }

    /** The start answer (seed clientVersion), with a package served here made downloadable. */
    @SuppressWarnings("unchecked")
    private Object offer(Object answer) {
        Map<String, Object> resp = (Map<String, Object>) answer;
        if (!(resp.get("data") instanceof JsonObject)) {
            return resp;
        }
        JsonObject version = ((JsonObject) resp.get("data")).deepCopy();
        JsonElement download = version.get("downloadUrl");
        String url = download == null || download.isJsonNull() ? "" : download.getAsString();
        if (url.startsWith("/download/")) {
            byte[] apk = apk(url);
            version.addProperty("downloadUrl", System.getProperty(Backend.PROPERTY) + url);
            JsonElement md5 = version.get("md5");
            if (md5 == null || md5.isJsonNull() || md5.getAsString().isEmpty()) {
                version.addProperty("md5", md5(apk));
            }
            version.addProperty("fileSize", apk.length);
        }
        return Store.ok(version);
    }

    /** GET /download/NAME.apk: the package; GET /h5/PATH: a stored page; null for
     * anything else (the server then answers 404). */
    private Object file(Backend.Request r) {
        if (r.path.startsWith("/download/") && r.path.endsWith(".apk")) {
            return apk(r.path);
        }
        if (r.path.startsWith("/h5/")) {
            JsonElement pages = s.seed.has("web") ? s.seed.getAsJsonObject("web").get("pages") : null;
            JsonElement page = pages == null ? null : pages.getAsJsonObject().get(r.path.substring("/h5/".length()));
            // 没有的页面答 null：服务器回 404
            return page == null ? null : page.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A package of 256 KB whose bytes follow from its name (the same name, the same file and MD5). */
    private static byte[] apk(String path) {
        byte[] bytes = new byte[256 * 1024];
        new Random(path.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
