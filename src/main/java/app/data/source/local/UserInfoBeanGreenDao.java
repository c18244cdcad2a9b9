package app.data.source.local;

import android.app.Application;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;

/**
 * The local user-info store the home and account screens are handed.
 */
public class UserInfoBeanGreenDao {

    /**
     * An instance holds nothing; every lookup reads the signed-in user.
     */
    public UserInfoBeanGreenDao() {
    }

    public UserInfoBeanGreenDao(Application application) {
    }

    /** The kept user of that id: the signed-in user's, null for another id. */
    public UserInfoBean getSingleDataFromCache(Long userId) {
        AuthBean auth = AppApplication.getAuthBean();
        // Only the signed-in user is kept. With no one signed in, or a null id, the answer is
        // null.
        return auth != null && userId != null && userId == auth.getUser_id() ? auth.getUser() : null;
    }
}
