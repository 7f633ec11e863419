/*
 * Keeps the login answer, the saved user name and password, and the server config map as JSON
 * strings under three SpUtils keys. Nothing is held in memory, so every getter parses the stored
 * JSON again and sees the last write at once. Login state, the token, the user name and the
 * feature checks all come from the single LOGIN_DATA entry, where an empty string means logged
 * out. Config values are stored as strings and turned into int or boolean only when read, each
 * with a fallback.
 */
package com.ly.tool.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ly.tool.constants.FeatureEnum;
import com.ly.tool.constants.SysConfigEnum;
import com.ly.tool.net.common.vo.LoginVO;
import com.ly.tool.net.common.vo.UserFeatureVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录信息、账号密码和后台配置的缓存，以 JSON 存在 SpUtils 中
 */
public class CacheUtils {
    private static final Gson GSON = new Gson();
    private static final String LOGIN_DATA = "LOGIN_DATA";
    private static final String USER_PASSWORD = "USER_PASSWORD";
    private static final String CONFIGS = "CONFIGS";

    public static LoginVO getLoginData() {
        // An empty string means no login both when nothing was ever saved and after exitLogin.
        String json = (String) SpUtils.get(LOGIN_DATA, "");
        return StringUtils.isEmpty(json) ? null : GSON.fromJson(json, LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        // A null login is written as an empty string rather than removed, and getLoginData reads
        // that back as null.
        SpUtils.put(LOGIN_DATA, loginVO == null ? "" : GSON.toJson(loginVO));
    }

    public static void setUserFeatures(List<UserFeatureVO> userFeatures) {
        // This reads, changes and writes back the whole login entry; with no one logged in, the
        // features are dropped rather than stored.
        LoginVO loginVO = getLoginData();
        if (loginVO != null) {
            loginVO.setUserFeatures(userFeatures);
            setLoginData(loginVO);
        }
    }

    public static boolean isLogin() {
        // Logged in means a non-empty token, so a saved LoginVO whose token is null or "" counts
        // as logged out.
        return !StringUtils.isEmpty(getToken());
    }

    public static String getToken() {
        LoginVO loginVO = getLoginData();
        return loginVO == null ? null : loginVO.getToken();
    }

    public static String getUserName() {
        LoginVO loginVO = getLoginData();
        return loginVO == null || loginVO.getUserName() == null ? "" : loginVO.getUserName();
    }

    public static void exitLogin() {
        setLoginData(null);
    }

    /**
     * True when the signed-in user holds the feature and it has not expired (null never expires).
     */
    public static boolean canUse(FeatureEnum feature) {
        LoginVO loginVO = getLoginData();
        if (loginVO == null || loginVO.getUserFeatures() == null) return false;
        for (UserFeatureVO vo : loginVO.getUserFeatures()) {
            // The stored string must equal the enum constant's exact name. With the clock at 2000,
            // an expireTime of 1000 fails, while 3000 or null passes.
            if (feature.name().equals(vo.getFeature())
                    && (vo.getExpireTime() == null || vo.getExpireTime() > System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFree() {
        return getConfigBoolean("isFree", false);
    }

    public static void setUserNamePassword(String userName, String password, boolean autoLogin) {
        // This overwrites any earlier entry, keeping all three fields together in one JSON object.
        SpUtils.put(USER_PASSWORD, GSON.toJson(new UserPassword(userName, password, autoLogin)));
    }

    /**
     * Never null; the fields are null when nothing was saved.
     */
    public static UserPassword getUserPassword() {
        String json = (String) SpUtils.get(USER_PASSWORD, "");
        return StringUtils.isEmpty(json) ? new UserPassword(null, null, false) : GSON.fromJson(json, UserPassword.class);
    }

    public static void setConfigs(Map<String, String> configs) {
        SpUtils.put(CONFIGS, GSON.toJson(configs));
    }

    private static Map<String, String> getConfigs() {
        String json = (String) SpUtils.get(CONFIGS, "");
        Map<String, String> map = StringUtils.isEmpty(json) ? null
                : GSON.<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        return map == null ? new HashMap<>() : map;
    }

    public static String getConfig(SysConfigEnum config) {
        return getConfig(config.getKeyName(), "");
    }

    public static String getConfig(String key, String def) {
        String value = getConfigs().get(key);
        // def is used only when the key is absent; a key stored with an empty value returns "".
        return value == null ? def : value;
    }

    public static int getConfigInt(SysConfigEnum config) {
        try {
            // A missing key gives "", which fails to parse and yields 0, as do "abc" and
            // "3000000000" (beyond int range); " 5 " gives 5 after trimming.
            return Integer.parseInt(getConfig(config).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getConfigBoolean(SysConfigEnum config) {
        return getConfigBoolean(config.getKeyName(), false);
    }

    public static boolean getConfigBoolean(String key, boolean def) {
        String value = getConfig(key, "");
        // Only a missing or empty value falls back to def. Any other text that is not "true" in
        // some letter case, such as "1" or "yes", gives false.
        return StringUtils.isEmpty(value) ? def : "true".equalsIgnoreCase(value.trim());
    }

    /**
     * Created by setUserNamePassword or rebuilt by Gson from the stored JSON; the package-private
     * constructor keeps creation inside this package.
     */
    public static class UserPassword {
        private String userName;
        private String password;
        private boolean autoLogin;

        UserPassword(String userName, String password, boolean autoLogin) {
            this.userName = userName;
            this.password = password;
            this.autoLogin = autoLogin;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }
}
