/*
 * Records user events in an in-memory list capped at MAX_EVENTS and writes each one to logcat at
 * debug level. Every public tracking method ends in record. record builds an Event stamped with
 * the current userId and time, appends it under a lock on the list, and evicts the oldest entry
 * once the cap is passed. The user id, login type, VIP and recharge fields are static state shared
 * by the whole process. setUserId must be called before events are tracked for them to carry the
 * id, and reset clears that state but keeps the recorded events.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event tracking. Events are kept in a local log (the last MAX_EVENTS, readable with getEvents())
 * and written to logcat; nothing is sent anywhere. The many method names are the ones the screens
 * call; they all record one Event.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final int MAX_EVENTS = 500;

    /**
     * VIP state of the current user as last seen by a screen; only attached to the log.
     */
    public static int isVip;
    public static int rechargeState;

    /**
     * Copied into each Event when the Event is created, so later changes do not alter events
     * already recorded.
     */
    private static long userId;
    private static String loginType = "";
    /**
     * Ordered oldest first. The list is also the lock for every access, so record and getEvents
     * can run on different threads.
     */
    private static final List<Event> events = new ArrayList<>();

    public static class Event {
        public final String name;
        public final int code;
        public final int type;
        public final long targetId;
        public final Map<String, Object> params;
        public final long userId;
        public final long time;

        Event(String name, int code, int type, long targetId, Map<String, ?> params) {
            this.name = name;
            this.code = code;
            this.type = type;
            this.targetId = targetId;
            // A null map becomes an empty map, and a given map is copied in its iteration order,
            // so later changes by the caller are not seen.
            this.params = params == null ? Collections.<String, Object>emptyMap()
                    : new LinkedHashMap<String, Object>(params);
            this.userId = Analytics.userId;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            // For example: "login code=0 type=0 target=0 uid=42 {loginType=qq}". Empty params add
            // nothing.
            return name + " code=" + code + " type=" + type + " target=" + targetId + " uid=" + userId
                    + (params.isEmpty() ? "" : " " + params);
        }
    }

    private static void record(String name, int code, int type, long targetId, Map<String, ?> params) {
        Event event = new Event(name, code, type, targetId, params);
        synchronized (events) {
            events.add(event);
            // With the cap at 500, adding the 501st event removes index 0, so the 500 newest
            // remain. Logging happens after the lock is released.
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
        Log.d(TAG, event.toString());
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            // Returns a copy taken under the lock, so callers can iterate while new events arrive.
            return new ArrayList<>(events);
        }
    }

    public static void setUserId(long uid) {
        userId = uid;
    }

    public static void setLoginType(Context context, String type) {
        // A null type is stored as an empty string before the login_type event is recorded with
        // it.
        loginType = type == null ? "" : type;
        record("login_type", 0, 0, 0, Collections.singletonMap("loginType", loginType));
    }

    /**
     * Forgets the user (logout).
     */
    public static void reset() {
        // Recorded events and the user ids inside them are kept.
        userId = 0;
        loginType = "";
        isVip = 0;
        rechargeState = 0;
    }

    // name + code

    public static void trackEvent(String name, int code) {
        // Type and target default to 0 and params to none; every name-plus-code alias below ends
        // here.
        record(name, code, 0, 0, null);
    }

    public static void onEvent(String name, int code) {
        trackEvent(name, code);
    }

    public static void logEvent(String name, int code) {
        trackEvent(name, code);
    }

    public static void track(String name, int code) {
        trackEvent(name, code);
    }

    public static void reportEvent(String name, int code) {
        trackEvent(name, code);
    }

    public static void reportClick(String name, int code) {
        trackEvent(name, code);
    }

    public static void trackEventSimple(String name, int code) {
        trackEvent(name, code);
    }

    public static void onEventWithCode(String name, int code) {
        trackEvent(name, code);
    }

    public static void trackPage(String name, int code) {
        trackEvent(name, code);
    }

    // name + code + type (entrance, login type, event code ...)

    public static void trackEventWithType(String name, int code, int type) {
        // Target defaults to 0 and params to none for the aliases that also pass a type.
        record(name, code, type, 0, null);
    }

    public static void onEvent(String name, int code, int type) {
        trackEventWithType(name, code, type);
    }

    public static void recordEvent(String name, int code, int type) {
        trackEventWithType(name, code, type);
    }

    public static void trackPage(String name, int code, int type) {
        trackEventWithType(name, code, type);
    }

    // name + code + type + target user

    public static void trackEvent(String name, int code, int type, long targetId) {
        record(name, code, type, targetId, null);
    }

    public static void onEvent(String name, int code, int type, long targetId) {
        trackEvent(name, code, type, targetId);
    }

    public static void reportEvent(String name, int code, int type, long targetId) {
        trackEvent(name, code, type, targetId);
    }

    public static void report(String name, int code, int type, long targetId) {
        trackEvent(name, code, type, targetId);
    }

    public static void trackMemberEvent(String name, int code, int type, long targetId) {
        trackEvent(name, code, type, targetId);
    }

    public static void logEnter(String name, int code, int type, long targetId) {
        trackEvent(name, code, type, targetId);
    }

    // name + code + params

    public static void trackEventWithParams(String name, int code, Map<String, ?> params) {
        record(name, code, 0, 0, params);
    }

    public static void trackEvent(String name, int code, Map<String, ?> params) {
        trackEventWithParams(name, code, params);
    }

    public static void track(String name, int code, Map<String, ?> params) {
        trackEventWithParams(name, code, params);
    }

    public static void trackWithParams(String name, int code, Map<String, ?> params) {
        trackEventWithParams(name, code, params);
    }

    public static void onEventWithParams(String name, int code, Map<String, ?> params) {
        trackEventWithParams(name, code, params);
    }

    public static void logEventWithParams(String name, int code, Map<String, ?> params) {
        trackEventWithParams(name, code, params);
    }

    public static void logStay(String name, int code, Map<String, ?> params) {
        trackEventWithParams(name, code, params);
    }

    public static void logEventWithParams(String name, int code, int type, long targetId, Map<String, ?> params) {
        // The only method that sets every field of an Event at once.
        record(name, code, type, targetId, params);
    }

    // context + event key (string ids of the analytics console)

    public static void onEvent(Context context, String key) {
        // The key becomes the event name, with code, type and target all 0.
        record(key, 0, 0, 0, null);
    }

    public static void logEvent(Context context, String key) {
        onEvent(context, key);
    }

    public static void reportEvent(Context context, String key) {
        onEvent(context, key);
    }

    public static void trackPage(Context context, String key) {
        onEvent(context, key);
    }

    public static void logPageView(Context context, String key) {
        onEvent(context, key);
    }

    public static void goddessDialog(Context context, String key) {
        onEvent(context, key);
    }

    public static void onLogin(Context context, String type) {
        // Unlike setLoginType, nothing is stored, and a null type goes into the params map as it
        // is.
        record("login", 0, 0, 0, Collections.singletonMap("loginType", type));
    }

    public static void reportLogin(Context context, String type) {
        onLogin(context, type);
    }

    public static void onEventWithParams(Context context, String key, Map<String, ?> params) {
        record(key, 0, 0, 0, params);
    }

    public static void track(Context context, String key, Map<String, ?> params) {
        onEventWithParams(context, key, params);
    }
}
