package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 删除摄像头
 */
class RemoveCameraDto : BaseDto()
