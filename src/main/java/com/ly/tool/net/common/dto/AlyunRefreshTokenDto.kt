package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 刷新token
 */
class AlyunRefreshTokenDto(val refreshToken: String) : BaseDto()
