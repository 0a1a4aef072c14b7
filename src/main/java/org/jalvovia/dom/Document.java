package org.jalvovia.dom;

import org.jsoup.select.Elements;

/**
 * A parsed html page; its elements are found with CSS queries (jsoup's selector syntax)
 */
public class Document {

    private final org.jsoup.nodes.Document document;

    public Document(org.jsoup.nodes.Document document) {
        this.document = document;
    }

    /**
     * Selects the elements that match a CSS query
     * @param query CSS query, e.g. "div:containsOwn(Current Version)"
     * @return the matching elements, whose text() joins their texts
     */
    public Elements select(String query) {
        return document.select(query);
    }
}
