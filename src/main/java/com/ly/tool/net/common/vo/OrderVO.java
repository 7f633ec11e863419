/*
 * Order status reply: the order number and whether it is paid.
 */
package com.ly.tool.net.common.vo;

/**
 * 订单状态
 */
public class OrderVO {
    private String orderNo;
    private boolean paid;

    public String getOrderNo() {
        return orderNo;
    }

    public boolean getPaid() {
        return paid;
    }
}
