package com.data.bean;

/**
 * The signed-in or tourist user as the server returns it. isVip is 0 for a user without VIP.
 */
public class UserInfo {
    private String token;
    private int isVip;
    private int loginStatus;
    private String phone;
    private String vipEndTime;
    private long firstOpenVipTimeStamp;
    private String jiguangId;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    public int getIsVip() { return isVip; }
    public int isVip() { return isVip; }
    public void setIsVip(int isVip) { this.isVip = isVip; }

    public int getLoginStatus() { return loginStatus; }
    public void setLoginStatus(int loginStatus) { this.loginStatus = loginStatus; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getVipEndTime() { return vipEndTime; }
    public void setVipEndTime(String vipEndTime) { this.vipEndTime = vipEndTime; }

    public long getFirstOpenVipTimeStamp() { return firstOpenVipTimeStamp; }
    public void setFirstOpenVipTimeStamp(long firstOpenVipTimeStamp) { this.firstOpenVipTimeStamp = firstOpenVipTimeStamp; }

    public String getJiguangId() { return jiguangId; }
    public void setJiguangId(String jiguangId) { this.jiguangId = jiguangId; }
}
