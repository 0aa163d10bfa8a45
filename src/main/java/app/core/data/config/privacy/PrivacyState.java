/*
 * Reports whether the user accepted the privacy agreement, as AppPrefs stores it.
 */
package app.core.data.config.privacy;

import app.base.config.AppPrefs;

public class PrivacyState {
    public static boolean isAgreed() {
        return AppPrefs.INSTANCE.getAgreementStatus();
    }
}
