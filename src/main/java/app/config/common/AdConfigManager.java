package app.config.common;

import com.data.bean.UserInfo;

/**
 * The app's one user holder: the user the server last returned (tourist or signed in).
 */
public class AdConfigManager {
    public static final AdConfigManager instance = new AdConfigManager();

    private UserInfo userInfo;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public static AdConfigManager getUserData() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserBean() {
        return userInfo;
    }

    public UserInfo getUser() {
        return userInfo;
    }

    public void setUser(UserInfo user) {
        this.userInfo = user;
    }
}
