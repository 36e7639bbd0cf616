/*
 * Switches the status bar's icons and text between dark and light on two vendor systems, using
 * reflection. Each method returns true only if every reflective step succeeds. Any exception, such
 * as a class or field absent on other systems, is swallowed and gives false, and so does a null
 * window.
 */
package com.talnevel.tgb.util.common;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarDarkModeHelper {

    /**
     * 设置小米MIUI状态栏图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkStatusBarIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Loaded by name, so on systems without this class the call throws and the method
                // returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Both calls pass the flag as the second argument; only the first argument differs
                // between setting and clearing.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//深色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除深色字体
                }
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 设置魅族状态栏图标为 dark 模式.
     *
     * @param window 窗口实例
     * @param dark   是否为 dark 模式
     * @return 是否成功
     */
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                // Reads the flags from the window's attribute object. With value 0b0100 and bit
                // 0b0010, dark gives 0b0110 and light leaves 0b0100.
                int value = meizuFlags.getInt(params);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // Applies the edited flags by handing params back to the window.
                window.setAttributes(params);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

}
