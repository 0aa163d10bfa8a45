package app.config.common;

import com.data.bean.UserInfo;

/**
 * The app's one user holder: the user the server last returned (tourist or signed in).
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    private UserInfo userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
