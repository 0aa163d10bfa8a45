/*
 * The ad platform's name, kept as one shared string constant.
 */
package app.ads.report;

public class AdConstants {
    public static final String PLATFORM_NAME = "windmill";
}
