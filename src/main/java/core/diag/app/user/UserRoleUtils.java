package core.diag.app.user;

import com.evratix.common.config.ApplicationConfig;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.utils.DemoTpmsUtils;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

import app.core.storage.prefs.PreferenceHelper;
import app.settings.AppConstants;

/**
 * The signed-in user's role: a driver (user type 1) and whether they use the app free (no VIP);
 * and the kind of the device in use (its sn_type, kept as "is_sn_type" when the device is chosen),
 * which gives its reports' label colour.
 */
public class UserRoleUtils {
    public static final int TYPE_DRIVER = 1;
    /** two of the mini devices' kinds */
    public static final int SN_TYPE_BT200_PRO = 2, SN_TYPE_DIAG2 = 3;
    /** the kinds of a maintenance-only tool, a safe device and a device sold with the membership offer */
    public static final int SN_TYPE_RESET_TOOL = 6, SN_TYPE_SAFE = 7, SN_TYPE_PROMOTION = 8;

    /**
     * Null when no one is signed in or the auth bean holds no user.
     */
    private static UserInfoBean user() {
        AuthBean auth = AppApplication.getAuthBean();
        return auth == null ? null : auth.getUser();
    }

    public static boolean isDriver() {
        UserInfoBean user = user();
        // A guest, having no user, is never a driver.
        return user != null && user.getType() == TYPE_DRIVER;
    }

    /** no one is signed in */
    public static boolean isGuestUser() {
        return user() == null;
    }

    /** a user of a device another account owns; the app keeps no such accounts */
    public static boolean isSubUser() {
        return false;
    }

    public static boolean isBt200ProUser() {
        return snType() == SN_TYPE_BT200_PRO;
    }

    public static boolean isDiag2User() {
        return snType() == SN_TYPE_DIAG2;
    }

    /** a device that runs maintenance functions only */
    public static boolean isResetTool() {
        return snType() == SN_TYPE_RESET_TOOL;
    }

    public static boolean isSafeDevice() {
        return snType() == SN_TYPE_SAFE;
    }

    public static boolean isPromotionDevice() {
        return snType() == SN_TYPE_PROMOTION;
    }

    /**
     * With no one signed in, the user counts as free.
     */
    public static boolean isFreeUser() {
        UserInfoBean user = user();
        return user == null || !user.isVip();
    }

    /** the demo on the simulated car runs (no device) */
    public static boolean isTrialMode() {
        // Read on each call, so leaving or entering the demo takes effect at once.
        return PreferenceHelper.getInstance(ApplicationConfig.context).getBoolean(DemoTpmsUtils.KEY_DEMO, false);
    }

    /** a safe device with bought software that has expired: it renews before it buys more */
    public static boolean isRenewRequired() {
        if (!isSafeDevice()) {
            return false;
        }
        String serialNo = PreferenceHelper.getInstance(ApplicationConfig.context).getString("serialNo");
        // One purchased and expired package of the chosen device is enough; an empty list gives
        // false.
        for (CarIcon icon : CarIconManager.getInstance().getCarIcons(serialNo)) {
            if ("1".equals(icon.getIsPurchased()) && icon.isExpired()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0 when no device kind was kept, which isColorTypeOne takes as a diagnosis device.
     */
    private static int snType() {
        return PreferenceHelper.getInstance(ApplicationConfig.context).getInt(AppConstants.IS_SN_TYPE, 0);
    }

    /** a diagnosis device */
    public static boolean isColorTypeOne() {
        return snType() == 0;
    }

    /** a mini device, of the three kinds 1 to 3 */
    public static boolean isColorTypeTwo() {
        return snType() == 1;
    }

    /**
     * Kind 2 is the same number as SN_TYPE_BT200_PRO.
     */
    public static boolean isColorTypeTwoAlt() {
        return snType() == 2;
    }

    public static boolean isColorTypeTwoOther() {
        // Kind 3 is the same number as SN_TYPE_DIAG2.
        return snType() == 3;
    }

    /** a driver's device, of the two kinds 4 and 5 */
    public static boolean isColorTypeThree() {
        return snType() == 4;
    }

    public static boolean isColorTypeThreeAlt() {
        return snType() == 5;
    }
}
