// Stand-in for the object storage (Aliyun OSS) the app uploads to: path-style requests on the stub
// server (/BUCKET/KEY, which the OSS SDK uses for an IP endpoint). PUT stores an object, GET/HEAD
// read it, POST ?x-oss-process "persists" a processed copy under the sys/saveas target key (the
// stand-in copies the bytes; it does not resize, watermark or blur).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class ObjectStore {

    // The OSS SDK accepts bucket names of 3 to 63 characters.
    static final String BUCKET = "jy-media";

    private static final class StoredObject {
        final byte[] bytes;
        final String type;

        StoredObject(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, StoredObject> objects = new HashMap<>();

    boolean handles(String path) {
        return path.startsWith("/" + BUCKET + "/");
    }

    /** Path-style (/BUCKET/KEY), or the SDK's address form: /KEY with the Host "BUCKET.host". */
    boolean handles(HttpExchange exchange) {
        return handles(exchange.getRequestURI().getPath()) || bucketHost(exchange);
    }

    private static boolean bucketHost(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null && host.startsWith(BUCKET + ".");
    }

    synchronized boolean contains(String key) {
        return objects.containsKey(key);
    }

    void serve(HttpExchange exchange, byte[] body) throws IOException {
        java.net.URI uri = exchange.getRequestURI();
        String rawPath = uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            // The SDK's address form asks for "//KEY", which reads as an authority and a path.
            rawPath = "/" + uri.getRawAuthority() + rawPath;
        }
        String key = decode(bucketHost(exchange) && !handles(rawPath) ? rawPath.substring(1)
                : rawPath.substring(BUCKET.length() + 2));
        String method = exchange.getRequestMethod().toUpperCase();
        String query = exchange.getRequestURI().getRawQuery();
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        if (method.equals("PUT")) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                objects.put(key, new StoredObject(body, type == null ? guessType(key) : type));
            }
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            reply(exchange, 200, "application/xml", new byte[0]);
        } else if (method.equals("POST") && query != null && query.contains("x-oss-process")) {
            String process = decode(new String(body, StandardCharsets.UTF_8));
            String target = saveAsTarget(process);
            StoredObject source;
            synchronized (this) {
                source = objects.get(key);
                if (source != null && target != null) objects.put(target, source);
            }
            if (source == null || target == null) {
                error(exchange, 404, "NoSuchKey", requestId);
            } else {
                String json = "{\"bucket\":\"" + BUCKET + "\",\"object\":\"" + target + "\",\"status\":\"OK\"}";
                reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        } else if (method.equals("GET") || method.equals("HEAD")) {
            StoredObject object;
            synchronized (this) {
                object = objects.get(key);
            }
            if (object == null) {
                error(exchange, 404, "NoSuchKey", requestId);
            } else {
                exchange.getResponseHeaders().set("ETag", "\"" + md5(object.bytes) + "\"");
                if (method.equals("HEAD")) {
                    exchange.getResponseHeaders().set("Content-Type", object.type);
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    reply(exchange, 200, object.type, object.bytes);
                }
            }
        } else if (method.equals("DELETE")) {
            synchronized (this) {
                objects.remove(key);
            }
            exchange.sendResponseHeaders(204, -1);
        } else {
            error(exchange, 405, "MethodNotAllowed", requestId);
        }
    }

    /** The o_ (object) part of "…|sys/saveas,o_BASE64URL,b_BASE64URL". */
    private static String saveAsTarget(String process) {
        int at = process.indexOf("sys/saveas");
        if (at < 0) return null;
        for (String part : process.substring(at).split("[,|&]")) {
            if (part.startsWith("o_")) {
                try {
                    return new String(Base64.getUrlDecoder().decode(part.substring(2).trim()), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static void error(HttpExchange exchange, int status, String code, String requestId) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + requestId + "</RequestId></Error>";
        reply(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String guessType(String key) {
        String lower = key.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".aac") || lower.endsWith(".mp3") || lower.endsWith(".amr")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static String decode(String raw) {
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return raw;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02X", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
