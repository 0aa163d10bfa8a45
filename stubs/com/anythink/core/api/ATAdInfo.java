/*
 * Stand-in for the TopOn (anythink) ad SDK (not served). It loads a blank ad for any non-empty
 * placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }
}
