package app.utils.common;

import android.text.TextUtils;

import com.core.di.MainApplication;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A device id is valid when it is not empty and not only zeros and dashes, the value a device
     * gives when it has none.
     */
    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && !id.matches("[0\\-]+");
    }

    public static String getString(int resId) {
        return MainApplication.Companion.getCONTEXT().getString(resId);
    }
}
