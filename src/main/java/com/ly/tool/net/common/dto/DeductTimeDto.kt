package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 扣时
 */
class DeductTimeDto : BaseDto()
