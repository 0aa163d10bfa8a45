package app.ad.reward;

import com.lorretec.basis.fore.ent.BasisEntry;

public class SplashCallback {
    /**
     * What a loader tells the ad facade. rdm names the ad source, key the ad unit.
     */
    public interface Listener {
        void onRewardFinish(int code, String msg);

        void onClose(String rdm, String key);

        void onShowFailed();

        void onReportPrice(String rdm, String key);

        void onShowSuccess(String rdm, String key, String slotId, String showId, String entity, String mWzPrice, BasisEntry entry);

        /** The ad ended without showing: msg tells why. */
        void onComplete(String rdm, String key, String msg);

        void onBackground(String rdm, String key);
    }
}
