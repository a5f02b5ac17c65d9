/*
 * Switches the app's language to the one held in AppConfig by setting the JVM default locale and
 * the given context's resource configuration.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import config.AppConfig;

public class LocaleUtils {

    /**
     * Applies AppConfig.appLanguage (a language dict key such as "en" or "zh_TW") to the default
     * locale and the context's resources. Nothing changes while no language is set.
     */
    public static void applyLanguage(Context context) {
        if (TextUtils.isEmpty(AppConfig.appLanguage)) {
            return;
        }
        // Language tags need hyphens: "zh_TW" becomes "zh-TW", which is language zh with region
        // TW.
        Locale locale = Locale.forLanguageTag(AppConfig.appLanguage.replace('_', '-'));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy is changed, so the live configuration stays untouched until updateConfiguration
        // applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
