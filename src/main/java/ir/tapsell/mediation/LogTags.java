/*
 * Holds the mediation layer's log tag strings, each passed once through Tag.checkValue in a static
 * block when the class loads and then kept in a public constant. Callers can read the constants
 * directly or through the getters on the shared instance, which return the same values.
 */
package ir.tapsell.mediation;

import logging.Tag;

public final class LogTags {
    /**
     * Shared instance for the getter methods; the getters only read static fields, so any instance
     * returns the same strings.
     */
    public static final LogTags instance = new LogTags();

    public static final String mediatorTag;
    public static final String adapterTag;
    public static final String waterfallTag;
    public static final String requestTag;
    public static final String showTag;
    public static final String reportTag;
    public static final String proxyTag;

    static {
        mediatorTag = Tag.checkValue("Mediator");
        adapterTag = Tag.checkValue("Adapter");
        waterfallTag = Tag.checkValue("Waterfall");
        requestTag = Tag.checkValue("Request");
        showTag = Tag.checkValue("Show");
        reportTag = Tag.checkValue("Report");
        proxyTag = Tag.checkValue("Proxy");
    }

    public final String getAdapterTag() {
        return adapterTag;
    }

    public final String getMediatorTag() {
        return mediatorTag;
    }

    public final String getProxyTag() {
        return proxyTag;
    }

    public final String getReportTag() {
        return reportTag;
    }

    public final String getRequestTag() {
        return requestTag;
    }

    public final String getShowTag() {
        return showTag;
    }

    public final String getWaterfallTag() {
        return waterfallTag;
    }
}
