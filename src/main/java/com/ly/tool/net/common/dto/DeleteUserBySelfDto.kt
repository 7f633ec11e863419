package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 注销账号
 */
class DeleteUserBySelfDto(val password: String) : BaseDto()
