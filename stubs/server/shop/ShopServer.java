/*
 * Stand-in for the shop's server (not part of this project): a small HTTP server on a loopback
 * port that keeps the shop in memory, seeded from seed.json beside this file, and answers the app's
 * API in its envelope {code, msg, data}. Shop holds what each endpoint does; this class only
 * parses requests, routes them and serves the /public images it names.
 */
package shop;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    private final HttpServer server;
    private final HttpsServer payHost;
    /**
     * The shop's own host (ApiConfig.Urls.baseUrl), whose name the test JVM's hosts file sends to
     * loopback: https on port 443, or null when that port is taken.
     */
    private final HttpsServer siteHost;
    public final Shop shop;

    private ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        payHost = httpsHost(0);
        siteHost = httpsHost(443);
        shop = new Shop("http://127.0.0.1:" + server.getAddress().getPort(),
                payHost == null ? null : "https://127.0.0.1:" + payHost.getAddress().getPort());
        for (HttpServer host : new HttpServer[]{server, payHost, siteHost}) {
            if (host != null) {
                host.createContext("/", this::handle);
                host.setExecutor(Executors.newFixedThreadPool(4));
                host.start();
            }
        }
    }

    /**
     * An https host on that loopback port (0: a free one), with the key that the property
     * shop.payKeyStore names (made for the run, and trusted by the run's JVM); null without one,
     * or when the port is taken.
     */
    private static HttpsServer httpsHost(int port) throws IOException {
        String keyStore = System.getProperty("shop.payKeyStore");
        if (keyStore == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            return https;
        } catch (java.net.BindException e) {
            return null;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts the shop on a free loopback port (0) or the given one. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public String baseUrl() {
        return shop.baseUrl;
    }

    public void stop() {
        for (HttpServer host : new HttpServer[]{server, payHost, siteHost}) {
            if (host != null) {
                host.stop(0);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop stand-in at " + server.baseUrl());
    }

    /** A parsed request: its path, parameters (query, form or multipart fields), headers and file. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] file;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        public List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/public/")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path);
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            parseQuery(request, exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = request.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(request, body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseQuery(request, new String(body, StandardCharsets.UTF_8));
            }
            Shop.Page page = shop.page(request);
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = shop.handle(request);
            if (reply == null) {
                send(exchange, 404, "application/json", "{\"code\":0,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", ("{\"code\":0,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(Request request, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            request.add(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its fields; a part with a filename is the uploaded file. */
    private static void parseMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                request.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                request.add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A picture for a /public path: an uploaded one, the captcha, or a solid square whose colour the path picks. */
    private byte[] image(String path) throws IOException {
        byte[] uploaded = shop.uploads.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        if (path.startsWith("/public/captcha/") && shop.captcha != null) {
            return png(captcha(shop.captcha));
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The digits of a code as seven-segment figures of filled rectangles, dark on white. */
    private static BufferedImage captcha(String code) {
        // Segments a (top), b, c (right), d (bottom), e, f (left), g (middle) as x, y, width, height in a 20 x 36 cell.
        int[][] segments = {{3, 0, 14, 3}, {17, 3, 3, 14}, {17, 19, 3, 14}, {3, 33, 14, 3}, {0, 19, 3, 14}, {0, 3, 3, 14}, {3, 16, 14, 3}};
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(28 * code.length() + 8, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x202060));
        for (int i = 0; i < code.length(); i++) {
            for (int segment = 0; segment < 7; segment++) {
                if ((digits[code.charAt(i) - '0'] >> segment & 1) == 1) {
                    int[] r = segments[segment];
                    g.fillRect(6 + 28 * i + r[0], 4 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        return image;
    }
}
