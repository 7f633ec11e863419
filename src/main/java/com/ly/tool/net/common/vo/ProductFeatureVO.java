/*
 * Read-only description of one feature a product grants. It holds a flag for a count limit with
 * its amount and display text, and a flag for an expiry limit with its length and unit. ExpireUnit
 * supplies display text for each unit.
 */
package com.ly.tool.net.common.vo;

/**
 * 商品包含的功能：次数限制和/或时长限制
 */
public class ProductFeatureVO {
    private String feature;
    private boolean limitAmount;
    private int amount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    private ExpireUnit expireUnit;

    public String getFeature() {
        return feature;
    }

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public ExpireUnit getExpireUnit() {
        return expireUnit;
    }

    public enum ExpireUnit {
        /**
         * Each constant stores a display suffix for its unit, returned by getDesc.
         */
        DAY("天"), MONTH("个月"), YEAR("年");

        private final String desc;

        ExpireUnit(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
