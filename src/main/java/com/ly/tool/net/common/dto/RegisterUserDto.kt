package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 注册/登录
 */
class RegisterUserDto(val userName: String, val password: String) : BaseDto()
