/*
 * Exposes one LiveData per backend call so screens can observe login, registration, configuration,
 * token refresh, SMS and account deletion results. Each public method starts its work through
 * launchRequest or launch. It passes either an inline block or a request built by a helper that
 * receives this view model. The inline blocks for auto login and configs cache results through
 * CacheUtils only on success, then post the response to their LiveData and return it as the
 * block's value. Token refresh is the one call given an error handler, which posts a failed
 * response it builds itself.
 */
package com.ly.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ly.tool.base.BaseViewModel
import com.ly.tool.ext.launch
import com.ly.tool.net.ApiResponse
import com.ly.tool.net.BaseDto
import com.ly.tool.net.DataResponse
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.RegisterUserDto
import com.ly.tool.net.common.vo.LoginVO
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.PublicUtil
import java.util.UUID

class LoginViewModel : BaseViewModel() {
    @JvmField
    val registerLiveData = MutableLiveData<Boolean>()
    //注册并登录后台返回数据
    val registerAndLoginLiveData = MutableLiveData<DataResponse<LoginVO>>()
    //登录后台返回数据
    val loginLiveData = MutableLiveData<DataResponse<LoginVO>>()
    //自动登录后台返回数据
    val loginAutoLiveData = MutableLiveData<DataResponse<LoginVO>>()
    //刷新token后台返回数据
    val refreshTokenLiveData = MutableLiveData<DataResponse<LoginVO>>()
    //获取配置后台返回数据，Map<String,String>
    val configsLiveData = MutableLiveData<DataResponse<Map<String,String>>>()
    //注销用户后台返回数据
    val deleteUserBySelfLiveData = MutableLiveData<ApiResponse>()

    //发送短信验证码
    val sendSmsCodeLiveData = MutableLiveData<Boolean>()

    //通过短信验证码注册用户
    val registerBySmsCodeLiveData = MutableLiveData<Boolean>()

    //注册时提交的用户名和密码，注册成功后用它们登录（界面重建后仍在）
    var registered = "" to ""

    /**
     * Reuses the cached credentials. A null or empty user name falls back to the device unique id,
     * and a null or empty password falls back to a new random one, so a first launch registers and
     * logs in with one call.
     */
    fun autoLoginLaunch(){
        launchRequest({
            var userName=CacheUtils.getUserPassword().userName
            var password=CacheUtils.getUserPassword().password
            if (userName==null||userName=="") {userName=PublicUtil.getUniqueId()}
            // A UUID string is 36 characters; removing its four hyphens leaves 32 hex digits, and
            // the first 16 of them become the password.
            if (password==null||password=="") {password=UUID.randomUUID().toString().replace("-","").substring(0,16)}
            // The call result is cast to DataResponse<LoginVO> so that data can be read as a
            // LoginVO below.
            val response = HttpUtils.getService(ServiceApiKotlin::class.java).registerLogin(
                RegisterUserDto(userName=userName,password = password)
            ) as DataResponse<LoginVO>
            if (response.success()) {
                // Caches the user name returned by the server with the password just sent, so the
                // next auto login resends that pair.
                CacheUtils.setUserNamePassword(response.data.userName,password,true)
                CacheUtils.setLoginData(response.data)
            }
            // Posted whether or not the call succeeded, so observers must check the response
            // themselves.
            loginAutoLiveData.value = response
            response
        })
    }

    fun register(userName: String, password: String) {
        launchRequest(registerRequest(userName, password,this))
    }
    //注册并登录
    fun registerLogin(userName: String, password: String) {
        launchRequest(registerLoginRequest(userName, password,this))
    }

    fun sendSmsCode(phoneNumber: String) {
        launchRequest(sendSmsCodeRequest(phoneNumber,this))
    }

    fun registerBySmsCode(
        userName: String,
        password: String,
        phoneNumber: String,
        verificationCode: String
    ) {
        launchRequest(registerBySmsCodeRequest(userName ,password,phoneNumber,verificationCode,this))
    }

    fun login(userName: String, password: String,isShowLoading:Boolean=true) {
        // isShowLoading defaults to true and is forwarded as launchRequest's second argument.
        launchRequest(loginRequest(userName, password,this),isShowLoading)
    }

    fun getConfigs() {
        launchRequest({
            val response = HttpUtils.getService(ServiceApiKotlin::class.java).configs(
                BaseDto()
            )
            if (response.success()) {
                CacheUtils.setConfigs(response.data)
            }
            configsLiveData.value = response
            response
        },false)
    }

    fun refreshToken(refreshToken:String){
        launch(this ,refreshTokenRequest(refreshToken,this),{
            // On failure a response with code -1 and the exception message is built and posted, so
            // observers of refreshTokenLiveData hear about errors as well as results.
            val response = DataResponse<LoginVO>()
            response.code=-1
            response.message=it.message
            refreshTokenLiveData.value = response
        })
    }

    fun deleteUserBySelf( password: String){
        launchRequest(deleteUserBySelfRequest(password,this))
    }

}
