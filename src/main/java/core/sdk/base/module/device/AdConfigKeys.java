/*
 * entry always returns false, and activity saves the given load count in PrefStore under a
 * string-resource key.
 */
package core.sdk.base.module.device;

import com.lorretec.basis.R;

import common.report.store.PrefStore;
import app.utils.common.StringUtils;

public class AdConfigKeys {

    public static boolean entry() {
        return false;
    }

    public static void activity(int loadNum) {
        PrefStore.putObject(StringUtils.getString(R.string.anibnv), loadNum);
    }
}
