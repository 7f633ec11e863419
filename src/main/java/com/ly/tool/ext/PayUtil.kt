package com.ly.tool.ext

import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils

object PayUtil {
    /**
     * A function may be used when the app is free, the user has the AI_TOOL feature, or the
     * user's cached use count of the function is still below the free trials.
     */
    fun ensureUse(functionName: String): Boolean {
        if (CacheUtils.isFree() || CacheUtils.canUse(FeatureEnum.AI_TOOL)) return true
        val count = SpUtils.get(CacheUtils.getUserName() + functionName, 0) as Int
        return count < CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS)
    }
}
