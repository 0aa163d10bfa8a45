/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.privacy;

public class Config {
    private static final Config INSTANCE = new Config();

    public static Config get() {
        return INSTANCE;
    }

    public boolean getPersonalRecommend() {
        return true;
    }

    public boolean getProgrammaticRecommend() {
        return true;
    }
}
