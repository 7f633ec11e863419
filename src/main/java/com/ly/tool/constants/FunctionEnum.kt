/*
 * Functions counted per use; CHAT_FUNCTION is the only entry.
 */
package com.ly.tool.constants

/**
 * 按次数计费的功能
 */
enum class FunctionEnum {
    CHAT_FUNCTION
}
