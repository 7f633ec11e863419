/*
 * Holds one feature granted to the user, which CacheUtils.canUse matches by FeatureEnum name and
 * by expiry.
 */
package com.ly.tool.net.common.vo;

/**
 * 用户拥有的功能，expireTime 为毫秒时间戳，null 表示永不过期
 */
public class UserFeatureVO {
    private String feature;
    private Long expireTime;

    public String getFeature() {
        return feature;
    }

    public Long getExpireTime() {
        return expireTime;
    }
}
