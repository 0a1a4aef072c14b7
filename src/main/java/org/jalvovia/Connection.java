/*
 * Declares a fluent HTTP client API: setters return the connection for chaining, and execute
 * fetches the page and yields a parsed Document.
 */
package org.jalvovia;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import org.jalvovia.dom.Document;

/**
 * Interface for Connection
 */
public interface Connection {

    Connection setUrl(String url);

    Connection setTimeout(int timeout);

    Connection setHeader(String header);

    Connection setCookie(String cookie);


    Document execute() throws IOException;

    /* Inner Interfaces */


    /**
     * KeyValue interface for Pair of String Keys and String Values
     */
    interface KeyValuePair {
        String getKey();
        String getValue();
    }

    /**
     * Request Base
     * @param <T> the implementing type
     */
    interface RequestBase<T extends RequestBase> {

        URL getUrl();

        /**
         * T is the implementing type, so setUrl, addHeader, setMethod and addData return it and
         * calls chain without casts, as Response and ParsingConnection do by binding T to
         * themselves.
         */
        T setUrl(URL url);

        T addHeader(String key, String value);

        Map<String ,String > getHeaders();

        Map<String ,String > getCookies();

        Method getMethod();

        T setMethod(Method method);

        T addData(String key, String value);
    }


    interface Response extends RequestBase<Response> {

        int getStatusCode();

        boolean isSuccess();

        boolean isRedirect();

        /**
         * Takes a byte count and returns the Response so the call can be chained.
         */
        Response setMaxSize(int numBytes);

        boolean hasCookies();
        Collection<KeyValuePair> getCookieList();

    }


    interface ParsingConnection extends RequestBase<ParsingConnection>{
        Document parse() throws IOException;
    }

    /**
     * The two request methods a RequestBase can carry through setMethod.
     */
    enum Method {
        GET, POST
    }
}
