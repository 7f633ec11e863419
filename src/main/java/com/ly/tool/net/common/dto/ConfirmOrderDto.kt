package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 下单，payType 为 ALIPAY 或 WXPAY
 */
class ConfirmOrderDto(val productId: Long, val payType: String) : BaseDto()
