package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 添加摄像头
 */
class AddCameraDto : BaseDto()
