package core.diag.app.user;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;

/**
 * The signed-in user's role: a driver (user type 1) and whether they use the app free (no VIP).
 */
public class UserRoleUtils {
    public static final int TYPE_DRIVER = 1;

    private static UserInfoBean user() {
        AuthBean auth = AppApplication.getAuthBean();
        return auth == null ? null : auth.getUser();
    }

    public static boolean isDriver() {
        UserInfoBean user = user();
        return user != null && user.getType() == TYPE_DRIVER;
    }

    public static boolean isFreeUser() {
        UserInfoBean user = user();
        return user == null || !user.isVip();
    }
}
