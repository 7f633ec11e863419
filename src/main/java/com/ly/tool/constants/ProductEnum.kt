package com.ly.tool.constants

/**
 * 百度云产品：AI 对话、文本审核
 */
enum class ProductEnum {
    AI, CENSOR
}
