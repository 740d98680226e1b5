/*
 * Wraps one private SharedPreferences file named PREFS_NAME. Typed getters take the raw value from
 * getAll() and convert it themselves, so a value stored under another type is converted, or gives
 * the default, instead of throwing. Writes go through apply(). DeviceUtils, FeatureToggle and
 * TextFormatter keep their values here.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyteren.jy.App;

import java.util.Map;

/**
 * Key/value settings of the app, kept in one SharedPreferences file, so a value written by one
 * screen is read by the next and survives a restart. Getters accept a value stored under another
 * number type (an int read with getLong, a long read with getInt) instead of failing.
 */
public class SpUtils {

    public static final String PREFS_NAME = "jy_prefs";

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPrefs() {
        return getPrefs(App.getInstance());
    }

    public static SharedPreferences getPrefs(Context context) {
        // Every context resolves to the same file by name, so values written through one context
        // are read through any other.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Object read(String key) {
        // Reading from the map of all entries avoids the typed SharedPreferences getters, which
        // throw when the stored type differs from the one asked for.
        Map<String, ?> all = getPrefs().getAll();
        return all.get(key);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        Object value = read(key);
        // Any stored type comes back as text: an int 5 reads as "5" and a boolean as "true".
        return value == null ? defValue : String.valueOf(value);
    }

    public static String getStringValue(String key, String defValue) {
        String value = getString(key, defValue);
        // An empty stored value falls back to the default, e.g. a config URL not sent by the server.
        return value == null || value.length() == 0 ? defValue : value;
    }

    public static long getLong(String key, long defValue) {
        Object value = read(key);
        // A stored Integer, Float or Long is accepted, so 5 gives 5L and a Float 2.7 gives 2. A
        // string is parsed, so "42" gives 42, and unparsable text gives the default.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static int getInt(String key, int defValue) {
        Object value = read(key);
        if (value instanceof Number) {
            // A Long too large for an int is cut to its low 32 bits by intValue, not clamped.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // A number counts as true when its intValue is non-zero, so 0/1 config flags work. A
            // string counts as true for "true" in any case or "1"; any other text is false rather
            // than the default.
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return defValue;
    }

    /**
     * True when the flag is stored as true (or a non-zero number).
     */
    public static boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so the next read
        // sees the value even before it is saved.
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, Object value) {
        put(getPrefs(), key, value);
    }

    public static void clear() {
        // This also removes keys other classes keep here, such as the stored device id and the
        // feature switches.
        getPrefs().edit().clear().apply();
    }

    /**
     * Stores value under its own type: Boolean, Integer, Long, Float, otherwise its String form.
     */
    public static void put(Context context, String key, Object value) {
        put(getPrefs(context), key, value);
    }

    /**
     * Reads key with the type of defaultObject, which is returned when nothing is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences prefs = getPrefs(context);
        // An absent key returns defaultObject itself, not a converted copy.
        if (!prefs.contains(key)) {
            return defaultObject;
        }
        // The typed readers go through App's context, which names the same file, so their result
        // matches the contains check above.
        if (defaultObject instanceof Boolean) {
            return getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            // Floats have no typed reader above, so any stored number is converted here.
            Object value = prefs.getAll().get(key);
            return value instanceof Number ? ((Number) value).floatValue() : defaultObject;
        } else if (defaultObject instanceof String) {
            return getString(key, (String) defaultObject);
        }
        // A default of any other type, or null, returns the raw stored value.
        return prefs.getAll().get(key);
    }

    private static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null value removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other objects are stored by String.valueOf and come back only as text. For example,
            // a Double 1.5 is stored as "1.5", and getLong then gives its default.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
