package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 通过短信验证码注册
 */
class RegisterBySmsCodeDto(
    val userName: String,
    val password: String,
    val phoneNumber: String,
    val verificationCode: String
) : BaseDto()
