/*
 * Stand-in for the promotion SDK's eCPM rule entry (com.lorretec.basis, not served): the rules
 * the server sends, as strings.
 */
package com.lorretec.basis.fore.ent;

public class BasisPricEntry {
    private final String bid, advInterval, sumPrice, kppricenew, qppricenew, cppricenew, sppricenew, type, frequency;

    public BasisPricEntry(String bid, String advInterval, String sumPrice, String kppricenew, String qppricenew,
                          String cppricenew, String sppricenew, String type, String frequency) {
        this.bid = bid;
        this.advInterval = advInterval;
        this.sumPrice = sumPrice;
        this.kppricenew = kppricenew;
        this.qppricenew = qppricenew;
        this.cppricenew = cppricenew;
        this.sppricenew = sppricenew;
        this.type = type;
        this.frequency = frequency;
    }

    public String getBid() { return bid; }
    public String getAdvInterval() { return advInterval; }
    public String getSumPrice() { return sumPrice; }
    public String getKppricenew() { return kppricenew; }
    public String getQppricenew() { return qppricenew; }
    public String getCppricenew() { return cppricenew; }
    public String getSppricenew() { return sppricenew; }
    public String getType() { return type; }
    public String getFrequency() { return frequency; }
}
