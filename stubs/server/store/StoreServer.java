// Stand-in for the servers the app talks to, which can't be had here: the vendor's two app-list
// endpoints (POST packagename, JSON {"data":[{AppName,PkgName,AppIcon}]}), its privacy page, and
// the store's app details pages (the current version in a div whose own text holds "Current
// Version"; an unknown id gives 404). It serves stubs/catalogue.tsv on 127.0.0.1, http on port 80
// and https on 443, with the key pair that the build made with keytool (the store named by the
// javax.net.ssl.trustStore setting). The app's host names reach it through stubs/hosts.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StoreServer {

    private final List<String[]> catalogue = new ArrayList<>();
    private final byte[] icon;
    private final HttpServer http;
    private final HttpsServer https;

    private StoreServer(Path stubs) throws Exception {
        for (String line : Files.readAllLines(stubs.resolve("catalogue.tsv"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                catalogue.add(line.split("\t"));
            }
        }
        icon = Files.readAllBytes(stubs.resolve("icon.png"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.start();
        }
    }

    /** Starts the server with the data in the stubs folder (run from the project's root). */
    public static StoreServer start() throws Exception {
        return new StoreServer(Paths.get("stubs"));
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.endsWith(".php") && exchange.getRequestMethod().equals("POST")) {
            String base = (exchange.getLocalAddress().getPort() == 443 ? "https://" : "http://")
                    + exchange.getRequestHeaders().getFirst("Host");
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (String[] app : catalogue) {
                json.append(json.length() > 9 ? "," : "").append("{\"AppName\":\"").append(app[0])
                        .append("\",\"PkgName\":\"").append(app[1]).append("\",\"AppIcon\":\"").append(base)
                        .append(app[3]).append("\"}");
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.equals("/store/apps/details") && query != null) {
            for (String[] app : catalogue) {
                if (query.equals("id=" + app[1])) {
                    body = ("<html><body><h1>" + app[0] + "</h1><div>Current Version " + app[2]
                            + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        } else if (path.startsWith("/icons/")) {
            body = icon;
            type = "image/png";
        } else if (path.endsWith("/privacy_policy.html")) {
            body = "<html><body><h1>Privacy policy</h1></body></html>".getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
