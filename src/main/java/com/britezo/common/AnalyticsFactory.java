/*
 * Hands out an analytics tracker. Each call builds a new AnalyticsLogger, because the first
 * comparison always holds.
 */
package com.britezo.common;

public final class AnalyticsFactory {
    public static AnalyticsTracker getAnalytics() {
        if ("umeng".equals("umeng")) {
            return new AnalyticsLogger();
        }
        if ("flurry".equals("umeng")) {
            return new NoOpAnalyticsTracker();
        }
        return null;
    }
}
