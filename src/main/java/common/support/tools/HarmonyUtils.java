package common.support.tools;

import android.text.TextUtils;

public class HarmonyUtils {
    /** Whether the device runs HarmonyOS, which names itself in the build's OS brand. */
    public static boolean isHarmony() {
        try {
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            return TextUtils.equals("harmony", String.valueOf(build.getMethod("getOsBrand").invoke(build)));
        } catch (Throwable e) {
            return false;
        }
    }
}
