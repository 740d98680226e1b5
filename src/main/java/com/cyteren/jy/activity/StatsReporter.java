/*
 * Thin static wrappers over Analytics. onEvent, report and trackWithCode all forward the same name
 * and code to trackEvent. trackWithUid adds a type and a uid, and reportEvent passes a parameter
 * map through trackEventWithParams.
 */
package com.cyteren.jy.activity;

import java.util.Map;

import analytics.Analytics;

/**
 * Reports the screens' events (name and code, sometimes a target user or parameters) to the app's
 * analytics.
 */
public class StatsReporter {

    public static void onEvent(String name, int code) {
        Analytics.trackEvent(name, code);
    }

    public static void report(String name, int code) {
        Analytics.trackEvent(name, code);
    }

    public static void trackWithCode(String name, int code) {
        Analytics.trackEvent(name, code);
    }

    public static void trackWithUid(String name, int code, int type, long uid) {
        Analytics.trackEvent(name, code, type, uid);
    }

    public static void reportEvent(String name, int code, Map<String, Object> params) {
        Analytics.trackEventWithParams(name, code, params);
    }
}
