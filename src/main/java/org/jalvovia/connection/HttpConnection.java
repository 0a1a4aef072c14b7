/*
 * Holds the request settings through setters that each return this, so calls chain, then execute
 * opens an HttpURLConnection, applies them and hands the body, read as UTF-8, to HtmlParser with
 * the URL as base. Nothing is sent before execute, so the setters may come in any order, but
 * setUrl must come before execute.
 */
package org.jalvovia.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.jalvovia.Connection;
import org.jalvovia.dom.Document;
import org.jalvovia.parser.HtmlParser;

/**
 * GETs a page with the timeout, User-Agent (setHeader) and Cookie (setCookie) set, and parses it.
 */
public class HttpConnection implements Connection {

    private String url;
    /**
     * Used as both the connect and the read timeout; left at 0, HttpURLConnection waits without
     * limit.
     */
    private int timeout;
    private String header;
    private String cookie;

    @Override
    public Connection setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public Connection setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public Connection setHeader(String header) {
        this.header = header;
        return this;
    }

    @Override
    public Connection setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    /**
     * A status of 400 or more throws an IOException, as HttpURLConnection does.
     */
    @Override
    public Document execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (header != null) {
            connection.setRequestProperty("User-Agent", header);
        }
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        // The try-with-resources closes the stream and the finally disconnects, even when reading
        // or parsing throws.
        try (InputStream in = connection.getInputStream()) {
            return HtmlParser.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), url);
        } finally {
            connection.disconnect();
        }
    }
}
