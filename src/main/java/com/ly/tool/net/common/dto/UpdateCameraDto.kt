package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 更新摄像头
 */
class UpdateCameraDto : BaseDto()
