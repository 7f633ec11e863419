/*
 * Login reply with user name, access token, refresh token and feature list. Only userFeatures has
 * a setter, so after the reply is read, that list alone can be replaced.
 */
package com.ly.tool.net.common.vo;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginVO {
    private String userName;
    private String token;
    private String refreshToken;
    private List<UserFeatureVO> userFeatures;

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
