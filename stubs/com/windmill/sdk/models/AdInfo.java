/*
 * Stand-in for the WindMill (Sigmob) mediation SDK (not served). It loads a blank ad for any
 * non-empty placement id and fires the callbacks the SDK would, in order, on the main thread.
 */
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    /** A blank ad earns nothing. */
    public String geteCPM() {
        return "0";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return "windmill";
    }

    public int getNetworkId() {
        return 0;
    }
}
