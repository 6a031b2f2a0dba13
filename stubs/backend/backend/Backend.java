/*
 * Stand-in backend: the app's servers (the news feed, the rankings host, the sports and token URLs
 * of Globals) can't be had here, so this one small HTTP server on 127.0.0.1 answers for them from a
 * data folder, and every http and https URL of this JVM is routed to it. Tests and the start
 * command run it; the app is not built with it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Backend {

    /** The offsets from the end at which the app deletes the token's filler characters. */
    private static final int[] FILLER_OFFSETS = {11, 23, 35, 47, 59};

    private final HttpServer server;
    private final File folder;
    private volatile String lastToken;

    public Backend(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        System.setProperty("backend.port", String.valueOf(server.getAddress().getPort()));
        routeAllUrls();
    }

    /** The token last issued, without its filler characters. */
    public String lastToken() {
        return lastToken;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/rss/")) {
            sendFile(exchange, "feed.xml");
        } else if (path.endsWith("/rating/index.php")) {
            sendFile(exchange, query.get("gender") + "-" + query.get("type") + ".json");
        } else if (path.endsWith("/matches.php")) {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, matches(params).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/token.php")) {
            send(exchange, 200, token().getBytes(StandardCharsets.UTF_8));
        } else {
            sendFile(exchange, new File(path).getName());
        }
    }

    /**
     * The folder's matches that are live at the posted time (live=1) or start after it (live=0),
     * their times moved to the posted timezone.
     */
    private String matches(Map<String, String> params) throws Exception {
        SimpleDateFormat gmt = format("GMT");
        SimpleDateFormat local = format("GMT" + params.get("timezone"));
        Date time = gmt.parse(params.get("time"));
        boolean live = "1".equals(params.get("live"));
        JSONArray all = new JSONArray(read("matches.json"));
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject match = all.getJSONObject(i);
            Date start = gmt.parse(match.getString("start_time"));
            Date end = gmt.parse(match.getString("end_time"));
            if (live ? !start.after(time) && end.after(time) : start.after(time)) {
                match.put("start_time", local.format(start));
                match.put("end_time", local.format(end));
                found.put(match);
            }
        }
        return new JSONObject().put(live ? "Live" : "Upcoming", found).toString();
    }

    /** A fresh random token, with a filler character at each offset that the app deletes. */
    private String token() {
        SecureRandom random = new SecureRandom();
        StringBuilder token = new StringBuilder();
        StringBuilder body = new StringBuilder();
        for (int i = 64 + FILLER_OFFSETS.length; i > 0; i--) {
            if (Arrays.binarySearch(FILLER_OFFSETS, i) >= 0) {
                body.append('*');
            } else {
                char c = Character.forDigit(random.nextInt(36), 36);
                token.append(c);
                body.append(c);
            }
        }
        lastToken = token.toString();
        return body.toString();
    }

    private static SimpleDateFormat format(String zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format;
    }

    private static Map<String, String> form(String encoded) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(folder, name);
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Sends every http and https URL of this JVM, whatever its host, to the running backend. The
     * factory can be set once per JVM, so the port is read at each connection from a system property
     * that every Backend sets.
     */
    private static synchronized void routeAllUrls() throws IOException {
        if (System.getProperty("backend.routed") != null) {
            return;
        }
        // Made before the factory is set, this URL keeps the JDK's own http handler, which the
        // routed URLs inherit from it.
        final URL direct = new URL("http://127.0.0.1/");
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                if (!protocol.equals("http") && !protocol.equals("https")) {
                    return null;
                }
                return new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        String port = System.getProperty("backend.port");
                        return new URL(direct, "http://127.0.0.1:" + port + url.getFile()).openConnection();
                    }
                };
            }
        });
        System.setProperty("backend.routed", "true");
    }
}
