package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 获取Token
 */
class GetTokenDto : BaseDto()
