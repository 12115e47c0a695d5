/*
 * Stand-in for the app's three servers, which can't be reached here: the configuration server,
 * the media server (sticker and model categories, emoji lists, their images) and the image search
 * page. One plain JDK program serves all three from the files under stubs/server/data, media over
 * http and the other two over https, with the self-signed certificate in stubs/server. The hosts
 * file stubs/hosts points the app's host names at this machine.
 *
 * Start from the project root: java stubs/server/StubServer.java [httpPort httpsPort]
 * (80 and 443 by default, the ports the app's URLs imply). It prints "ready" once it listens.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final String MEDIA = "http://media.example";
    static final File DATA = new File("stubs/server/data");
    static final File FILES = new File(DATA, "media");

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        HttpHandler handler = StubServer::handle;

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", handler);
        http.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/keystore.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
        managers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(managers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        System.out.println("ready");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/config/appconfig.php")) {
                send(exchange, 200, "text/plain", config());
            } else if (path.equals("/search/images")) {
                send(exchange, 200, "text/html", search(query(exchange, "p")));
            } else if (path.endsWith("/category.php")) {
                send(exchange, 200, "application/json", categories(path.substring(1, path.indexOf('/', 1))));
            } else if (path.equals("/emoji/emojicategory.json")) {
                send(exchange, 200, "application/json", emojiCategories());
            } else if (path.equals("/emoji/emojione.json")) {
                send(exchange, 200, "application/json", emojiList());
            } else {
                File file = new File(FILES, path);
                if (file.isFile() && file.getCanonicalPath().startsWith(FILES.getCanonicalPath())) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /**
     * One "package#-#key#:#value" line per entry of config.properties, URL-encoded as the app
     * decodes it.
     */
    static byte[] config() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(DATA, "config.properties"))) {
            properties.load(in);
        }
        StringBuilder body = new StringBuilder();
        for (String key : new TreeMap<>(properties).keySet().toArray(new String[0])) {
            String[] parts = key.split("/", 2);
            body.append(parts[0]).append("#-#").append(parts[1]).append("#:#").append(properties.getProperty(key)).append('\n');
        }
        return URLEncoder.encode(body.toString(), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
    }

    static String[] sorted(File folder) {
        String[] names = folder.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    static List<String> images(File folder) {
        List<String> images = new ArrayList<>();
        for (String name : sorted(folder)) {
            if (name.endsWith(".png")) {
                images.add(name);
            }
        }
        return images;
    }

    static String json(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /**
     * The categories of a media section, one per folder, each with its image and thumbnail links
     * paired by index.
     */
    static byte[] categories(String section) {
        List<String> entries = new ArrayList<>();
        for (String category : sorted(new File(FILES, section))) {
            List<String> images = new ArrayList<>();
            List<String> thumbs = new ArrayList<>();
            for (String image : images(new File(FILES, section + "/" + category))) {
                String base = MEDIA + "/" + section + "/" + category + "/";
                images.add(json(base + image));
                thumbs.add(json(base + "thumb/" + image));
            }
            entries.add("{\"name\":" + json(category) + ",\"images\":" + images + ",\"thumbs\":" + thumbs + "}");
        }
        return entries.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One entry per emoji folder; its thumbnail is the folder's first emoji.
     */
    static byte[] emojiCategories() {
        List<String> entries = new ArrayList<>();
        for (String category : sorted(new File(FILES, "emoji"))) {
            List<String> emoji = images(new File(FILES, "emoji/" + category));
            if (!emoji.isEmpty()) {
                entries.add("{\"category\":" + json(category) + ",\"filename\":" + json(category + "/" + emoji.get(0)) + "}");
            }
        }
        return entries.toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] emojiList() {
        List<String> entries = new ArrayList<>();
        for (String category : sorted(new File(FILES, "emoji"))) {
            for (String image : images(new File(FILES, "emoji/" + category))) {
                entries.add("{\"category\":" + json(category) + ",\"filename\":" + json(category + "/" + image) + "}");
            }
        }
        return entries.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A results page listing the sticker and model images whose file name contains the term,
     * in the markup the app scrapes, closed by the page's "more results" entry.
     */
    static byte[] search(String term) {
        StringBuilder page = new StringBuilder("<html><body><ul>\n");
        String needle = term.trim().toLowerCase();
        for (String section : new String[]{"sito", "models"}) {
            for (String category : sorted(new File(FILES, section))) {
                for (String image : images(new File(FILES, section + "/" + category))) {
                    if (!needle.isEmpty() && image.toLowerCase().contains(needle)) {
                        String base = MEDIA + "/" + section + "/" + category + "/";
                        page.append(entry(base + image, base + "thumb/" + image));
                    }
                }
            }
        }
        String more = "https://it.images.search.yahoo.com/search/images?p=" + URLEncoder.encode(term, StandardCharsets.UTF_8) + "&b=2";
        page.append(entry(more, more)).append("</ul></body></html>\n");
        return page.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String entry(String link, String thumb) {
        return "<li class=\"ld \" data='{\"iurl\":\"" + URLEncoder.encode(link, StandardCharsets.UTF_8) + "\"}'>"
                + "<img data-src='" + URLEncoder.encode(thumb, StandardCharsets.UTF_8) + "' alt=''></li>\n";
    }
}
