/*
 * Holds one static, mutable field shared across the whole app.
 */
package config;

public class AppConfig {
    /**
     * Dict key of the current app language.
     */
    public static String appLanguage;
}
