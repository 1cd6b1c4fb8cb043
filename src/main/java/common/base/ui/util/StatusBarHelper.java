/*
 * Two status bar presets built on QMUIStatusBarHelper: immersive makes the bar translucent before
 * switching to dark text, while normal only switches the text colour.
 */
package common.base.ui.util;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 状态栏样式
 */
public class StatusBarHelper {

    /** 全面屏：状态栏透明，深色文字 */
    public static void applyImmersive(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /** 普通：只设深色文字 */
    public static void applyNormal(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }
}
