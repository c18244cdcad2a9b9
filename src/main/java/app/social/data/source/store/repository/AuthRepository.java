package app.social.data.source.store.repository;

import com.evratix.thinksnsplus.base.AppApplication;

/**
 * Whether a user is signed in.
 */
public class AuthRepository {
    /**
     * Signed in exactly while the application holds an auth bean.
     */
    public boolean isLogin() {
        return AppApplication.getAuthBean() != null;
    }
}
