/*
 * Stand-in for the OAID (MSA device identifier) SDK's task (not served): this device has no
 * identifier service, so the task completes without an OAID.
 */
package device.identifier.oaid.sdk.task;

import android.content.Context;

public class OaidTask {
    public interface Callback {
        void onComplete(String oaid, boolean suc, boolean isFirstInit);
    }

    private final Callback callback;

    public OaidTask(Callback callback) {
        this.callback = callback;
    }

    public void execute(Context context) {
        callback.onComplete("", false, true);
    }
}
