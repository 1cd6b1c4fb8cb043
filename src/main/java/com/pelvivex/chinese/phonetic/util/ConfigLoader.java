package com.pelvivex.chinese.phonetic.util;

import com.pelvivex.chinese.phonetic.App;
import com.pelvivex.chinese.phonetic.R;

/**
 * 设置项
 */
public class ConfigLoader {

    /** 客服QQ, the setting qq_number */
    public static String qqNumber = App.getInstance().getString(R.string.qq_number);
}
