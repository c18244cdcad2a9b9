/*
 * Static helpers: a numeric local mark made from the user id and the clock, and lookups from
 * software package ids or single HML letters to mipmap icon ids, with 0 when nothing matches.
 */
package com.evratix.thinksnsplus.utils;

import com.us.bt200.R;
import com.evratix.thinksnsplus.base.AppApplication;

/**
 * 通用工具类
 */
public class CommonUtils {
    /**
     * 获取本地markid
     *
     * @return
     */
    public static long getLocalMarkByUserID(){
        // Joins the user id and current millis, then drops the last digit. For example, user 12 at
        // 1700000000123 gives 12170000000012. At most the last 18 digits are kept, so a long id
        // loses its leading digits rather than overflowing Long.parseLong.
        StringBuilder sb = new StringBuilder();
        sb.append(AppApplication.getUserId()).append(System.currentTimeMillis());
        String mark=sb.toString();
        // Dropping the last millisecond digit makes calls within the same 10 ms window return the
        // same value for the same user.
        return Long.parseLong(mark.substring(Math.max(0,mark.length()-19),mark.length()-1));
    }


    /**
     * 匹配重置的图标
     *
     * @param softPackageId 软件包id
     * @return
     */
    public static int getResetIcon(String softPackageId) {
        // Exact match after lower-casing, so "ResetOil" gives resetoil. An unknown id gives 0, and
        // a null id throws NullPointerException.
        switch (softPackageId.toLowerCase()) {
            case "resetoil":
                return R.mipmap.resetoil;
            case "resetsas":
                return R.mipmap.resetsas;
            case "resetets":
                return R.mipmap.resetets;
            case "resetegr":
                return R.mipmap.resetegr;
            case "resetgear":
                return R.mipmap.resetgear;
            case "resetsun":
                return R.mipmap.resetsun;
            case "resetbrake":
                return R.mipmap.resetbrake;
            case "resetsus":
                return R.mipmap.resetsus;
            case "resetimmo":
                return R.mipmap.resetimmo;
            case "resetdpf":
                return R.mipmap.resetdpf;
            case "resetbox":
                return R.mipmap.resetbox;
            case "resetbleed":
                return R.mipmap.resetbleed;
            case "resetbms":
                return R.mipmap.resetbms;
            case "resetafs":
                return R.mipmap.resetafs;
            case "resettpms":
                return R.mipmap.resettpms;
            case "resetinjec":
                return R.mipmap.resetinjec;

            default:
                return 0;
        }
    }


    /**
     * 包含匹配匹配重置的图标
     *
     * @param softPackageId 软件包id
     * @return
     */
    public static int getResetIconIfContain(String softPackageId) {
        // Substring match checked in alphabetical order, and the first hit wins:
        // "X_RESETBMS_RESETOIL" gives resetbms, not resetoil. No hit gives 0.
        String packageIds = softPackageId.toLowerCase();
        if (packageIds.contains("resetafs"))
            return R.mipmap.resetafs;
        if (packageIds.contains("resetbleed"))
            return R.mipmap.resetbleed;
        if (packageIds.contains("resetbms"))
            return R.mipmap.resetbms;
        if (packageIds.contains("resetbox"))
            return R.mipmap.resetbox;
        if (packageIds.contains("resetbrake"))
            return R.mipmap.resetbrake;
        if (packageIds.contains("resetdpf"))
            return R.mipmap.resetdpf;
        if (packageIds.contains("resetegr"))
            return R.mipmap.resetegr;
        if (packageIds.contains("resetets"))
            return R.mipmap.resetets;
        if (packageIds.contains("resetgear"))
            return R.mipmap.resetgear;
        if (packageIds.contains("resetimmo"))
            return R.mipmap.resetimmo;
        if (packageIds.contains("resetinjec"))
            return R.mipmap.resetinjec;
        if (packageIds.contains("resetoil"))
            return R.mipmap.resetoil;
        if (packageIds.contains("resetsas"))
            return R.mipmap.resetsas;
        if (packageIds.contains("resetsun"))
            return R.mipmap.resetsun;
        if (packageIds.contains("resetsus"))
            return R.mipmap.resetsus;
        if (packageIds.contains("resettpms"))
            return R.mipmap.resettpms;
        return 0;
    }


    /**
     * 根据hml的字母获取对应的图标
     * @param hmlString
     * @return
     */
    public static int setHmlIcon(String hmlString){
        // Case-sensitive match on the whole string: "a", "AB" or an unlisted letter such as "E"
        // gives 0.
        if(hmlString.equals("A"))
        return R.mipmap.ic_hml_a;
        if(hmlString.equals("B"))
            return R.mipmap. ic_hml_b;
        if(hmlString.equals("C"))
            return R.mipmap.ic_hml_c;
        if(hmlString.equals("D"))
            return R.mipmap.ic_hml_d;
        if(hmlString.equals("F"))
            return R.mipmap.ic_hml_f;
        if(hmlString.equals("I"))
            return R.mipmap.ic_hml_i;
        if(hmlString.equals("J"))
            return R.mipmap.ic_hml_j;
        if(hmlString.equals("K"))
            return R.mipmap.ic_hml_k;
        if(hmlString.equals("M"))
            return R.mipmap.ic_hml_m;
        if(hmlString.equals("N"))
            return R.mipmap.ic_hml_n;
        if(hmlString.equals("O"))
            return R.mipmap.ic_hml_o;
        if(hmlString.equals("P"))
            return R.mipmap.ic_hml_p;
        if(hmlString.equals("S"))
            return R.mipmap.ic_hml_s;
        if(hmlString.equals("T"))
            return R.mipmap.ic_hml_t;
        if(hmlString.equals("V"))
            return R.mipmap.ic_hml_v;
        if(hmlString.equals("W"))
            return R.mipmap.ic_hml_w;
        return 0;
    }





}
