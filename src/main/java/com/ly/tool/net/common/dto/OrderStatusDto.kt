package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 订单状态
 */
class OrderStatusDto(val orderNo: String) : BaseDto()
