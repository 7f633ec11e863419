/*
 * Holds one product from the product list: its id, name, price and features, plus a checked flag
 * for selection. Only checked can be changed after creation, because the other fields have getters
 * alone.
 */
package com.ly.tool.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品；checked 只在本地用于选中状态
 */
public class ProductVO {
    private Long id;
    private String name;
    /**
     * BigDecimal keeps the price as an exact decimal, so an amount such as 0.10 is not rounded the
     * way a double would be.
     */
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    private boolean checked;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    /**
     * checked is a primitive, so it starts false and can never be null.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
