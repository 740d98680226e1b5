package event;

/**
 * Events about the logged-in user, posted through RxBus.post.
 */
public class UserEvents {

    /** The own profile was saved. */
    public static final String PROFILE_UPDATED = "profile_updated";
}
