/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package config;

public class ServerConfig {
    public static String getReportUrl() {
        return "";
    }

    public static String getExposeUrl() {
        return "";
    }

    public static String getWxExposeUrl() {
        return "";
    }
}
