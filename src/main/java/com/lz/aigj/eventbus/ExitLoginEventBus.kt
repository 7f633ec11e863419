package com.lz.aigj.eventbus

//退出登录
class ExitLoginEventBus
