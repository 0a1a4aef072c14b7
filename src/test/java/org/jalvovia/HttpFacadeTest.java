/*
 * Checks HttpFacade against an in-process HttpServer that echoes the request's User-Agent and
 * Cookie headers back in the page. parse gives a Document that answers CSS queries, and connect
 * followed by execute fetches a page with the headers that were set, or throws IOException when
 * the server answers with an error status.
 */
package org.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.jalvovia.dom.Document;
import org.junit.Test;

public class HttpFacadeTest {

    @Test
    public void parseGivesADocumentSearchableWithCssQueries() {
        Document page = HttpFacade.parse("<div>Size</div><div>Current Version <b>2.3</b></div>", "https://example.test/");
        // containsOwn matches only the second div, by its own text; text() then adds the nested b,
        // which gives "Current Version 2.3".
        assertEquals("Current Version 2.3", page.select("div:containsOwn(Current Version)").text());
    }

    @Test
    public void executeGetsThePageWithItsUserAgentAndCookieAndFailsOnAnErrorStatus() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("<p>" + exchange.getRequestHeaders().getFirst("User-Agent") + "</p><b>"
                    + exchange.getRequestHeaders().getFirst("Cookie") + "</b>").getBytes(StandardCharsets.UTF_8);
            // Only /page gets 200; any other path gets 404 with the same body, so the failure
            // comes from the status alone.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/page") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            Document page = HttpFacade.connect(url + "/page").setTimeout(5000).setHeader("agent/1").setCookie("c=1").execute();
            assertEquals("agent/1", page.select("p").text());
            assertEquals("c=1", page.select("b").text());
            try {
                // No user agent or cookie is set here; the call must throw IOException for the 404
                // before any page is returned.
                HttpFacade.connect(url + "/missing").setTimeout(5000).execute();
                fail("a 404 gave a page");
            } catch (IOException expected) {
            }
        } finally {
            server.stop(0);
        }
    }
}
