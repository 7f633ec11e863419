package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 发送注册短信验证码
 */
class SendSmsCodeDto(val phoneNumber: String) : BaseDto()
