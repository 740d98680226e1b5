/*
 * Hides contact accounts exactly when FeatureToggle.isEnabled() is true; nothing else is
 * consulted.
 */
package utils;

/**
 * Rules about other users' data shown to the logged-in user.
 */
public class UserUtils {

    /**
     * Contact accounts are hidden when the server's account-protection switch is on, so unlocking
     * a chat then unlocks the chat only.
     */
    public static boolean isContactHidden() {
        return FeatureToggle.isEnabled();
    }
}
