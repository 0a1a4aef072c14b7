package org.jalvovia.connection;

import org.jalvovia.Connection;

/**
 * Builds the connections that HttpFacade hands out
 */
public class ConnectionFactory {

    public static Connection connect(String url) {
        return new HttpConnection().setUrl(url);
    }
}
