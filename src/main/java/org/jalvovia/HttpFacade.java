package org.jalvovia;

import org.jalvovia.connection.ConnectionFactory;
import org.jalvovia.dom.Document;
import org.jalvovia.parser.HtmlParser;

/**
 * Http Library Facade (Algemen interface of the java http library)
 */
public class HttpFacade {

    /**
     * Creates a new connection to the given URL
     * @param url URL to connect to
     * @return connection to url
     */
    public static Connection connect(String url){
        // Static entry point; building the connection is left to ConnectionFactory.
        return ConnectionFactory.connect(url);
    }

    /**
     * Parses a html String to a document
     * @param html html string
     * @param baseUri base URI of the document
     * @return a document containing the html string
     */
    public static Document parse(String html, String baseUri){
        // Parsing is handed to HtmlParser, with baseUri passed along with the html.
        return HtmlParser.parse(html, baseUri);
    }
}
