/*
 * Reaches, through reflection, the static int array THEME_RES_FOR_TYPE in the platform's internal
 * MenuBuilder class. setMenuTheme then overwrites that array's icon and expanded entries with the
 * given style resources.
 */
package addon.util;

import android.content.Context;

import java.lang.reflect.Field;

public class MenuHelper {

    public static final int TYPE_ICON = 0;
    public static final int TYPE_EXPANDED = 1;
    
    public static final int TYPE_DIALOG = 2;
    
    /**
     * Resolved once in the static block below. If the lookup fails it stays null.
     */
    private static Field sThemeResForTypeField;
    
    static {
        try {
            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            sThemeResForTypeField = clazz.getDeclaredField("THEME_RES_FOR_TYPE");
            sThemeResForTypeField.setAccessible(true);
        } catch (Exception e) {
            // On failure the field stays null. Each later setMenuTheme call then throws inside its
            // try and is caught, so the call changes nothing.
            e.printStackTrace();
        }
    }
    
    public static void setMenuTheme(Context context, int iconStyle, int expandedStyle) {
        try {
            int[] styles = (int[])sThemeResForTypeField.get(null);
            // This writes into the static array itself, so the new styles apply to every later
            // menu built from it. The TYPE_DIALOG slot is left untouched.
            styles[TYPE_ICON] = iconStyle;
            styles[TYPE_EXPANDED] = expandedStyle;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
