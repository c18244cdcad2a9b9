package think.im.ui

import android.util.DisplayMetrics
import sdk.messaging.chat.core.base.app.AppHelper

/**
 * @desc 屏幕尺寸工具类(获取屏幕尺寸)
 */

// 将dp转换为像素点数
fun dpToPx(dp: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
    // 0.5 gives 5.
    return (dp * AppHelper.instance.getResources().getDisplayMetrics().density + 0.5f).toInt()
}

/**
 * 获取屏幕高度
 *
 * @return 屏幕高度
 */
val screenHeight: Int
    get() {
        return AppHelper.instance.getResources().getDisplayMetrics().heightPixels
    }

/**
 * 获取屏幕宽度
 *
 * @return 屏幕宽度
 */
val screenWidth: Int
    get() {
        return AppHelper.instance.getResources().getDisplayMetrics().widthPixels
    }

/**
 * 将px转换成dp
 *
 * @param px 属性值
 * @return 转化后数据
 */
fun pxToDp(px: Float): Int {
    // The same rounding applies in reverse: 5px at density 2 is 2.5, plus 0.5 gives 3.
    return (px / AppHelper.instance.getResources().getDisplayMetrics().density + 0.5f).toInt()
}

/**
 * 获取屏幕大小
 *
 * @return 屏幕高宽String
 */
fun getScreenSize(): String {
    val dm: DisplayMetrics = AppHelper.instance.getResources().getDisplayMetrics()
    // Width comes first, so a 1080 by 1920 screen gives "1080X1920".
    return "${dm.widthPixels}X${dm.heightPixels}"
}
