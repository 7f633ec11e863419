/*
 * Builds suspend blocks that each call one account endpoint, update the local cache on success and
 * hand the result to a LoginViewModel live data. The blocks are returned without running, so the
 * caller chooses when they run, and each returns the raw response for the caller to use as well. A
 * successful login or register-login stores both the LoginVO and the typed user name and password,
 * with autoLogin false. Account deletion clears the cached login, and token refresh replaces it.
 */
package com.ly.tool.viewmodel

import com.ly.tool.net.ApiResponse
import com.ly.tool.net.DataResponse
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.AlyunRefreshTokenDto
import com.ly.tool.net.common.dto.DeleteUserBySelfDto
import com.ly.tool.net.common.dto.RegisterBySmsCodeDto
import com.ly.tool.net.common.dto.RegisterUserDto
import com.ly.tool.net.common.dto.SendSmsCodeDto
import com.ly.tool.net.common.vo.LoginVO
import com.ly.tool.util.CacheUtils

/*
 * Request blocks for LoginViewModel. The Boolean LiveData and registerAndLoginLiveData fire only on
 * success (their observers act at once); loginLiveData, deleteUserBySelfLiveData and
 * refreshTokenLiveData get every response.
 */
private fun api() = HttpUtils.getService(ServiceApiKotlin::class.java)

/**
 * LiveData's value setter must run on the main thread, so every block here has to run in a
 * main-thread coroutine context.
 */
fun registerRequest(userName: String, password: String, viewModel: LoginViewModel): suspend () -> ApiResponse = {
    val response = api().register(RegisterUserDto(userName, password))
    if (response.success()) viewModel.registerLiveData.value = true
    response
}

/**
 * Because of type erasure, the cast checks only DataResponse at runtime; that data is a LoginVO is
 * assumed.
 */
@Suppress("UNCHECKED_CAST")
fun registerLoginRequest(userName: String, password: String, viewModel: LoginViewModel): suspend () -> ApiResponse = {
    val response = api().registerLogin(RegisterUserDto(userName, password)) as DataResponse<LoginVO>
    if (response.success()) {
        // The cache is written before the live data fires, so observers that read CacheUtils
        // already see the user as logged in.
        CacheUtils.setLoginData(response.data)
        CacheUtils.setUserNamePassword(userName, password, false)
        viewModel.registerAndLoginLiveData.value = response
    }
    response
}

fun sendSmsCodeRequest(phoneNumber: String, viewModel: LoginViewModel): suspend () -> ApiResponse = {
    val response = api().sendSmsCode(SendSmsCodeDto(phoneNumber))
    if (response.success()) viewModel.sendSmsCodeLiveData.value = true
    response
}

fun registerBySmsCodeRequest(
    userName: String,
    password: String,
    phoneNumber: String,
    verificationCode: String,
    viewModel: LoginViewModel
): suspend () -> ApiResponse = {
    val response = api().registerBySmsCode(RegisterBySmsCodeDto(userName, password, phoneNumber, verificationCode))
    if (response.success()) viewModel.registerBySmsCodeLiveData.value = true
    response
}

@Suppress("UNCHECKED_CAST")
fun loginRequest(userName: String, password: String, viewModel: LoginViewModel): suspend () -> ApiResponse = {
    val response = api().login(RegisterUserDto(userName, password)) as DataResponse<LoginVO>
    if (response.success()) {
        // As in registerLoginRequest, the cache is written first; after a failure the old login
        // entry stays as it was.
        CacheUtils.setLoginData(response.data)
        CacheUtils.setUserNamePassword(userName, password, false)
    }
    viewModel.loginLiveData.value = response
    response
}

/**
 * On failure the cached login is kept, so the user stays signed in locally.
 */
fun deleteUserBySelfRequest(password: String, viewModel: LoginViewModel): suspend () -> ApiResponse = {
    val response = api().deleteUserBySelf(DeleteUserBySelfDto(password))
    if (response.success()) CacheUtils.exitLogin()
    viewModel.deleteUserBySelfLiveData.value = response
    response
}

/**
 * response.data replaces the whole login entry, including any features stored through
 * setUserFeatures; a null data would store "" and so log the user out.
 */
fun refreshTokenRequest(refreshToken: String, viewModel: LoginViewModel): suspend () -> ApiResponse = {
    val response = api().alyunRefreshToken(AlyunRefreshTokenDto(refreshToken))
    if (response.success()) CacheUtils.setLoginData(response.data)
    viewModel.refreshTokenLiveData.value = response
    response
}
