package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 添加免费使用次数
 */
class AddFreeUseCountDto(val functionName: String) : BaseDto()
