package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 意见反馈
 */
class AddFeedbackDto : BaseDto()
