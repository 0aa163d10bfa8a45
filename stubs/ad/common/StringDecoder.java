/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.common;

/** The SDK's hidden strings stay hidden: nothing is decoded. */
public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
