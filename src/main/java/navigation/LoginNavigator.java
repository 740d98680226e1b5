/*
 * An eager singleton whose only job is to pass the given activity to LoginHelper's login; it keeps
 * no state of its own.
 */
package navigation;

import com.cyteren.jy.activity.BaseActivity;

import app.login.LoginHelper;

/**
 * Leads a logged-out user to the login flow.
 */
public class LoginNavigator {

    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    public void toLogin(BaseActivity activity) {
        LoginHelper.getInstance().login(activity);
    }
}
