package com.ly.tool.bean

/**
 * 登录成功事件
 */
class LoginSucceedEvent
