package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 获取百度云 access token
 */
class AccessTokenDto(val product: String, val feature: String) : BaseDto()
