/*
 * Both fields are set when an instance is built, so the token is read from the cache then, not
 * when the request is sent.
 */
package com.ly.tool.net

import com.ly.tool.BuildConfig
import com.ly.tool.util.CacheUtils

/**
 * 所有请求体的基类，带上应用标识和当前用户的 token
 */
open class BaseDto {
    var application: String? = BuildConfig.APPLICATION
    var token: String? = CacheUtils.getToken()
}
