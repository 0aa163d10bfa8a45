package core.sdk.base.module.net;

import android.util.Log;

import com.lorretec.basis.fore.linser.NetListener;

public class CertClient {
    /** Records a failed device-certificate step by its code. */
    public static void fail(String code) {
        Log.w("CertClient", "cert failed: " + code);
    }

    /** Fetches the device certificate data; the backend serves none, so it finishes at once. */
    public static void fetch(NetListener listener) {
        if (listener != null) listener.onFinish();
    }
}
