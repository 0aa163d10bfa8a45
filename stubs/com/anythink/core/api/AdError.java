/*
 * Stand-in for the TopOn (anythink) ad SDK (not served). It loads a blank ad for any non-empty
 * placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.anythink.core.api;

public class AdError {
    private final String code, desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
