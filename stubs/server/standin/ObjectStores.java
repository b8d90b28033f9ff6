// Stand-in for the cloud object stores (test side), written from the SDK's own callers:
// CloudConfigManager.queryCloudConfig (rest/app/1.0/storage/query: cloudType, familyId and the
// "parameter" JSON text {accessToken, domain, bucketId, accessKey, secretKey}) and the S3 REST
// calls of app/cloud/s3 (PUT / GET of an object, GET of a bucket listing, POST ?delete), each
// checked against its AWS signature version 2 (RequestSigner.signAwsRequest) with the family's
// secret key. Objects are kept in the State under "objects" / <bucket> / <key>
// {data (base64), lastModified}; they are stored and listed for real. Served on the stand-in's
// HTTPS port under /s3/ (the domain the storage query names).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a family's storage-configuration query and serves a small S3 endpoint. Its PUT, GET,
 * bucket listing and multi-object delete keep objects in the shared State under a single lock.
 * Each S3 request first passes a version 2 signature check made with keys derived from the family
 * id.
 */
final class ObjectStores implements HttpHandler {
    static final String S3_PATH = "/s3";

    /** https://127.0.0.1:port of the stand-in, set when the server starts. */
    static volatile String base = "";

    private final State st;

    ObjectStores(State st) {
        this.st = st;
    }

    // ---- storage configuration -------------------------------------------------------------

    /**
     * rest/app/1.0/storage/query: the cloud storage of the family the MAC's gateway is bound to.
     * The family's "cloudType" picks the driver (default oceanstor_s3) and the domain (the S3 store,
     * or CloudDrives' DFS or Wo drive); its keys follow from the
     * family id (the same after a reset, as a real account's keys stay).
     */
    static Map<String, Object> storageQuery(State st, String account, Map<String, Object> p) {
        String family = st.familyOfGateway(State.mac(Json.str(p, "MAC")));
        if (family == null || !st.familiesOf(account).contains(family)) {
            return Json.map("errCode", CloudHandler.INVALID_MAC, "errDesc", "Invalid MAC");
        }
        if (!"CLOUD_APP".equals(Json.str(p, "storageType")) && !"CLOUD_FAMILY".equals(Json.str(p, "storageType"))) {
            return Json.map("errCode", CloudHandler.BAD_PARAM, "errDesc", "unknown storageType");
        }
        Map<String, Object> f = st.family(family);
        Map<String, Object> keys = keysOf(family);
        String type = Json.str(f, "cloudType").isEmpty() ? "oceanstor_s3" : Json.str(f, "cloudType");
        Map<String, Object> param = Json.map("accessToken", Json.str(keys, "accessToken"),
                "domain", CloudDrives.domain(type) != null ? CloudDrives.domain(type) : base + S3_PATH,
                "bucketId", "bucket-" + family.toLowerCase(Locale.ROOT), "accessKey", Json.str(keys, "accessKey"),
                "secretKey", Json.str(keys, "secretKey"));
        return Json.map("errCode", "0", "cloudType", type, "familyId", family, "parameter", Json.write(param));
    }

    /** The storage keys of a family. */
    static Map<String, Object> keysOf(String family) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(("standin-cloud-" + family).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : h) {
                hex.append(String.format("%02x", b));
            }
            return Json.map("accessKey", "AK" + family.toUpperCase(Locale.ROOT), "secretKey", hex.substring(0, 40),
                    "accessToken", hex.substring(40));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The keys of the family whose bucket this is and whose access key signed, or null. */
    private Map<String, Object> keysOf(String bucket, String accessKey) {
        for (String family : st.families().keySet()) {
            Map<String, Object> keys = keysOf(family);
            if (bucket.equals("bucket-" + family.toLowerCase(Locale.ROOT)) && accessKey.equals(Json.str(keys, "accessKey"))) {
                return keys;
            }
        }
        return null;
    }

