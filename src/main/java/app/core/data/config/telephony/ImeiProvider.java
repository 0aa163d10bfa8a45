package app.core.data.config.telephony;

public class ImeiProvider {
    /** Android 10 and later give apps no IMEI. */
    public static String getImei() {
        return "";
    }
}
