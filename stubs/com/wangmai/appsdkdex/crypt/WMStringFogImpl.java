/*
 * Stand-in for the wangmai ad SDK (not served): logs to Android's log and reports nowhere.
 */
package com.wangmai.appsdkdex.crypt;

/** The SDK's StringFog is not rebuilt: its hidden strings stay hidden, and it gives no text. */
public class WMStringFogImpl {
    public String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
