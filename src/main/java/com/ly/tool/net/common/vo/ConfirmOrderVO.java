/*
 * Order-creation reply carrying only the order number, exposed through a getter.
 */
package com.ly.tool.net.common.vo;

/**
 * 下单结果
 */
public class ConfirmOrderVO {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
