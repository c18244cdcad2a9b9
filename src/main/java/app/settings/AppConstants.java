/*
 * Gathers the key names, file names, package names, product labels and fixed addresses that the
 * rest of the app compares against, plus a handful of mutable static fields that act as
 * process-wide state. Most members are public static final String or int fields set from literals,
 * which Java treats as constant variables: referencing classes copy the value in at compile time,
 * and reading one does not initialize AppConstants. Reading a non-final field or EASYDIAG4_PATH
 * does start initialization, which runs the field initializers and the static block in textual
 * order. That block reads ApplicationConfig.context, so the context must be assigned before the
 * first such read. Several constants hold identical text, so they compare equal and are
 * interchangeable in any equals test.
 */
package app.settings;

import android.os.Bundle;
import android.os.Environment;

import com.renvenix.diagnose.module.bean.diagnose.DsBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evratix.common.config.ApplicationConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.common.prefs.BaseSettings;

/**
 * 常量
 */

public class AppConstants extends BaseSettings {
    /**
     * Language names here are spelled-out words, such as this value and the ones at CHINESE and
     * ENGLISH, while DIAGNOSE_LANGUAGE_CODE_ENGLISH holds a two-letter code. The two forms never
     * compare equal, so "English".equals("EN") is false. A lookup must use the same form the data
     * was written with. Because String.equals is case-sensitive, "HkChinese" would also fail to
     * match this value.
     */
    public static final String LANGUAGE_HK_CHINESE = "HKChinese";
    public static final String CAR_OWNER_NAME = "car_owner_name";
    public static final String APP_X431_EURO_PRO4 = "X431_EURO_PRO4_APP";
    public static final String APP_X431_PAD3_HD2_CHERY = "X431_PAD3_HD2_CHERY_APP";
    public static final String DOWNLOADBIN_X431_HDIII_WIFI_RM08 = "DOWNLOADBIN_X431_HDIII_WIFI_RM08";
    public static final String IF_AUTO_LOGIN = "if_auto_login";
    /**
     * The result code is held as text, not as a number. Code that receives it as an int has to
     * convert first: "11220".equals(Integer.valueOf(11220)) is false, while
     * "11220".equals(String.valueOf(11220)) is true.
     */
    public static final String RESULT_CODE_11220 = "11220";
    public static final String GOLO_SELLER_APP_PATH_CN = "golo_seller_app_path_cn";
    public static final String IS_SMALL_ECOLOGY_PROJECT = "is_small_ecology_project";
    public static final String SERIAL_NO_CAR_PREFIX_NEW = "serialNo_car_Prefix_new";
    public static final String IS_PADIII_ECOLOGY = "is_padiii_ecology";
    /**
     * This is a complete request address whose query part is already attached, so it can be sent
     * unchanged. Any extra parameter has to be appended with "&" rather than "?", because the
     * string already contains a "?".
     */
    public static final String CONFIG_DELIVERY_INFO_URL = "https://apicloud.cloudvendor.example/api/api/configDeliveryInfo/getConfigInfoByAppId?appId=YOUR_APP_ID";
    public static final String DIAGNOSE_LANGUAGE_CODE_ENGLISH = "EN";
    public static final String CAR_TESTER = "car_tester";
    public static final String APP_X431PRO3S_USA = "X431PRO3S_USA_APP";
    public static final String APP_X431_PADIII_HDIII_JETUR = "X431_PADIII_HDIII_JETUR_APP";
    public static final String DOWNLOAD_MAXFLEX = "Download_Maxflex";
    /**
     * The file name is matched exactly as written, including its spelling. If the spelling is
     * changed, the constant points at a different file name, and any file stored under the old
     * name is no longer found through it.
     */
    public static final String REGISTER_LOAD_INFORMATION_FILE = "regiterload_information.txt";
    public static final String UNREGISTERED_LOGIN_REMAINING_USES = "\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570";
    public static final String GOLO_SELLER_APP_PATH_US = "golo_seller_app_path_us";
    /**
     * The stored text names a different project word than the constant's own name does. Matching
     * always happens on the value, so anything keyed by this constant uses that text, not the
     * constant name.
     */
    public static final String IS_TOOL_RETAILER_PROJECT = "is_mac_tools_project";
    public static final String DEALER_UPAN_PATH = "matco_upan_path";
    public static final String IS_PADIIIEN_PROJECT = "is_padiiien_project";
    /**
     * The outer list holds inner lists of DsBean. The field starts as null, so every reader must
     * test for null before iterating. Together with elapsedTimeAc it forms process-wide state that
     * is assigned through two separate fields. Nothing in this class ties the two updates
     * together, so a reader can observe one field changed before the other.
     */
    public static List<List<DsBean>> dataStreamGroups;
    /**
     * This is a second fixed request address whose action parameter is already in the query. Like
     * CONFIG_DELIVERY_INFO_URL, any further parameter must be joined with "&".
     */
    public static final String CONFIG_SERVICE_URLS_TEST = "http://app.test.vendor.example/dev/?action=config_service.urls";
    public static final String IS_SEND_DOWNLOADBIN = "isSend_Downloadbin";
    public static final String CAR_REMARK = "car_remark";
    public static final String APP_X431PRO3S_EURO = "X431PRO3S_EURO_APP";
    public static final String APP_X431_PADIII_PLUS_KOREA = "X431_PADIII_PLUS_KOREA_APP";
    public static final String DOWNLOADBIN_X431_PADIIIPLUS = "DOWNLOADBIN_X431_PADIIIPLUS";
    /**
     * Lookups must use the value exactly as spelled, including the doubled "n" in "warnning". A
     * corrected spelling would be a different key.
     */
    public static final String DOWNLOAD_WARNING_4G = "download_warnning_4g";
    public static final String IS_REMINDED_APP_USAGE_NUM = "isRemindedAppUsageNum";
    /**
     * The file name constants in this class are upper case. Since String.equals is case-sensitive,
     * "func.ini".equals(FUNC_INI) is false. Comparisons against names coming from a directory
     * listing need this exact casing or equalsIgnoreCase.
     */
    public static final String FUNC_INI = "FUNC.INI";
    public static final String IS_PADIII_2018KO = "is_padiii_2018KO";
    /**
     * These int constants are constant variables, so they can serve as case labels in a switch.
     * The numbering jumps from 14 to 21. A range test such as code >= 11 && code <= 24 therefore
     * also accepts 15 through 20, which none of these constants names.
     */
    public static final int TYPE_CODE_11 = 11;
    public static final String IS_PADIII_CZW_PROJECT = "is_padiii_czw_project";
    /**
     * The field starts as null and holds whatever text was last assigned, shared by the whole
     * process. Callers must handle the null case before using it.
     */
    public static String cachedText;
    /** the length in seconds of the recording {@link #dataStreamGroups} holds */
    public static int elapsedTimeAc;
    /**
     * These values are bare host names with no scheme, port or path. Any code that needs a URL has
     * to add a scheme prefix itself, while a host-name lookup can use the value as it is.
     */
    public static final String BAIDU_HOST = "www.baidu.com";
    public static final String IS_SEND_BOOT = "isSend_Boot";
    public static final String REMOTE_REPORT_URL = "remote_report_url";
    public static final String APP_X431_PRO3S_HDIII = "X431_PRO3S_HDIII_APP";
    public static final String APP_X431_PRO3SPLUS_KANDY = "X431_PRO3SPLUS_KANDY_APP";
    public static final String OSCILLOSCOPE_X431PADII = "Oscilloscope_X431PADII";
    public static final String THEME_TYPE = "theme_type";
    public static final String IS_REQUEST_UPDATE_DATA_OK = "isRequestUpdateDataOK";
    /**
     * FUNCCFG, FUNC_INI and FUNC_CLA hold three distinct texts that share the "FUNC" start. A
     * startsWith("FUNC") test matches all three, so telling them apart needs an exact equals.
     */
    public static final String FUNCCFG = "FUNCCFG";
    public static final String IS_ENABLE_MULTITASKING = "is_enable_multitasking";
    public static final int TYPE_CODE_12 = 12;
    public static final String IS_PADIII_CHERYHOLDING = "is_padiii_cheryholding";
    public static final String BLACKBOX_CURRENT_STATUS = "blackbox_current_status";
    public static final String GOOGLE_HOST = "www.google.com";
    public static final String IS_SEND_APK = "isSend_Apk";
    public static final String REPORT_LOGO_PATH = "report_logo_path";
    public static final String DIAGNOSTIC_APPLICATION = "Diagnostic_Application";
    public static final String APP_X431_PAD3_HD3_DFMC = "X431_PAD3_HD3_DFMC_APP";
    public static final String OSCILLOSCOPE_X431PRO = "Oscilloscope_X431Pro";
    public static final String UNUPDATE_SOFTWARE_NUM = "unupdateSoftwareNum";
    /**
     * The value uses mixed case, "OnLine". An equals test against "Online" or "online" returns
     * false.
     */
    public static final String ONLINE = "OnLine";
    public static final String CAN_SEARCH_CAR = "can_search_car";
    public static final int TYPE_CODE_13 = 13;
    public static final String IS_SUPPORT_AUTOUPGRADE = "is_support_autoupgrade";
    public static final String QQ_HOST = "www.qq.com";
    public static final String BLUETOOTH_ADDRESS = "bluetooth_address";
    public static final String CAR_VIN = "car_vin";
    public static final String DIAGNOSTIC_APPLICATION_II = "Diagnostic_ApplicationII";
    public static final String APP_X431_PRO3SPLUS_F6 = "X431_PRO3SPLUS_F6_APP";
    /**
     * Several values such as this one contain a literal dot. If one of them is passed to
     * String.split, matches or replaceAll, the dot acts as a regular-expression wildcard, so it
     * must be wrapped with Pattern.quote to be matched literally.
     */
    public static final String OSCILLOSCOPE_MAXIMUS2 = "Oscilloscope_MAXIMUS2.0";
    /**
     * The launcher package names are complete dotted Android package names. Comparing them with
     * equals against a package name string needs the full text, because a partial prefix does not
     * match.
     */
    public static final String HUAWEI_LAUNCHER_PACKAGE = "com.huawei.android.launcher";
    public static final String IS_OUT_LINE = "isOutLine";
    public static final String DATASTREAM_SHOW_FRAGMENT_KEY = "launch_datastream_show_fragment";
    public static final String IS_THROTTLE = "is_throttle";
    public static final int TYPE_CODE_14 = 14;
    public static final String ENABLE_RENEWALS = "enable_renewals";
    /**
     * The Bundle starts as null. Because the field holds a reference to one mutable Bundle, every
     * holder of that reference sees values put into it by any other caller until the field is
     * reassigned.
     */
    public static Bundle sharedBundle;
    public static final String APPLE_HOST = "www.apple.com";
    public static final String BLUETOOTH_NAME = "bluetooth_name";
    public static final String REPORT_COMMENT = "report_comment";
    public static final String DIAGNOSTIC_APPLICATION_PLUS = "Diagnostic_Application_Plus";
    public static final String APP_X431_PRO3S_F6 = "X431_PRO3S_F6_APP";
    public static final String SENSOR_APP_X431PADII = "SensorApp_X431PADII";
    public static final String LENOVO_LAUNCHER_PACKAGE = "com.lenovo.xlauncher";
    public static final String OUTLINE_FIRST_USAGE_TIME = "outlineFirstUsageTime";
    /**
     * The stored text differs from the constant's name. Code that reads or writes under this key
     * uses the value, so renaming the constant is harmless, while changing the value changes the
     * key.
     */
    public static final String SESSION_TOKEN = "launchToken";
    public static final String IS_PRO3S_2018 = "is_pro3s_2018";
    public static final int TYPE_CODE_21 = 21;
    public static final String CURRENT_TIME = "current_time";
    public static final String TCAR_IS_NEED_CHECK_LICENSE = "tcar_isneed_check_license";
    /**
     * These are fixed document addresses. The Pro guide has separate English and Chinese
     * constants, while this class defines only an English one for the PadII guide. A language
     * switch over these needs its own fallback for the missing case.
     */
    public static final String GOLO_GUIDE_PADII_EN_URL = "https://mycar.vendor.example/pdf/golo_guide_PadII_en.pdf";
    public static final String DIAGNOSE_LOG_SWITCH = "diagnose_log_switch";
    public static final String REPORT_VEHICLE_INFO = "report_vehicle_info";
    public static final String DIAGNOSTIC_APPLICATION_II_PLUS = "Diagnostic_ApplicationII_Plus";
    public static final String APP_X431_PADIII_F6 = "X431_PADIII_F6_APP";
    public static final String SENSOR_APP_X431PRO = "SensorApp_X431Pro";
    public static final String ANDROID_LAUNCHER_PACKAGE = "com.android.launcher";
    public static final String UNUPDATE_SOFTWARE_NUM_FOR_HEAVYDUTY = "unupdateSoftwareNumForHeavyduty";
    public static final String SHOW_CY_INFORMATION_TIPS = "show_cy_infomation_tips";
    public static final String IS_PADIII_USA = "is_padiii_usa";
    public static final int TYPE_CODE_22 = 22;
    public static final String ENABLE_HOME_PAGE_ONLINE_SERVICE = "enable_home_page_online_service";
    public static final String GOLO_GUIDE_PRO_EN_URL = "https://mycar.vendor.example/pdf/golo_guide_Pro_Pro3_en.pdf";
    public static final String IS_GOLO = "is_golo";
    /**
     * The value is spelled "clud", and lookups must use that exact text. A key spelled
     * "cloud_license_plate" is a different key.
     */
    public static final String CLOUD_LICENSE_PLATE = "clud_license_plate";
    /**
     * The value ends with a space. "Diagnostic_Application ".equals(DIAGNOSTIC_APPLICATION) is
     * false, and calling trim() on incoming text before comparing would make it equal
     * DIAGNOSTIC_APPLICATION instead of this constant. The trailing space therefore has to be kept
     * on both sides of any comparison.
     */
    public static final String DIAGNOSTIC_APPLICATION_WITH_SPACE = "Diagnostic_Application ";
    public static final String APP_MAXFLEX = "Maxflex_APP";
    public static final String SENSOR_MAXIMUS2 = "Sensor_MAXIMUS2.0";
    public static final String IS_FIRST_RUN_WITH_CACHE = "isFirstRunWithCache";
    public static final String ICON_INI = "ICON.INI";
    public static final String DEVICE_ID = "device_id";
    public static final String IS_ECOLOGY = "is_ecology";
    public static final int TYPE_CODE_23 = 23;
    public static final String VIN_LIST = "vin_list";
    public static final String UPDATE_PDF = "UPDATE.PDF";
    public static final String GOLO_GUIDE_PRO_ZH_URL = "https://mycar.vendor.example/pdf/golo_guide_Pro_Pro3_zh.pdf";
    public static final String IS_USA_PROJECT = "is_usa_project";
    public static final String IS_SHOW_DIAGLOG_TIP = "is_show_diaglog_tip";
    /**
     * This value differs from DIAGNOSTIC_APPLICATION_PLUS only in the case of "PLUS".
     * String.equals keeps the two apart, but equalsIgnoreCase treats them as the same.
     */
    public static final String DIAGNOSTIC_APPLICATION_PLUS_UPPER = "Diagnostic_Application_PLUS";
    public static final String APP_X431_PADIII_PLUS_EXEED = "X431_PADIII_PLUS_EXEED_APP";
    public static final String BATTERY_TEST_X431PADII = "BatteryTest_X431PADII";
    /**
     * This key and IS_FIRST_RUN are separate texts. Setting one has no effect on a lookup made
     * with the other.
     */
    public static final String NO_DEVICE_WITH_IS_FIRST_RUN = "NoDeviceWithIsFirstRun";
    public static final String CURRENT_LANGUAGE = "currentLanguage";
    public static final String SIM_ICCID = "sim_iccid";
    public static final String IS_ECOLOGY_F6 = "is_ecology_F6";
    public static final int TYPE_CODE_24 = 24;
    public static final String APK_SOFT_NAME = "apk_soft_name";
    public static final String INTRODUCTION_PDF = "INTRODUCTION.PDF";
    public static final String IS_FIRST_RUN = "isFirstRun";
    public static final String IS_VENDOR_USA_PROJECT = "is_launch_usa_project";
    public static final String APP_X431_PRO3C = "X431_PRO3C_APP";
    public static final String APP_X431_PADIIIPLUS_DFLZM = "X431_PADIIIPLUS_DFLZM_APP";
    public static final String BATTERY_TEST_X431PRO = "BatteryTest_X431Pro";
    /**
     * The value starts with a lower-case "i" followed by a capital "S". Lookups have to reproduce
     * that casing exactly.
     */
    public static final String IS_GET_SERIAL_NUMBER_FAILED = "iSGetSerialNumberFailed";
    public static final String INSTALL_CLEAN_TOOL_APP = "install_clean_toolApp";
    public static final String HOST_IP = "host_ip";
    public static final String IS_SUPPORT_AIT_REPORT = "is_support_ait_report";
    /**
     * OPTION_THREE, typeThree and the other "1", "2" and "3" constants hold equal text. Because
     * all of them are initialized from literals, they start as the same interned String object, so
     * even == is true. Once a non-final type field is reassigned, == fails, while equals still
     * depends on the new text.
     */
    public static final String OPTION_THREE = "3";
    public static final String IF_UNINSTALL_APPS = "if_uninstall_apps";
    public static final String ATTENTION_PDF = "ATTENTION.PDF";
    // RSA 公钥
    public static final String PUBLIC_KEY_RSA = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg9lWpKaoVH5yB3/BhOCX4mX4HFauRuv5Ey6Ro7oelTkSTo1wjgSSB1usnNxOig/xqDvQkdA0KaEmIlTMCSxcDP5OMIljuQxrKv2Zk9Rw4gfXFCxdsousD8RApiN9qUcN0TdXe6gqeHnMlww4TqDf6NtPSXMfmWQXkcD0PB891o9pnIvS2rPxOTQ/4QXYHjI03fEe09HoHD8Ng7ZYdbZySbCV+COg8OsKazYtN9uEGMbFu0kQchRbzk4NnX99+kKA5hlobD9PqnCmGufTw1i2IYnjYbmlurhofgTiq1xkjyCBbw72pqUsRHwSP45EMZxy0yYBseCfJ76R4KS+5DfaQIDAQAB";
    public static final String IS_EUR_PROJECT = "is_eur_project";
    public static final String APP_X431_PROS = "X431_PROS_APP";
    public static final String APP_X431_PADIIIPLUS_US = "X431_PADIIIPLUS_US_APP";
    public static final String BATTERY_TEST_MAXIMUS2 = "BatteryTest_MAXIMUS2.0";
    public static final String CLEAN_VERSION = "clean_version";
    public static final String HOST_PORT = "host_port";
    public static final String IS_SUPPORT_BINDING_FLASH_DEVICES = "is_support_binding_flash_devices";
    /**
     * MODE_ONE and OPTION_ONE hold the same text, and so do MODE_TWO and OPTION_TWO. An equals
     * test cannot tell which of the two constants a value came from.
     */
    public static final String OPTION_ONE = "1";
    public static final String MODE_ONE = "1";
    public static final String PLATFORM_ANDROID = "android";
    public static final String GOLO_CUSTOMER_PUBLIC_ID = "golocustomer_publicid";
    public static final String IS_SORT = "is_sort";
    public static final String APP_X431_PROS_HANTENG = "X431_PROS_HANTENG_APP";
    public static final String APP_X431_PRO3SPLUS_BATURU = "X431_PRO3SPLUS_BATURU_APP";
    public static final String IGNITION_X431PADII = "Ignition_X431PADII";
    public static final String CLEAN_APP_DATA_SWITCH = "clean_app_data_switch";
    public static final String NET_INFO_TYPE = "netInfo_type";
    public static final String OPEN_INNER_TOOLS = "open_inner_tools";
    public static final String OPTION_TWO = "2";
    public static final String MODE_TWO = "2";
    /**
     * The value is spelled "firware", and any lookup must use that spelling.
     */
    public static final String TCAR_FIRMWARE_FILE = "tcar_firware_file";
    public static final String IS_RELEASE = "isRelease";
    public static final String IS_UPLOAD_REPORT = "is_upload_report";
    public static final String TRY_FLAG = "tryFlag";
    public static final String APP_X431_PROSPLUS_HANTENG = "X431_PROSPLUS_HANTENG_APP";
    public static final String APP_X431_PADIII_BATURU = "X431_PADIII_BATURU_APP";
    public static final String IGNITION_X431PRO = "Ignition_X431Pro";
    public static final String UNUPGRADE_SOFT_NUM_CHANGED = "unupgradeSoftNumChanged";
    public static final String REMOTE_HOST_IP = "remote_host_ip";
    /**
     * INDEX_0 through INDEX_5 run consecutively from 0 to 5. Code that loops over them can rely on
     * each one being one more than the previous.
     */
    public static final int INDEX_0 = 0;
    public static final String IS_NEED_HIDE_ICON = "is_need_hide_icon";
    public static final String CURRENT_DEVICE_DISTRICT = "current_device_district";
    public static final String FULL_SCAN_DIAGNOSE_TIME = "full_scan_diagnose_time";
    public static final String SERIAL_NO_PREFIX = "serialNo_Prefix";
    public static final String IS_SWING_LOGO = "is_swing_logo";
    public static final String TRY_FLAG_START_TIME = "tryFlagStartTime";
    public static final String APP_X431PROSPLUS = "X431PROSPLUS_APP";
    public static final String DOWNLOADBIN_X431_HD2 = "DOWNLOADBIN_X431_HD2";
    public static final String DOWNLOADBIN_X431_PRO3S = "DOWNLOADBIN_X431_PRO3S";
    public static final String HEAVYDUTY_SERIAL_NO_PREFIX = "heavyduty_serialNo_Prefix";
    public static final String IS_ENABLE_FAVORITES = "is_enable_favorites";
    public static final String REMOTE_HOST_PORT = "remote_host_port";
    public static final int INDEX_1 = 1;
    public static final String BMW_URL_UPLOAD = "BMW_URL_UPLOAD";
    public static final String ENABLE_BLACKLIST = "enable_blacklist";
    public static final String DEMO_INFO = "demo_info";
    public static final String SERIAL_NO_DEBUG_PREFIX = "serialNo_debug_Prefix";
    public static final String IS_GUIDE = "is_guide";
    public static final String LAST_REMIND_TIME = "lastRemindTime";
    public static final String APP_X431V_2016 = "X431V_2016_APP";
    public static final String DOWNLOADBIN_X431_PAD3 = "DOWNLOADBIN_X431_PAD3";
    public static final String DOWNLOADBIN_X431PRO3C = "DOWNLOADBIN_X431PRO3C";
    /**
     * The value reads "seria_no", and SERIAL_NO_PRODUCT_TYPE uses the same spelling. Both keys
     * must be used exactly as written.
     */
    public static final String HEAVYDUTY_SERIAL_NO_PRODUCT_TYPE = "heavyduty_seria_no_product_type";
    public static final String IS_ALLOW_GRAP_NO_UNIT = "is_allow_grap_no_unit";
    public static final String REMOTE_HOST_KEY = "remote_host_key";
    public static final int INDEX_2 = 2;
    public static final String BMW_URL_DOWNLOAD = "BMW_URL_DOWNLOAD";
    public static final String ENABLE_ADVERTISE = "enable_advertise";
    public static final String LOG_UPDATE = "log_update";
    public static final String PRODUCT_TYPE = "productType";
    public static final String GUIDE_PAGES = "guide_pages";
    public static final String DIAG_START_TIME = "diagStartTime";
    public static final String APP_X431VPLUS_2016 = "X431VPLUS_2016_APP";
    public static final String DOWNLOADBIN_X431_PADIII2017 = "DOWNLOADBIN_X431_PADIII2017";
    public static final String IGNITION_MAXIMUS2 = "Ignition_MAXIMUS2.0";
    public static final String CAR_SERIAL_NO = "carSerialNo";
    public static final String IS_COMBINED_GRAP_NO_SELECT = "is_combined_grap_no_select";
    public static final String REMOTE_HOST_PORT_TOKEN = "remote_host_port_token";
    public static final int INDEX_3 = 3;
    public static final String VW_URL_UPLOAD = "VW_URL_UPLOAD";
    public static final String CONFIG_CACHE_TIME = "configCacheTime";
    /**
     * The value ends in "oepn". A key spelled "log_diagnose_is_open" is a different key.
     */
    public static final String LOG_DIAGNOSE_IS_OPEN = "log_diagnose_is_oepn";
    public static final String PDT_TYPE = "pdt_type";
    public static final String IS_THEMES_COLORFUL = "is_themes_colorful";
    public static final String DIAG_END_TIME = "diagEndTime";
    public static final String APP_X431_HD2 = "X431_HD2_APP";
    public static final String DOWNLOAD_X431PADII = "DOWNLOAD_X431PADII";
    public static final String GOLO_BUSINESS_MANAGER_APK_PRO3 = "golo_Business_Manager_APK_Pro3";
    public static final String HEAVYDUTY_SERIAL_NO = "heavydutySerialNo";
    public static final String IS_ENABLE_SAMPLE_DS = "is_enable_sample_ds";
    public static final String ENABLE_ONLINE_PROGRAMMING = "enable_online_programming";
    public static final int INDEX_4 = 4;
    public static final String VW_URL_DOWNLOAD = "VW_URL_DOWNLOAD";
    public static final String WHITE_LIST = "white_list";
    public static final String DRIVER_FREE_TIP = "driver_free_tip";
    public static final String PRODUCT_TYPE_CODE = "productTypeCode";
    public static final String IS_SCREEN_SWITCH = "is_screen_switch";
    public static final String TOTAL_DIAG_TIME = "totalDiagTime";
    public static final String APP_X431_PRO3S_HD2 = "X431_PRO3S_HD2_APP";
    /**
     * Unlike most of their siblings, this value and the Pro3 and Pro4 ones contain a space before
     * the model name. Building such a name by joining parts with "_" gives "DOWNLOADBIN_X431_Pro",
     * which does not equal this constant.
     */
    public static final String DOWNLOADBIN_X431_PRO = "DOWNLOADBIN_X431 Pro";
    public static final String GOLO_BUSINESS_MANAGER_APK_PADII = "golo_Business_Manager_APK_PADII";
    public static final String LOGIN_AND_CHANGE_SERIALNO = "login_and_change_serialno";
    public static final String IS_DIVISION_UPGRADE_SHOW = "is_division_upgrade_show";
    public static final String ENABLE_TOOLBOX = "enable_Toolbox";
    public static final int INDEX_5 = 5;
    public static final String BENZ_URL_DOWNLOAD = "BENZ_URL_DOWNLOAD";
    public static final String REPORT_STYLE_TABLE = "report_style_table";
    public static final String FCA_UUIDS_KEY = "FCA_UUIDS_KEY";
    public static final String UPGRADE_CENTER_VERSION = "upgrade_center_version";
    public static final String DEFAULT_SCREEN_ORIENTATION = "default_screen_orientation";
    public static final String DIAG_TIME_DATE = "diagTime_date";
    public static final String APP_X431_PAD3 = "X431_PAD3_APP";
    public static final String DOWNLOADBIN_X431_PRO3 = "DOWNLOADBIN_X431 Pro3";
    public static final String GOLO_BUSINESS_MANAGER_APK_PRO = "golo_Business_Manager_APK_Pro";
    public static final String IS_CLEAR_HISTORY_VERSIONS = "is_clear_history_versions";
    public static final String IS_REMIND = "is_remind";
    /**
     * The value starts "sava_", and lookups have to match that exact text.
     */
    public static final String SAVE_PRINT_INFO_RESULT = "sava_print_info_result";
    public static final String TESTERS = "testers";
    public static final String BENZ_WEB_QUERY = "BENZ_WEB_QUERY";
    public static final String HD_DFLZSYOLZY = "HD_DFLZSYOLZY";
    public static final String FCA_UUID_KEY = "fca_uuid_key";
    public static final String DEBUG = "debug";
    public static final String IS_RESET_SWITCH = "is_reset_switch";
    public static final String VENDOR_NAME = "renvenix";
    public static final String APP_X431_PADIII2017 = "X431_PADIII2017_APP";
    public static final String DOWNLOADBIN_X431_PRO4 = "DOWNLOADBIN_X431 Pro4";
    public static final String GOLO_BUSINESS_MANAGER_APK_PRO3S = "golo_Business_Manager_APK_Pro3S";
    public static final String IS_HEAVYDUTY = "is_heavyduty";
    public static final String GOLO_SELLER_PRO_PACKAGE = "com.renvenix.golo3.seller.pro";
    public static final String SEARCH_KEY = "search_key";
    public static final String LAST_TESTER = "last_tester";
    /**
     * The value is lower-case hexadecimal text. A digest computed at run time only compares equal
     * with String.equals when it is rendered in lower-case hex with the same number of digits and
     * no separators.
     */
    public static final String APP_SIGNATURE_HASH = "24327a6a10c533262a148f52e6d43fae";
    public static final String IS_ADMINISTRATOR_FOR_BLOCK_CHAIN = "is_administrator_for_block_chain";
    public static final String FCA_UUID_VALUE = "fca_uuid_value";
    public static final String PACKAGE_PATH = "package_path";
    public static final String IS_PROVIDES_SEARCH = "is_provides_search";
    public static final String BROADCAST = "Broadcast";
    public static final String APP_X431HDIV = "X431HDIV_APPLICATION";
    public static final String DOWNLOADBIN_X431_PRO4D5 = "DOWNLOADBIN_X431_PRO4D5";
    public static final String UPDATE_TIME = "update_time";
    public static final String CLEAR_HISTORY_VERSIONS_SWITCH = "clear_history_versions_switch";
    public static final String GOLO_WELCOME_ACTIVITY = "com.renvenix.golo3.activity.WelcomeActivity";
    public static final String ENABLE_SHARE = "enable_share";
    public static final String COMPANY_ZIPCODE = "company_zipcode";
    public static final String ENABLE_VEHICLE_VOLTAGE = "enable_vehicle_voltage";
    public static final String IS_SAVE_USER_NAME_FOR_BLOCK_CHAIN = "is_save_user_name_for_block_chain";
    public static final String SUB_BRAND_NAME = "Evtavo";
    public static final String SERIAL_NO_PRODUCT_TYPE = "seria_no_product_type";
    public static final String DTC_HELP = "dtc_help";
    /**
     * Unlike most keys in this class, the value mixes upper-case letters, digits and lower case
     * with no underscores. It must be reproduced exactly wherever it is used.
     */
    public static final String DB6_IS_FIRST = "DB6isfirst";
    public static final String APP_X431_PADIII_HDIII = "X431_PADIII_HDIII_APP";
    public static final String DOWNLOAD_MAXIMUS2 = "DOWNLOAD_MAXIMUS2.0";
    public static final String REMIND_UPDATE_TIME = "remind_update_time";
    public static ArrayList<BasicSelectMenuBean> selectMenuList;
    /**
     * These action strings are full dotted names. Any sender and receiver that communicate through
     * one of them must use identical text, because a one-character difference means they never
     * match.
     */
    public static final String SELLER_MESSAGE_COUNT_ACTION = "com.renvenix.golo.action.seller.pro.messageCount";
    public static final String ENABLE_DELETE_PNG = "enable_delete_png";
    public static final String REPORT_CUSTOMER_NAME = "report_customer_name";
    public static final String SUPPORT_SYSTEM_CONTENTS_TABLE = "support_system_contents_table";
    public static final String TOKEN_BLOCKCHAIN = "tokenblockchain";
    public static final String SAFE_NEED_SHOW_RENEW_DIALOG = "SAFE_NEED_SHOW_RENEW_DIALOG";
    public static final String ENABLE_ONLINE_SERVICE = "enable_online_service";
    public static final String IS_ENABLE_SPEECH = "is_enable_speech";
    /**
     * OSCILLOSCOPE_PACKAGE_NAME holds the same text, so either constant can be used in comparisons
     * with the same result.
     */
    public static final String OSCILLOSCOPE_PACKAGE = "com.renvenix.oscilloscope";
    public static final String APP_X431PRO3SPLUS = "X431PRO3SPLUS_APP";
    public static final String DOWNLOAD_MAXGO = "DOWNLOAD_MaxGo";
    public static final String DIAG_BASE_SERVICE_APP = "DiagBaseService_App";
    public static final String IS_UPGRADE_NOT_COMPLETE = "is_upgrade_not_complete";
    public static final String SELLER_EXIT_ACTION = "com.renvenix.x431pro.action.goloseller.exit";
    public static final String DIAG_CLASS_NAME = "diag_class_name";
    public static final String REPAIR_TYPE = "repair_type";
    public static final String IS_SMALL_ECOLOGY_JACCARZY = "is_small_ecology_jaccarzy";
    public static final String IS_BLOCK_CHAIN_PROJECT = "is_block_chain_project";
    public static final String SHOW_BLUETOOTH_FIX_DOT = "SHOW_BLUETOOTH_FIX_DOT";
    public static final String ENABLE_PAYPAL_PINCARD = "enable_paypal_pincard";
    public static final String IS_PROVIDES_TRANSLATION = "is_provides_translation";
    public static final String SENSOR_PACKAGE = "com.renvenix.sensor";
    public static final String APP_X431PICC = "X431PICC_APP";
    public static final String DOWNLOADBIN_X431_HDIII = "DOWNLOADBIN_X431_HDIII";
    public static final String VIN_SCANNER_PACKAGE = "com.renvenix.x431pro.scanner.vin";
    public static final String IS_SELECT_HEAVYDUTY_AREA = "is_select_heavyduty_area";
    public static final String SELLER_MESSAGE_COUNT = "sellerMessageCount";
    public static final String UPGRADE_CLASS_NAME = "upgrade_class_name";
    public static final String ADDRESS_LINE1 = "address_line1";
    public static final String ENABLE_CARS_WALLET = "enable_cars_Wallet";
    public static final String IS_SHARE_MAINTENANCE_PROJECT = "is_share_maintenance_project";
    public static final String SHOW_BLUETOOTH_FIX_DOT_SN = "SHOW_BLUETOOTH_FIX_DOT_SN";
    public static final String SERIAL_NO = "serialNo";
    public static final String ENABLE_AUTO_SEARCH = "enable_AutoSearch";
    public static final String BATTERY_TEST_PACKAGE = "com.renvenix.batterytest";
    public static final String APP_X431_PRO3SPLUS_HANTENG = "X431_PRO3SPLUS_HANTENG_APP";
    public static final String DOWNLOADBIN_X431_HDIII_WIFI = "DOWNLOADBIN_X431_HDIII_WIFI";
    public static final String SYSTEM_OTA_APP = "SystemOTAApp";
    public static final String IS_PAIRING_HEAVYDUTY_DEVICE = "is_pairing_heavyduty_device";
    public static final String MINE_MESSAGE_NUM_CHANGED = "mineMessageNumChanged";
    public static final String IS_TORQUE_CAR_ICON_STYLE = "is_torque_car_icon_style";
    public static final String ADDRESS_LINE2 = "address_line2";
    /**
     * WALLET_PACKAGE_NAME repeats this exact text. Changing only one of the two would make them
     * diverge.
     */
    public static final String WALLET_PACKAGE = "com.launch.wallet";
    public static final String ENABLE_ADAS = "enable_adas";
    public static final String SHOW_FREE_RESET = "SHOWFREERESET";
    public static final String MESSAGE_NOTICE = "messageNotice";
    public static final String NEED_UPDATE_GOLO_GUIDE = "need_update_gologuide";
    public static final String OSCILLOSCOPE_PACKAGE_NAME = "com.renvenix.oscilloscope";
    public static final String APP_X431_PADIV = "X431_PADIV_APP";
    /**
     * This value is identical to DOWNLOADBIN_X431_HDIII_WIFI_RM08. Both constants compare equal,
     * and an edit to one does not carry over to the other.
     */
    public static final String DOWNLOADBIN_HDIII_WIFI_RM08 = "DOWNLOADBIN_X431_HDIII_WIFI_RM08";
    public static final String PADV_SYSTEM_OTA_APP = "PADV_SystemOTAApp";
    public static final int FLAG_0 = 0;
    public static final String SELLER_LOGOUT_ACTION = "com.renvenix.golo.action.seller.pro.logout";
    public static final String IS_SMALL_ECOLOGY_STYLE = "is_small_ecology_style";
    public static final String ADDRESS_CITY = "address_city";
    public static final String WALLET_PACKAGE_NAME = "com.launch.wallet";
    public static final String ENABLE_IM_NEW_UI = "enable_im_new_ui";
    /**
     * The value's spelling differs from the constant's name, beginning "DIVCE". Matching always
     * uses the value.
     */
    public static final String DEVICE_NAME_TO_NAME = "DIVCE_NAME_TO_NAME";
    /**
     * Although it is initialized to the same text as MESSAGE_NOTICE, this field is not final.
     * Assigning it changes only this field: MESSAGE_NOTICE, having been copied into referencing
     * classes at compile time, keeps its literal.
     */
    public static String messageNoticeKey = "messageNotice";
    public static final String ENABLE_BREAKPOINT_RESUME = "enable_breakpointresume";
    public static final String DIAG_BASE_SERVICE_PACKAGE = "com.renvenix.DiagBaseService";
    public static final String APP_ARTIPAD = "TOPDON_ArtiPad_APP";
    public static final String SCANPAD071_FIRMWARE = "ScanPad071 firmware";
    public static final String VIN_RECOGNITION_APP = "VIN_RECOGNITION_APP";
    public static final int FLAG_1 = 1;
    public static final String GOLO_SELLER_OVERSEA_PACKAGE = "com.renvenix.golo3.seller.oversea.pro";
    public static final String DIAG_ACTIVITY_CLASS_NAME_DEALER = "diag_activity_class_name_matco";
    public static final String ADDRESS_PROVINCE = "address_province";
    public static final String SUBSCRIBE_TOKEN = "subscribeToken";
    public static final String IS_SHOW_ODO = "is_show_odo";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String DEVICE_NAME = "device_name";
    public static final String ENABLE_UPLOAD_DOWNLOAD_LOG = "enable_upload_downloadlog";
    public static final String OTA_UPGRADE_PACKAGE = "com.renvenix.otaupgrade";
    public static final String APP_VCDS_S168 = "VCDS_S168_APP";
    public static final String SCANPAD101_FIRMWARE = "ScanPad101 firmware";
    public static final String DPU_LINK_MANAGER_SERVICES = "DPULinkManagerServices";
    /**
     * LEVEL_1 and LEVEL_2 are ordinary int constants. They are equal to FLAG_1, SWITCH_1, INDEX_1,
     * ITEM_1 and their "2" counterparts, so an int alone does not reveal which of these families
     * it came from.
     */
    public static final int LEVEL_1 = 1;
    public static final String TPMS_GUN_PREFIX = "tpms_gun_prefix";
    public static final String MANAGEMENT_ACTIVITY_CLASS_NAME_DEALER = "management_activity_class_name_matco";
    public static final String ADDRESS_PROVINCE_ZH = "address_province_zh";
    public static final String PDT_TYPE_ID = "pdtTypeId";
    public static final String LOGIN_CHAIN_USERNAME = "login_chain_username";
    public static final String DEFAULT_ADDRESS_ID = "default_address_id";
    public static final String TPMS_SAVE_SN = "tpms_save_sn";
    public static final String ENABLE_HISTORY_DIAGNOSE = "enable_history_diagnose";
    public static final String ETHERNET_SERVICE_PACKAGE = "com.renvenix.ethernetservice";
    public static final String APP_X431_PRO_HP = "X431_PRO_HP_APP";
    public static final String X431V_FIRMWARE = "X431 V firmware";
    public static final String APP_REPAIR_PLATFORM = "Icarzoo_App";
    public static final int LEVEL_2 = 2;
    public static final String TPMS_GUN_PRODUCT_TYPE = "tpms_gun_product_type";
    public static final String APPLICATION_ACTIVITY_CLASS_NAME_DEALER = "application_activity_class_name_matco";
    public static final String ADDRESS_DISTRICT = "address_district";
    /**
     * The value is spelled "tokenseriralno", and TOKEN_SERIAL_NO_ALL adds "_all" to that same
     * spelling. A startsWith test on this value therefore matches both keys.
     */
    public static final String TOKEN_SERIAL_NO = "tokenseriralno";
    public static final String IS_SHOW_HEAVYDUTY_CLASSIFICATION = "is_show_heavyduty_classification";
    public static final String IS_MINI_PRESS = "IS_MINI_PRESS";
    public static final String IS_SHOW_HISTORY_DIAGNOSE = "is_show_history_diagnose";
    public static final String DPU_LINK_MANAGER_PACKAGE = "com.renvenix.dpulinkmanager";
    /**
     * The stored text ends its model word with "NISSION", which does not match the constant's
     * name. Lookups follow the value.
     */
    public static final String APP_X431_PRO3SPLUS_ZZNISSAN = "X431_PRO3SPLUS_ZZNISSION_APP";
    public static final String X431VPLUS_FIRMWARE = "X431VPlus firmware";
    public static final String APP_ETHERNET_SERVICE_PADIII = "APP_ETHERNETSERVICE_PADIII";
    public static final String IM_LOGIN_INFO = "IM_LOGIN_INFO";
    public static final String TPMS_GUN_SERIAL_NO = "TpmsGunSerialNo";
    public static final String SETTING_ACTIVITY_CLASS_NAME = "setting_activity_class_name";
    public static final String STORE_TYPE = "store_type";
    public static final String TOKEN_SERIAL_NO_ALL = "tokenseriralno_all";
    public static final String CLASS = "CLASS";
    public static final String IS_BLUETOOTH = "is_bluetooth";
    public static final String IS_ENABLE_SEND_REPORT_TO_REPAIR_PLATFORM = "is_enable_send_report_to_icarzoo";
    public static final String OTA_UPGRADE_PADV_PACKAGE = "com.renvenix.otaupgrade.PADV";
    public static final String APP_X431_PRO3S_SMALL_ECOLOGY = "X431_PRO3S_SMALL_ECOLOGY_APP";
    public static final String DOWNLOADBIN_X431_PROS = "DOWNLOADBIN_X431_PROS";
    public static final String ENDOSCOPE_APP = "ENDOSCOPE_APP";
    /**
     * SWITCH_0 and SWITCH_1, like FLAG_0 and FLAG_1, are the ints 0 and 1. Treating any nonzero
     * int as "on" agrees with SWITCH_1 only as long as no other value is stored.
     */
    public static final int SWITCH_0 = 0;
    public static final String TPMS_GUN_SERIAL_NAME = "TpmsGunSerialName";
    /**
     * The stored text uses a different word from the constant's name. Renaming the constant keeps
     * the key, but editing the value changes it.
     */
    public static final String IS_DEALER_EDITION = "is_matco";
    public static final String START_TIME = "start_time";
    /**
     * The value ends in "henvy", and that exact spelling is what gets matched.
     */
    public static final String DEALER_ONLY_HEAVY = "matco_only_henvy";
    public static final String FUNC_CLA = "FUNC_CLA";
    public static final String IS_XK_TYPE = "is_xk_type";
    public static final String IS_ENABLE_LICENSE_PLATE_AUTO_DETECT = "is_enable_license_plate_auto_detect";
    public static final String UVC_CAMERA_PACKAGE = "com.renvenix.uvccamera";
    public static final String APP_X431_PRO3S_SMALL_ECOLOGY_CZW = "X431_PRO3S_SMALL_ECOLOGY_CZW_APP";
    public static final String DOWNLOADBIN_X431PROSPLUS = "DOWNLOADBIN_X431PROSPLUS";
    public static final String REPAIR_PLATFORM_PACKAGE = "com.icarzoo";
    public static final int SWITCH_1 = 1;
    public static final String FROM_REGISTER = "FromRegister";
    public static final String IS_MAXFLEX = "is_maxflex";
    public static final String END_TIME = "end_time";
    public static final String IS_BAICYX_PROJECT = "is_baicyx_project";
    public static final String CLA_CLA = "CLA_CLA";
    public static final String IS_SN_TYPE = "is_sn_type";
    public static final String ENABLE_VINSCAN = "enable_vinscan";
    /**
     * "X-431 PAD II" is a prefix of "X-431 PAD II USA". A startsWith(X431_PAD_II) test accepts
     * both names, so a chain of such tests must check the longer USA name first.
     */
    public static final String X431_PAD_II_USA = "X-431 PAD II USA";
    public static final String APP_SMALL_ECOLOGY = "SMALL_ECOLOGY_APP";
    public static final String DOWNLOADBIN_X431V_2016 = "DOWNLOADBIN_X431V_2016";
    public static final String PRODUCT_NAME_VIM = "LAUNCH VIM";
    public static final String SHOP_STATISTICS = "shopStatistics";
    public static final String IS_MAXLITE = "is_maxlite";
    public static final String ADDRESS_COUNTRY = "address_country";
    public static final String IS_START_DIAGNOSE_ACTIVITY = "is_start_diagnoseactivity";
    public static final String IS_NEW_US_REPORT = "is_new_us_report";
    public static final String REAL_SN = "real_sn";
    /**
     * Unlike its neighbours, this constant is named in lower case, but it is still a static final
     * String constant variable like the others.
     */
    public static final String config_status = "isconfigok";
    public static final String X431_PAD_II = "X-431 PAD II";
    public static final String APP_MAXIMUS3 = "Maximus3_App";
    public static final String DOWNLOADBIN_X431VPLUS_2016 = "DOWNLOADBIN_X431VPLUS_2016";
    public static final String EV17 = "EV17";
    public static final String SELECT_BRAND = "select_brand";
    public static final String NOTIFY_SHOP_STATISTICS_CHANGED = "notifyShopStatisticsChanged";
    public static final String IS_EURO_PRO = "is_euro_pro";
    public static final String IS_HIRE_PURCHASE_APP = "is_hire_purchase_app";
    public static final String IS_PRO6_STYLE = "is_Pro6_Style";
    public static final String TECH_TRAIN = "tech_train";
    public static final String NEW_PRODUCT = "new_product";
    public static final String COMPANY_NAME = "companyName";
    public static final String X431_PRO_APP = "X431 Pro APP";
    public static final String APP_MDHDM = "MDHDM_APP";
    public static final String DOWNLOADHEX_X431_HD = "DOWNLOADHEX_X431 HD";
    public static final String X431_HTT = "X431_HTT";
    public static final String SELECT_BRAND_AUTO_ID = "select_brand_auto_id";
    public static final String CAR_AND_HEAVYDUTY_PREFIX = "car_and_heavyduty_prefix";
    public static final String IS_PRO3S = "is_pro3s";
    public static final String UPLOAD_TBOX_REPORT = "uploadTBoxEport";
    public static final String REPORT_SELECT_IMAGE_PATH = "report_select_image_path";
    public static final String FCA_REGION = "FCA_region";
    public static final String TOPIC = "topic";
    public static final String COMPANY_ADDRESS = "companyAddress";
    public static final String X431_PRO3_APP = "X431 Pro3 APP";
    public static final String APP_THROTTLE = "THROTTLE_APP";
    public static final String DOWNLOADBIN_X431PRO3SPLUS = "DOWNLOADBIN_X431PRO3SPLUS";
    public static final String E_VIN = "e-VIN";
    public static final String INFOMATION_SKIP_TYPE_KEY = "INFOMATION_SKIP_TYPE_KEY";
    public static final String CAR_AND_HEAVYDUTY_PRODUCT_TYPE = "car_and_heavyduty_product_type";
    public static final String IS_EUROPRO4_PROJECT = "is_europro4_project";
    public static final String IS_NEW_QCAR = "is_newqcar";
    public static final String REPORT_SENSING_HTML = "report_sensing_html";
    public static final String BATULU = "batulu";
    public static final String TOPIC_ID = "topic_id";
    public static final String COMPANY_EMAIL = "companyEmail";
    public static final String X431_PRO4_APP = "X431 Pro4 APP";
    public static final String APP_X431_PADIII_INSTALLMENT = "X431_PADIII_INSTALLMENT_APP";
    public static final String DOWNLOADBIN_VACC_OURAUTO = "DOWNLOADBIN_VACC_OURAUTO";
    /**
     * PAD_V_CN and PAD_V_EN are suffixes of X431_PAD_V_CN and X431_PAD_V_EN. A contains or
     * endsWith test with the short form matches both the short and the long name, so an exact
     * equals is needed to tell them apart.
     */
    public static final String X431_PAD_V_CN = "X-431 PAD V CN";
    public static final String INFOMATION_SKIP_TARGET_KEY = "INFOMATION_SKIP_TARGET_KEY";
    public static final String CAR_AND_HEAVYDUTY_HDIV_PRODUCT_TYPE = "car_and_heavyduty_hdiv_product_type";
    public static final String IS_EUROTAB_PROJECT = "is_eurotab_project";
    public static final String IS_PARTNER_SERVER = "is_topdon_server";
    public static final String WEB_THEME_COLOR = "web_theme_color";
    public static final String SECOND_HAND_CAR = "second_hand_car";
    public static final String LAND_ID = "landId";
    public static final String COMPANY_FAX = "companyFax";
    public static final String APP_X431_PRO4D5 = "X431_PRO4D5_APP";
    public static final String APP_X431_PRO3_INSTALLMENT = "X431_PRO3_INSTALLMENT_APP";
    public static final String DOWNLOADBIN_X431_TORQUE = "DOWNLOADBIN_X431_TORQUE";
    public static final String X431_PAD_V_EN = "X-431 PAD V EN";
    /**
     * ITEM_0 through ITEM_4 are consecutive ints from 0 to 4. They equal INDEX_0 through INDEX_4
     * but are separate declarations.
     */
    public static final int ITEM_0 = 0;
    public static final String NEW_CAR_PREFIX = "new_car_prefix";
    public static final String IS_EUROPROHD_PROJECT = "is_europrohd_project";
    public static final String IS_ARTIPAD_PROJECT = "is_artipad_project";
    public static final String REPORT_SENSING_NORMAL = "report_sensing_normal";
    public static final String CURRENT_MVIN = "current_mvin";
    public static final String LAT = "lat";
    public static final String X431_PRO3_HD = "X431 PRO3 HD";
    public static final String APP_X431_PROSPLUS_BAICYINXIANG = "X431_PROSPLUS_BAICYINXIANG_APP";
    public static final String DOWNLOADBIN_X431EUROPRO4 = "DOWNLOADBIN_X431EUROPRO4";
    public static final String X431_THROTTLE = "X-431 THROTTLE";
    public static final int ITEM_1 = 1;
    public static final String NEW_CAR_PRODUCT_TYPE = "new_car_product_type";
    public static final String IS_PADIII_2018 = "is_padiii_2018";
    public static final String IS_VCDS_PROJECT = "is_vcds_project";
    public static final String ENABLE_DIAGNOSTIC_COMMUNITY = "enable_diagnostic_community";
    public static final String MULTI_WINDOW = "multi_window";
    public static final String CURRENT_IMEI = "current_imei";
    public static final String LON = "lon";
    public static final String X431_PRO4_HD = "X431 PRO4 HD";
    public static final String APP_X431PRO3S_SMALLECOLOGY = "X431PRO3S_SmallEcology_App";
    public static final String DOWNLOADBIN_X431HDIV = "DOWNLOADBIN_X431HDIV";
    public static final String PAD_V_CN = "PAD V CN";
    public static final int ITEM_2 = 2;
    public static final String CAR_AND_HEAVYDUTY_SERIAL_NO = "carAndHeavydutySerialNo";
    public static final String IS_PADIII_2018EN = "is_padiii_2018EN";
    public static final String STDCFG_VERSION = "stdcfg_version";
    public static final String IS_ENABLE_REPORT_SAVE_WITH_XML = "is_enable_Report_save_with_xml";
    public static final String REPORT_DIAG_SERVICE_FEE = "report_diag_service_fee";
    public static final String SAVED_UPGRADE_SERIAL_NO = "savedUpgradeSerialNo";
    public static final String LICENSE_PLATE_NUMBER_DIAG_NEW = "licensePlateNumberDiagnew";
    public static final String X431_PADII_HD = "X431_PADII_HD";
    public static final String APP_X431PADIII_SMALLECOLOGY = "X431PADIII_SmallEcology_App";
    public static final String DOWNLOADBIN_X431PADIV_HDIV = "DOWNLOADBIN_X431PADIV_HDIV";
    public static final String PAD_V_EN = "PAD V EN";
    public static final int ITEM_3 = 3;
    /**
     * This constant repeats the text of VIN_LIST, so both refer to one key. A value stored under
     * either name is found under the other.
     */
    public static final String VIN_LIST_KEY = "vin_list";
    public static final String IS_PADIII = "is_padiii";
    /**
     * The value is spelled "argee", and matching uses that exact text.
     */
    public static final String AGREE_MODIFY_STDCFG = "argee_modify_stdcfg";
    public static final String IS_ENABLE_EXPORT_DS_RECORD_TO_CSV = "is_enable_export_DS_record_to_csv";
    public static final String IS_NEED_REMAIN_DIAGNOSE_SERVICES_WITH_DISCONNECT = "is_need_remain_diagnose_services_with_disconnect";
    public static final String PRE_SERIAL_NO = "preSerialNo";
    public static final String COMPANY_PHONE_NUMBER = "companyPhoneNumber";
    public static final String APP_X431_PRO3_JINBEIHD = "X-431 PRO3_JINBEIHD_APP";
    public static final String APP_X431_PADIII_SMALL_ECOLOGY_CZW = "X431_PADIII_SMALL_ECOLOGY_CZW_APP";
    public static final String DOWNLOADBIN_ARTIPAD = "DOWNLOADBIN_ArtiPad";
    public static final String THROTTLE = "THROTTLE";
    public static final int ITEM_4 = 4;
    public static final String BROADCAST_NO_CONNECTOR = "broadcast_no_connector";
    public static final String IS_PADIII_CHERY = "is_padiii_chery";
    public static final String DEFAULT_MODULE = "default_module";
    /**
     * The value ends "repairt_guide", and lookups must reproduce it.
     */
    public static final String REPAIR_GUIDE = "repairt_guide";
    public static final String DEVICE_BLUETOOTH_CONNECT_SUCCESS = "device_bluetooth_connect_success";
    public static final String MEASURESION = "Measuresion";
    public static final String VENDER_CODE = "venderCode";
    /**
     * Unlike most application names, this value joins "APK" directly onto the model text without
     * an underscore. A name built as model plus "_APK" would not equal it.
     */
    public static final String APP_MAXIMUS2 = "Maximus2.0APK";
    public static final String APP_X431_PADIII_EN = "X431_PADIII_EN_APP";
    public static final String DOWNLOADBIN_VCI_UNIVERSAL = "DOWNLOADBIN_VCI_universal";
    /**
     * "Maximus 3.0" is a prefix of "Maximus 3.0 HD". A startsWith(MAXIMUS3) test matches both
     * names, so the HD name must be tested before the plain one.
     */
    public static final String MAXIMUS3_HD = "Maximus 3.0 HD";
    public static final String IS_X30_OR_A8050_DEVICE = "is_x30_or_a8050_device";
    public static final String IS_PADIII_DFM = "is_padiii_dfm";
    public static final String DEFAULT_DIAG_CONTENT_ITEM = "default_diag_content_item";
    public static final String IS_PADV_STYLE = "is_PADV_Style";
    public static final String DEVICE_BLUETOOTH_CONNECT_FAILED = "device_bluetooth_connect_failed";
    public static final String ORIENTATION = "Orientation";
    public static final String FREE_TIME = "free_time";
    public static final String MAXGO_APPLICATION = "MaxGo Application";
    public static final String APP_X431_EURO_PRO = "X431_EURO_PRO_APP";
    public static final String DOWNLOADBIN_X431_PRO_HP = "DOWNLOADBIN_X431_PRO_HP";
    public static final String MAXIMUS3 = "Maximus 3.0";
    public static final String FUN_GUIDE_INFO = "fun_guide_info";
    public static final String IS_PADIII_EXEED = "is_padiii_exeed";
    public static final String DIAGNOSTIC_SOFTWARE_CLEAR_FRAGMENT = "com.renvenix.x431pro.activity.upgrade.DiagnosticSoftwareClearFragment";
    public static final String IS_PADV = "is_PADV";
    public static final String DEVICE_SERIALNUM_ACTIVATION = "device_serialnum_activation";
    /**
     * DEFAULT_TYPE equals 2, the same number as LEVEL_2, INDEX_2 and ITEM_2. It is a separate
     * constant, so changing it leaves those untouched, and a caller can't tell from the int alone
     * which one it was given.
     */
    public static final int DEFAULT_TYPE = 2;
    public static final String UPGRADE_REMIND_TIME = "upgrade_remind_time";
    public static final String SCANPAD071 = "ScanPad071";
    public static final String APP_X431_PADIII_PLUS = "X431_PADIII_PLUS_APP";
    public static final String DOWNLOAD_MAXIMUS3 = "DOWNLOAD_MAXIMUS3";
    public static final String MID6901_GA = "mid6901_ga";
    public static final String GUIDE_INFO_PDF = "guide_info_pdf";
    public static final String IS_PADIII_DFLZ = "is_padiii_dflz";
    public static final String DEALER_ICON_SIZE = "matco_icon_size";
    public static final String IS_PADX = "is_PADX";
    public static final String EOBD2 = "eobd2";
    public static final String ICON_CN_PNG = "ICONCN.PNG";
    public static final String NEED_REFRESH = "need_refresh";
    public static final String SCANPAD101 = "ScanPad101";
    public static final String APP_X431_PADIII_PLUS_EN = "X431_PADIII_PLUS_EN_APP";
    public static final String DOWNLOAD_SMALL_ECOLOGY = "DOWNLOAD_SMALL_ECOLOGY";
    public static final String USERNAME_LIST = "username_list";
    /**
     * The value spells the middle word "mian", and lookups must match that text.
     */
    public static final String IS_MAIN_ENGINE_PROJECT = "is_mian_engine_project";
    public static final String CARICON_DISPLAY = "caricon_display";
    public static final String IS_PADV_EN = "is_padv_en";
    /**
     * STATUS_ZERO and STATUS_FIVE hold the same text as typeZero and typeFive. Only the STATUS
     * constants are final and usable as switch case labels.
     */
    public static final String STATUS_ZERO = "0";
    public static final String VEHICLE_INI = "VEHICLE.INI";
    public static final String CURRENT_COUNTRY = "current_country";
    public static final String X431V = "X-431V";
    public static final String APP_X431_PADV = "X431_PADV_APP";
    public static final String DOWNLOADBIN_X431_THROTTLE = "DOWNLOADBIN_X431_Throttle";
    public static final String PRODUCT_INFORMATION_FILE = "product_information.txt";
    public static final String APP_HOME_ENABLE = "app_home_enable";
    public static final String IS_PADIII_KONGGU = "is_padiii_konggu";
    public static final String ENABLE_CARICON_AUTO_UPDATE = "enable_caricon_auto_update";
    public static final String WALLET_ADDRESS = "wallet_address";
    public static final String FULLSCAN = "fullscan";
    /**
     * NAME and ABBR_NAME use capitalized words. An equals test with "name" or "abbrname" does not
     * match them.
     */
    public static final String NAME = "Name";
    public static final String SHOW_REPAIR_INFO_TIPS = "show_identifix_tips";
    public static final String X431_VPLUS_APPLICATION = "X-431 VPlus Application";
    public static final String APP_X431_PADV_EN = "X431_PADV_EN_APP";
    public static final String DOWNLOADBIN_X431PADV_S = "DOWNLOADBIN_X431PADV_S";
    public static final String IS_REGISTED = "isRegisted";
    public static final String IS_HOME_PAGE_ACTIVITY_FOREGROUND = "isHomePageActivityForeground";
    public static final String IS_PRO3S_GLEAGLE = "is_pro3s_gleagle";
    public static final String DEFAULT_PRINTER_IS_SYSTEM = "default_printer_is_system";
    public static final String CLEAR_CACHE = "clear_cache";
    public static final String STATUS_FIVE = "5";
    public static final String ABBR_NAME = "AbbrName";
    public static final String SWITCH_AUTO_UPDATE = "switch_auto_update";
    public static final String APP_X431PRO3S = "X431PRO3S_APP";
    public static final String APP_X431_EURO_PRO4_HD = "X431_EURO_PRO4_HD_APP";
    public static final String DOWNLOADBIN_X431_PADV = "DOWNLOADBIN_X431_PADV";
    public static final String LOGIN_USERNAME = "login_username";
    public static final String ADV_UPDATE_TIME = "adv_update_time";
    public static final String IS_ZNA = "is_zna";
    public static final String SUPPORT_SETTING_DEFAULT_PRINTER = "support_setting_default_printer";
    public static final String IS_HANTENG_PROJECT = "is_hanteng_project";
    public static final String REMOTE_DIAG = "remote_diag";
    public static final String CHINESE = "Chinese";
    public static final String SWITCH_AUTO_CONNECT = "switch_auto_connect";
    public static final String APP_VACC_OURAUTO = "VACC_OURAUTO_APP";
    public static final String APP_X431_EURO_TAB = "X431_EURO_TAB_APP";
    public static final String DOWNLOADBIN_X431_CHERY = "DOWNLOADBIN_X431_CHERY";
    public static final String LOGIN_PASSWORD = "login_password";
    /**
     * The stored text carries an "_ornot" suffix that the constant's name lacks. The key is the
     * full value as written.
     */
    public static final String ADV_UPDATING = "adv_updating_ornot";
    public static final String IS_PADIII2017 = "is_padiii2017";
    public static final String SUPPORT_COMPARE_SYSTEM_CODE = "support_compare_system_code";
    public static final String IS_SUPPORT_TBOX = "is_support_tbox";
    public static final String BLACKBOX = "blackbox";
    public static final String ENGLISH = "English";
    public static final String SWITCH_AUTO_CONNECT_DIAGNOSE_MODE = "switch_auto_connect_diagnose_mode";
    public static final String APP_X431_TORQUE = "X431_TORQUE_APP";
    public static final String APP_X431_PAD3_CHERY = "X431_PAD3_CHERY_APP";
    public static final String DOWNLOADBIN_X431_HD2_CHERY = "DOWNLOADBIN_X431_HD2_CHERY";
    public static final String LOGIN_STATE = "login_state";
    public static final String ADV_LINKURL = "adv_link_url";
    public static final String IS_LAUNCHER_PROJECT = "is_launcher_project";
    public static final String SUPPORT_SITE_COLLECTION = "support_site_collection";
    public static final String IS_RED_PROJECT = "is_red_project";
    public static final String TCAR_STATUS = "Tcar_status";
    /**
     * The path is computed once, when the class is initialized, from the external storage root
     * followed by a fixed suffix that ends in "/". File names can therefore be appended directly:
     * a root of "/sd" gives "/sd" plus that suffix, and adding "a.png" produces a path ending in
     * "images/a.png". Since the field is not final, any later assignment replaces it for every
     * reader.
     */
    public static String reportImagesPath = Environment.getExternalStorageDirectory() + "/renvenix/x431pro/images/";
    /**
     * The three flags start false, false and true. Code that reads them before anything assigns
     * them sees those starting values. They are plain static fields, neither volatile nor
     * synchronized here.
     */
    public static boolean enabledFlag = false;
    public static boolean activeFlag = false;
    public static boolean allowFlag = true;
    /**
     * The value is spelled "luancher_name", and any stored entry is found only under that exact
     * text.
     */
    public static String launcherNameKey = "luancher_name";
    public static String printerIpKey = "printer_ip";
    public static String showPrinterSetKey = "is_Show_Printer_set";
    /**
     * The key is spelled "lastest", and that is the text that must be used.
     */
    public static String latestVersionNumberKey = "lastest_Version_Number";
    /**
     * The field starts at -1, which lies below INDEX_0 and ITEM_0. It therefore matches none of
     * the index constants until a real position is assigned.
     */
    public static int selectedPosition = -1;
    /**
     * These type strings are not final, so they are not constant variables. Reads happen at run
     * time rather than being inlined, they cannot be used as switch case labels, and an assignment
     * to any of them changes the value for the whole process.
     */
    public static String typeEight = "8";
    public static String typeSeven = "7";
    public static String typeSix = "6";
    public static String typeFive = "5";
    public static String typeFour = "4";
    public static String typeThree = "3";
    public static String typeTwo = "2";
    public static String typeOne = "1";
    public static String typeZero = "0";
    /**
     * This takes its text from DiagnoseConstants, so comparisons with either name give the same
     * result. If the source field is itself a constant variable, this one is inlined too;
     * otherwise it is resolved during this class's initialization.
     */
    public static final String DIALOG_CONTENT_PRINT = DiagnoseConstants.DIALOG_CONTENT_PRINT;
    /**
     * The field starts at zero and keeps the last value assigned to it, shared across the process.
     */
    public static long lastTimestamp = 0L;
    /**
     * The flag starts false and, like the other flags here, changes only when some caller assigns
     * it.
     */
    public static boolean statusFlag = false;
    /**
     * This field is a blank final assigned exactly once in the static block below, so it is not a
     * constant variable. The first read of it from any class therefore runs this class's
     * initialization, including the ApplicationConfig.context access.
     */
    public static final String EASYDIAG4_PATH;

    // 应用外部文件目录下的诊断数据路径
    static {
        // If context is null, this line throws a NullPointerException during class initialization.
        // Java then reports an ExceptionInInitializerError, and later uses of the class fail with
        // NoClassDefFoundError. If getExternalFilesDir returns null, String.valueOf produces the
        // text "null", and the path then begins with "null".
        String s = String.valueOf(ApplicationConfig.context.getExternalFilesDir(""));
        // The base part uses a literal "/" while the later parts use File.separator. Both are the
        // same character on Android, so the joined result contains no mixed separators there.
        String separator = File.separator;
        // The result always ends with a separator. For example, a files dir of "/x/files" gives
        // "/x/files/renvenix/EasyDiag4/" on Android, where File.separator is "/".
        EASYDIAG4_PATH = s + "/renvenix" + separator + "EasyDiag4" + separator;
    }
}
