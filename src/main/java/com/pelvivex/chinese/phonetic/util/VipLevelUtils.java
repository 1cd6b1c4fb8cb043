/*
 * Converts VIP names to level strings and back, using each name's position in NAMES as its level.
 */
package com.pelvivex.chinese.phonetic.util;

import com.pelvivex.chinese.phonetic.loginAndVip.model.VipGoodsModel;

/**
 * 会员名称与服务器的会员等级互换："0" 永久，"1" 年度，"2" 月度
 */
public class VipLevelUtils {

    /**
     * Reordering this array changes every mapping, in both directions.
     */
    private static final String[] NAMES = {VipGoodsModel.FOREVER_VIP, VipGoodsModel.YEAR_VIP, VipGoodsModel.MONTH_VIP};

    public static String nameToLevel(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return String.valueOf(i);
            }
        }
        // Unknown names, including null, give an empty string; levelToName does the same for a
        // level such as "3".
        return "";
    }

    public static String levelToName(String level) {
        for (int i = 0; i < NAMES.length; i++) {
            if (String.valueOf(i).equals(level)) {
                return NAMES[i];
            }
        }
        return "";
    }
}
