/*
 * Membership feature names; AI_TOOL is the only entry.
 */
package com.ly.tool.constants

/**
 * 会员功能
 */
enum class FeatureEnum {
    AI_TOOL
}
