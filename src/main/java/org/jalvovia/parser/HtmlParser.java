/*
 * Wraps jsoup's parse of an html string in the package's own Document; baseUri is what relative
 * links resolve against.
 */
package org.jalvovia.parser;

import org.jalvovia.dom.Document;
import org.jsoup.Jsoup;

/**
 * Parses html strings to documents
 */
public class HtmlParser {

    public static Document parse(String html, String baseUri) {
        return new Document(Jsoup.parse(html, baseUri));
    }
}
