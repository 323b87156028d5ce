/*
 * Chooses one string table per process from the device locale and reads entries from it by field
 * name.
 */
package com.game.officialad.config;

import android.os.Build;
import android.os.LocaleList;

import java.lang.reflect.Field;
import java.util.Locale;

public abstract class LocaleStrings {

    private static LocaleStrings instance;
    /**
     * The first call fixes the choice: language code "zh" selects ChineseStrings, anything else
     * selects DefaultStrings, and later locale changes are not seen.
     */
    public static final synchronized LocaleStrings getInstance() {
        if (instance == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, the first entry of the user's locale list decides.
                Locale locale =  LocaleList.getDefault().get(0);
                if ("zh".equals(locale.getLanguage())){
                    instance = new ChineseStrings();
                }else {
                    instance = new DefaultStrings();
                }
            }else {
                Locale locale =  Locale.getDefault();
                if ("zh".equals(locale.getLanguage())){
                    instance = new ChineseStrings();
                }else {
                    instance = new DefaultStrings();
                }
            }

        }

        return instance;
    }

    // Reads the string field with the given name from the current locale's instance
    public static String getString(String key){
        // Returns "" if getInstance has not run yet, if the key is not a field declared on the
        // chosen subclass itself rather than inherited, or if that field is not a String.
        String str = "";
        try {
            Class<?> clazz = instance.getClass();
            Field field = clazz.getDeclaredField(key);
            field.setAccessible(true);
            str = (String)field.get(instance);
        }catch (Exception e){
            e.printStackTrace();
        }

        return str;
    }
}
