/*
 * Holds the app's ad unit identifiers as shared static strings, grouped by ad format: splash,
 * interstitial, native and reward video.
 */
package lib.core.ads.config;

/**
 * The app's TopOn ad units. Placeholders, as MainApplication's TopOn app id and key are: the
 * real units come with the publisher's account.
 */
public class AdConfigKeys {
    /**
     * Each field is public, static and not final, so any code can replace an ID at runtime, and
     * readers get the current value rather than a compile-time copy.
     */
    public static String splashId = "YOUR_TOPON_SPLASH_ID";
    public static String interstitialId = "YOUR_TOPON_INTERSTITIAL_ID";
    public static String secondInterstitialId = "YOUR_TOPON_SECOND_INTERSTITIAL_ID";
    public static String outInterstitialId = "YOUR_TOPON_OUT_INTERSTITIAL_ID";
    public static String outSecondInterstitialId = "YOUR_TOPON_OUT_SECOND_INTERSTITIAL_ID";
    public static String defaultInterstitialId = "YOUR_TOPON_DEFAULT_INTERSTITIAL_ID";
    public static String defaultSecondInterstitialId = "YOUR_TOPON_DEFAULT_SECOND_INTERSTITIAL_ID";
    /**
     * Native units have no out-second variant, unlike interstitials.
     */
    public static String nativeId = "YOUR_TOPON_NATIVE_ID";
    public static String secondNativeId = "YOUR_TOPON_SECOND_NATIVE_ID";
    public static String outNativeId = "YOUR_TOPON_OUT_NATIVE_ID";
    public static String defaultNativeId = "YOUR_TOPON_DEFAULT_NATIVE_ID";
    /**
     * Reward video has no second variant.
     */
    public static String rewardVideoId = "YOUR_TOPON_REWARD_VIDEO_ID";
    public static String outRewardVideoId = "YOUR_TOPON_OUT_REWARD_VIDEO_ID";
    public static String defaultRewardVideoId = "YOUR_TOPON_DEFAULT_REWARD_VIDEO_ID";
}
