package state;

import AppState.BasicDataType;

/**
 * Process-wide state flags shared between screens. All start false/empty on every start of the
 * app; screens set them as they learn the state.
 */
public class AppState {

    /** Browsing without an account. */
    public static boolean isGuest;
    /** Visitor mode: some content (paid appointments) stays hidden. */
    public static boolean visitorMode;
    /** The visitor period has ended. */
    public static boolean isExpired;
    /** The user is hidden by the server; publishing is refused. */
    public static boolean isHiddenUser;
    /** Basic-data list with the hobbies. */
    public static String basicDataKey = BasicDataType.HOBBY;
    /** The VIP offer is still to be shown. */
    public static boolean needShowVip;
    /** The user still has to set an avatar. */
    public static boolean needAvatar;
    /** Recharging is switched off. */
    public static boolean rechargeDisabled;
    /** A payment is running. */
    public static boolean paying;
    /** An avatar change is waiting for review. */
    public static boolean pending;
    /** The official account is bound. */
    public static boolean bound;
    /** Install channel of the app. */
    public static String channelCode = "";
}
