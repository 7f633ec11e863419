package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 设备上线/掉线
 */
class CameraOnlineDto : BaseDto()
