/*
 * Resolves the device OAID and links it to certificate data. requestOaid returns the stored OAID
 * at once, or else runs an OaidTask; on a first initialization that task also calls getCertData.
 * getCertData runs CertClient.fetch and, when the fetch finishes, runs a second OaidTask. Both
 * task callbacks post to the main thread, where they store a valid OAID in DeviceInfo or call
 * CertClient.fail("90").
 */
package app.device.cert;

import com.lorretec.basis.fore.linser.NetListener;
import com.lorretec.basis.fore.linser.OaidListener;

import app.utils.common.MainThreadRunner;
import app.utils.common.StringUtils;

import device.identifier.oaid.sdk.task.OaidTask;

import core.sdk.base.module.net.CertClient;
import core.sdk.base.module.log.LogUtils;
import core.sdk.base.module.device.DeviceInfo;
import lib.base.core.util.AppContextHolder;

public class OaidHelper {

    /**
     * True while a CertClient.fetch started by getCertData is in progress, so concurrent calls start
     * only one fetch.
     */
    public static boolean certInitialized = false;

    public static void requestOaid(OaidListener oaidListener) {
        // A lookup starts only when no OAID is in memory or in the preference cache; otherwise the
        // listener gets the stored value on the calling thread.
        if (StringUtils.isEmpty(DeviceInfo.getInstance().getOaid())) {
            new OaidTask(new OaidTask.Callback() {
                @Override
                public void onComplete(String oaid, boolean suc, boolean isFirstInit) {
                    // This runs on the task's callback thread, before the main-thread post.
                    if (isFirstInit){
                        refreshCertData();
                    }
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isValid(oaid)) {
                                DeviceInfo.getInstance().setOaid(oaid);
                            }else{
                                CertClient.fail("90");
                            }
                            if (oaidListener != null) {
                                // Null is turned into an empty string in this branch.
                                oaidListener.onResult(oaid == null ? "" : oaid);
                            }
                        }
                    });
                }
            }).execute(AppContextHolder.activity);
        } else {
            if (oaidListener != null) {
                oaidListener.onResult(DeviceInfo.getInstance().getOaid());
            }
        }
    }

    public static void getCertData() {
        LogUtils.log("Core::", "getCertData is 过期");
        // Returns early while a fetch is pending; the flag is cleared only in onFinish.
        if (certInitialized) {
            return;
        }
        LogUtils.log("Core::", "getCertData start");
        setCertInitialized(true);
        CertClient.fetch(new NetListener() {
            @Override
            public void onFinish() {
                // Cleared before the follow-up OaidTask starts, so a later call can begin a new
                // fetch.
                setCertInitialized(false);
                new OaidTask(new OaidTask.Callback() {
                    @Override
                    public void onComplete(String oaid, boolean suc, boolean isFirstInit) {
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                if (StringUtils.isValid(oaid)) {
                                    LogUtils.log("Core::", "getCertData oaid is exit");
                                    DeviceInfo.getInstance().setOaid(oaid);
                                }else{
                                    CertClient.fail("90");
                                }
                            }
                        });
                    }
                }).execute(AppContextHolder.activity);
            }
        });
    }

    public static boolean setCertInitialized(boolean b) {
        certInitialized = b;
        return certInitialized;
    }

    /**
     * Goes through getCertData, so the pending-fetch check applies here too.
     */
    public static void refreshCertData() {
        getCertData();
    }
}