    // ---- S3 --------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath().substring(S3_PATH.length());
            String query = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] parts = raw.length() > 1 ? raw.substring(1).split("/", 2) : new String[0];
            if (parts.length == 0 || parts[0].isEmpty()) {
                error(ex, 400, "InvalidBucketName", "no bucket");
                return;
            }
            String bucket = parts[0];
            String rawKey = parts.length > 1 ? parts[1] : "";
            boolean delete = "POST".equals(method) && "delete".equals(query) && rawKey.isEmpty();
            String resource = "/" + bucket + (rawKey.isEmpty() ? "" : "/" + rawKey) + (delete ? "?delete" : "");
            synchronized (st) {
                String refusal = checkSignature(ex, method, bucket, resource, body);
                if (refusal != null) {
                    // Every refusal other than a digest mismatch carries the code
                    // SignatureDoesNotMatch, with the reason as its message. S3 instead reports
                    // InvalidAccessKeyId, RequestTimeTooSkewed and a missing signature
                    // (AccessDenied) under their own codes.
                    error(ex, 403, refusal.startsWith("Content-MD5") ? "BadDigest" : "SignatureDoesNotMatch", refusal);
                    return;
                }
                Map<String, Object> objects = Json.sub(Json.sub(st.root(), "objects"), bucket);
                String key = URLDecoder.decode(rawKey, "UTF-8");
                if ("PUT".equals(method) && !rawKey.isEmpty()) {
                    objects.put(key, Json.map("data", Base64.getEncoder().encodeToString(body),
                            "lastModified", System.currentTimeMillis()));
                    // A stored object answers with an empty 200 and no ETag header, unlike S3,
                    // which returns the object's ETag.
                    send(ex, 200, "text/plain", new byte[0]);
                } else if ("GET".equals(method) && !rawKey.isEmpty()) {
                    Object o = objects.get(key);
                    if (!(o instanceof Map)) {
                        error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    byte[] data = Base64.getDecoder().decode(Json.str((Map<String, Object>) o, "data"));
                    send(ex, 200, "application/octet-stream", data);
                } else if ("GET".equals(method)) {
                    send(ex, 200, "application/xml", list(bucket, objects, params(query)).getBytes(StandardCharsets.UTF_8));
                } else if (delete) {
                    Matcher m = Pattern.compile("<Key>(.*?)</Key>").matcher(new String(body, StandardCharsets.UTF_8));
                    while (m.find()) {
                        objects.remove(unescape(m.group(1)));
                    }
                    // The reply names no Deleted entries, unlike S3, which lists each removed key
                    // unless quiet mode was asked for.
                    send(ex, 200, "application/xml", "<DeleteResult/>".getBytes(StandardCharsets.UTF_8));
                } else {
                    error(ex, 405, "MethodNotAllowed", method + " " + raw);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "InternalError", String.valueOf(e));
        }
    }

    /** null when the request carries a valid signature of the bucket's family, else the reason. */
    private String checkSignature(HttpExchange ex, String method, String bucket, String resource, byte[] body) {
        String auth = header(ex, "Authorization");
        if (!auth.startsWith("AWS ") || auth.indexOf(':') < 0) {
            return "no AWS signature";
        }
        String accessKey = auth.substring(4, auth.indexOf(':'));
        Map<String, Object> keys = keysOf(bucket, accessKey);
        if (keys == null) {
            return "InvalidAccessKeyId";
        }
        String md5 = header(ex, "Content-MD5");
        try {
            // Content-MD5 is checked only when it is sent, so a multi-object delete passes without
            // it, while S3 requires an integrity header for that call.
            if (!md5.isEmpty() && !md5.equals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body)))) {
                return "Content-MD5 does not match the body";
            }
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = f.parse(header(ex, "Date"));
            if (Math.abs(System.currentTimeMillis() - date.getTime()) > 15 * 60 * 1000L) {
                return "RequestTimeTooSkewed";
            }
            // The string to sign leaves out x-amz- headers and every subresource but delete, and
            // always uses the Date header. S3 adds the canonical amz headers and lets x-amz-date
            // stand in for Date.
            String toSign = method + "\n" + md5 + "\n" + header(ex, "Content-Type") + "\n" + header(ex, "Date") + "\n" + resource;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Json.str(keys, "secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = "AWS " + accessKey + ":"
                    + Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(auth) ? null : "The request signature we calculated does not match the signature you provided.";
        } catch (java.text.ParseException e) {
            return "Date header is missing or malformed";
        } catch (GeneralSecurityException e) {
            return String.valueOf(e);
        }
    }

    /** ListBucketResult of the keys under prefix, after marker, up to max-keys (delimiter folds sub-folders away). */
    @SuppressWarnings("unchecked")
    private static String list(String bucket, Map<String, Object> objects, Map<String, String> q) {
        String prefix = q.getOrDefault("prefix", "");
        String delimiter = q.getOrDefault("delimiter", "");
        String marker = q.getOrDefault("marker", "");
        long max = Math.min(1000, Math.max(0, GatewayCommands.number(q.getOrDefault("max-keys", "1000"))));
        TreeMap<String, Object> sorted = new TreeMap<>(objects);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>")
                .append(escape(bucket)).append("</Name><Prefix>").append(escape(prefix)).append("</Prefix>");
        StringBuilder contents = new StringBuilder();
        int n = 0;
        boolean truncated = false;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        for (Map.Entry<String, Object> e : sorted.tailMap(marker, false).entrySet()) {
            String key = e.getKey();
            // Keys that reach past the delimiter are dropped, whereas S3 rolls them up into
            // CommonPrefixes entries.
            if (!key.startsWith(prefix) || (!delimiter.isEmpty() && key.substring(prefix.length()).contains(delimiter))) {
                continue;
            }
            if (n == max) {
                truncated = true;
                break;
            }
            Map<String, Object> o = (Map<String, Object>) e.getValue();
            contents.append("<Contents><Key>").append(escape(key)).append("</Key><LastModified>")
                    .append(f.format(new Date(GatewayCommands.lng(o, "lastModified")))).append("</LastModified><Size>")
                    .append(Base64.getDecoder().decode(Json.str(o, "data")).length).append("</Size></Contents>");
            n++;
        }
        // The result has no Marker, MaxKeys, ETag or StorageClass elements, which S3's listing
        // carries.
        return b.append("<IsTruncated>").append(truncated).append("</IsTruncated>").append(contents)
                .append("</ListBucketResult>").toString();
    }

    // ---- plumbing ---------------------------------------------------------------------------

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static String escape(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String t) {
        return t.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + escape(message) + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Keys of a bucket (for a look in a test). */
    static List<String> keys(State st, String bucket) {
        synchronized (st) {
            return new ArrayList<>(Json.sub(Json.sub(st.root(), "objects"), bucket).keySet());
        }
    }
}
