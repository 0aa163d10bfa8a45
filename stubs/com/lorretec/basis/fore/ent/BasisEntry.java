/*
 * Stand-in for the promotion SDK's ad position entry (com.lorretec.basis, not served).
 */
package com.lorretec.basis.fore.ent;

public class BasisEntry {
    private final String luckId, positionName, positionId;
    private final int luckTypeId;

    public BasisEntry(String luckId, int luckTypeId, String positionName, String positionId) {
        this.luckId = luckId;
        this.luckTypeId = luckTypeId;
        this.positionName = positionName;
        this.positionId = positionId;
    }

    public String getLuckId() { return luckId; }
    public int getLuckTypeId() { return luckTypeId; }
    public String getPositionName() { return positionName; }
    public String getPositionId() { return positionId; }
}
