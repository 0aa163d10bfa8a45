/*
 * A mutable record of the user, with a getter and a setter for each private field. isVip is the
 * exception: it is a public int with a read method and no setter.
 */
package com.data.bean;

/**
 * The signed-in or tourist user as the server returns it.
 */
public class UserInfo {
    private String token;
    /** 0 for a user without VIP. Read as a field (isVip) or through isVip(). */
    public int isVip;
    /**
     * 1 means signed in; checkLogin and MineFragment treat any other value as not signed in.
     */
    private int loginStatus;
    private String phone;
    private String vipEndTime;
    private long firstOpenVipTimeStamp;
    private String jiguangId;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    public int isVip() { return isVip; }

    public int getLoginStatus() { return loginStatus; }
    public void setLoginStatus(int loginStatus) { this.loginStatus = loginStatus; }

    public String getPhone() { return phone; }
    /**
     * An alias of getPhone; both read the one phone field.
     */
    public String getPhoneNumber() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getVipEndTime() { return vipEndTime; }
    public void setVipEndTime(String vipEndTime) { this.vipEndTime = vipEndTime; }

    public long getFirstOpenVipTimeStamp() { return firstOpenVipTimeStamp; }
    public void setFirstOpenVipTimeStamp(long firstOpenVipTimeStamp) { this.firstOpenVipTimeStamp = firstOpenVipTimeStamp; }

    public String getJiguangId() { return jiguangId; }
    public void setJiguangId(String jiguangId) { this.jiguangId = jiguangId; }
}
