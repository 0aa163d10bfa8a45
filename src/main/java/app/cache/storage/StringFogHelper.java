/*
 * Base64-decodes both arguments with flag 0 and passes the two byte arrays to the shared
 * WMStringFogImpl instance, which returns the resulting string.
 */
package app.cache.storage;

import com.wangmai.appsdkdex.crypt.WMStringFogImpl;
import com.wm.ad.stringfog.Base64;

public final class StringFogHelper {

    public static final WMStringFogImpl stringFog = new WMStringFogImpl();

    public static String decrypt(String encodedOuter, String encodedInner) {
        byte[] outer = Base64.decode(encodedOuter, 0);
        byte[] inner = Base64.decode(encodedInner, 0);
        return stringFog.decrypt(outer, inner);
    }
}
