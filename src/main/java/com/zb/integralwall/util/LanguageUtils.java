/*
 * Changes the JVM default locale and the application Resources configuration together, either to
 * the current default locale or to Brazilian Portuguese.
 */
package com.zb.integralwall.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.zb.integralwall.MyApplication;

import java.util.Locale;

public class LanguageUtils {

    public static void switchToDefaultLanguage() {
        //获取Resources对象
        Resources resources = MyApplication.getInstance().getResources();
        //获取系统设置的locale
        Locale systemLocale = Locale.getDefault();
        // systemLocale is whatever Locale.setDefault last stored, so right after switchBRLanguage
        // this re-applies pt-BR rather than the device language.
        Locale.setDefault(systemLocale);
        //获取Configuration对象
        Configuration configuration = new Configuration();
        //将configuration的Locale设置为新的值
        configuration.locale = systemLocale;
        //调用updateConfiguration为改变Locale
        resources.updateConfiguration(configuration, MyApplication.getInstance().getResources().getDisplayMetrics());
    }

    public static void switchBRLanguage() {
        //获取Resources对象
        Resources resources = MyApplication.getInstance().getResources();
        //巴西葡萄牙语locale
        Locale brLocale = new Locale("pt","BR");
        // Setting the default also changes locale-dependent formatting that names no locale, such
        // as String.format and newly built SimpleDateFormat instances.
        Locale.setDefault(brLocale);
        //获取Configuration对象
        Configuration configuration = new Configuration();
        //将configuration的Locale设置为新的值
        configuration.locale = brLocale;
        //调用updateConfiguration为改变Locale
        resources.updateConfiguration(configuration, MyApplication.getInstance().getResources().getDisplayMetrics());
    }
}
