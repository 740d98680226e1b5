/*
 * Reads server switches from SpUtils at call time, so a newly stored config applies at once
 * without a restart. Named switches have their own keys. Page switches share one key scheme built
 * from the page number, which the page methods both read and write.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Switches the server sends with the global config. Whoever loads the config stores them in
 * SpUtils under the keys below (booleans, or 0/1 numbers); an absent switch is off. The numbered
 * switches say on which page an optional step (such as asking for permissions) runs; they are
 * stored as "switch_<page>".
 */
public class FeatureToggle {

    /** Hide contact accounts (WeChat) of unverified users, and blur ID-card numbers in chats. */
    public static final String KEY_ACCOUNT_PROTECT = "switch_account_protect";
    /** Ask women for a WeChat id when they complete their profile. */
    public static final String KEY_WECHAT = "switch_wechat";
    /** Hide the "burn after reading" option of album photos. */
    public static final String KEY_FIRE_HIDDEN = "switch_fire_hidden";
    /** Paid album photos earn their owner money. */
    public static final String KEY_ALBUM_INCOME = "switch_album_income";
    /** Offer the server's default avatar (SpUtils "defaultAvatar") on the profile form. */
    public static final String KEY_DEFAULT_AVATAR = "switch_default_avatar";

    /**
     * This no-argument isEnabled is the account protection switch (KEY_ACCOUNT_PROTECT), not a
     * page switch.
     */
    public static boolean isEnabled() {
        return SpUtils.getBoolean(KEY_ACCOUNT_PROTECT, false);
    }

    public static boolean isWechatEnabled() {
        return SpUtils.getBoolean(KEY_WECHAT, false);
    }

    public static boolean isFireHidden() {
        return SpUtils.getBoolean(KEY_FIRE_HIDDEN, false);
    }

    public static boolean isFeatureEnabled() {
        return SpUtils.getBoolean(KEY_ALBUM_INCOME, false);
    }

    /**
     * On only when the switch is set and the config gave a default avatar.
     */
    public static boolean isDefaultAvatarEnabled() {
        // Both conditions are needed: with the switch on but no stored "defaultAvatar" value, this
        // stays false, so the form never offers an empty avatar.
        return SpUtils.getBoolean(KEY_DEFAULT_AVATAR, false)
                && !TextUtils.isEmpty(SpUtils.getString("defaultAvatar", ""));
    }

    /**
     * Page 3 maps to the key "switch_3".
     */
    private static String pageKey(int page) {
        return "switch_" + page;
    }

    public static boolean isEnabled(Context context, int page) {
        return SpUtils.getBoolean(pageKey(page), false);
    }

    public static boolean isSwitchOn(Context context, int page) {
        return isEnabled(context, page);
    }

    /**
     * Only turns a page switch on; nothing here turns one off, which is left to whoever stores the
     * config, for example by storing false or 0.
     */
    public static void setEnabled(Context context, int page) {
        SpUtils.putBoolean(pageKey(page), true);
    }
}
