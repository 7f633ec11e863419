package com.ly.tool.net.common.dto

import com.ly.tool.net.BaseDto

/**
 * 商品列表
 */
class ProductListDto : BaseDto()
