package com.ly.tool.net.common

import com.ly.tool.net.ApiResponse
import com.ly.tool.net.BaseDto
import com.ly.tool.net.DataResponse
import com.ly.tool.net.common.dto.AddCameraDto
import com.ly.tool.net.common.dto.AddFeedbackDto
import com.ly.tool.net.common.dto.AddFreeUseCountDto
import com.ly.tool.net.common.dto.AlyunRefreshTokenDto
import com.ly.tool.net.common.dto.CameraOnlineDto
import com.ly.tool.net.common.dto.ConfirmOrderDto
import com.ly.tool.net.common.dto.DeductTimeDto
import com.ly.tool.net.common.dto.DeleteUserBySelfDto
import com.ly.tool.net.common.dto.GetTokenDto
import com.ly.tool.net.common.dto.OrderStatusDto
import com.ly.tool.net.common.dto.ProductListDto
import com.ly.tool.net.common.dto.RegisterBySmsCodeDto
import com.ly.tool.net.common.dto.RegisterUserDto
import com.ly.tool.net.common.dto.RemoveCameraDto
import com.ly.tool.net.common.dto.SendSmsCodeDto
import com.ly.tool.net.common.dto.UpdateCameraDto
import com.ly.tool.net.common.vo.ConfirmOrderVO
import com.ly.tool.net.common.vo.LoginVO
import com.ly.tool.net.common.vo.MyCameraVO
import com.ly.tool.net.common.vo.OrderVO
import com.ly.tool.net.common.vo.ProductVO
import com.ly.tool.net.common.vo.TokenInfoVO
import com.ly.tool.net.common.vo.UserFeatureVO

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service whose calls are all suspend POSTs with the dto sent as the request body, so
 * each must be called from a coroutine. Calls with no payload return ApiResponse; the others wrap
 * their result in DataResponse. Paths begin with "/", so Retrofit resolves them from the host root
 * and drops any path segment in the base URL. With a suspend function returning a body type,
 * Retrofit throws HttpException on a non-2xx reply instead of returning a response. register,
 * registerLogin and login share RegisterUserDto, and cameraOnline and cameraOffline share
 * CameraOnlineDto, so a field added to either dto is sent by every call that uses it.
 */
interface ServiceApiKotlin {
    /**
     * Register message code post.
     *
     * @param dto 短信验证码发送
     */
    @POST("/xly/webcloud/user/send_register_sms_code")
    suspend fun sendSmsCode(@Body dto: SendSmsCodeDto): ApiResponse
    /**
     * Registration phone number and SMS verification code.
     *
     * @param dto 通过短信验证码注册
     */
    @POST("/xly/webcloud/user/register_by_sms_code_secure")
    suspend fun registerBySmsCode(@Body dto: RegisterBySmsCodeDto): ApiResponse

    /**
     * Registered account.
     *
     * @param dto 注册用户
     */
    @POST("/xly/webcloud/user/register_secure")
    suspend fun register(@Body dto: RegisterUserDto): ApiResponse

    /**
     * Register account login post.
     *
     * @param dto 注册并登录
     */
    @POST("/xly/webcloud/user/register_login_secure")
    suspend fun registerLogin(@Body dto: RegisterUserDto): DataResponse<LoginVO?>

    /**
     * Log in to the account.
     *
     * @param dto 用户登录
     */
    @POST("/xly/webcloud/user/login_secure")
    suspend fun login(@Body dto: RegisterUserDto): DataResponse<LoginVO?>


    /**
     * Remove camera post.
     * 删除摄像头
     */
    @POST("/xly/webcloud/mobilecameramonitor/remove_camera")
    suspend fun removeCamera(@Body dto: RemoveCameraDto): ApiResponse

    /**
     * Add camera post.
     * 添加camera
     */
    @POST("/xly/webcloud/mobilecameramonitor/add_camera")
    suspend fun addCamera(@Body dto: AddCameraDto): ApiResponse

    /**
     * Update camera post.
     * 更新摄像头
     */
    @POST("/xly/webcloud/mobilecameramonitor/update_camera")
    suspend fun updateCamera(@Body dto: UpdateCameraDto): ApiResponse

    /**
     * Get order status post.
     * 订单状态
     */
    @POST("/xly/webcloud/order/order_status")
    suspend fun orderStatus(@Body dto:  OrderStatusDto): DataResponse<OrderVO>

    /**
     * Confirm order post.
     *
     * @param dto The dto
     *            下单
     */
    @POST("/xly/webcloud/order/confirm_order")
    suspend fun confirmOrder(@Body dto: ConfirmOrderDto): DataResponse<ConfirmOrderVO>

    /**
     * Device camera connected.
     * 设备上线
     */
    @POST("/xly/webcloud/mobilecameramonitor/camera_online")
    suspend fun cameraOnline(@Body dto: CameraOnlineDto): ApiResponse

    /**
     * Device camera disconnected.
     * 设备掉线
     */
    @POST("/xly/webcloud/mobilecameramonitor/camera_offline")
    suspend fun cameraOffline(@Body dto: CameraOnlineDto): ApiResponse

    /**
     * Get token post.
     * 获取Token
     */
    @POST("/xly/webcloud/mobilecameramonitor/get_token")
    suspend fun getToken(@Body dto: GetTokenDto): DataResponse<TokenInfoVO>
    /**
     * Refresh token post.
     * 刷新token
     */
    @POST("/xly/webcloud/user/refresh_token")
    suspend fun alyunRefreshToken(@Body dto: AlyunRefreshTokenDto): DataResponse<LoginVO>

    /**
     * Add feedback post.
     * 意见反馈
     */
    @POST("/xly/webcloud/feedback/addfeedback")
    suspend fun addFeedback(@Body dto: AddFeedbackDto): ApiResponse

    /**
     * Product list post.
     * 商品列表
     */
    @POST("/xly/webcloud/product/list")
    suspend fun productList(@Body dto: ProductListDto):  DataResponse<List<ProductVO>>

    /**
     * Get my camera list post.
     * 查询设备
     * @param dto The dto
     */
    @POST("/xly/webcloud/mobilecameramonitor/get_my_camera_list")
    suspend fun getMyCameraList(@Body dto: BaseDto):  DataResponse<List<MyCameraVO>>

    /**
     * Deduct time post.
     * 扣时
     * @param dto The dto
     */
    @POST("/xly/webcloud/mobilecameramonitor/deduct_time")
    suspend  fun  deductTime(@Body dto: DeductTimeDto):  DataResponse<List<UserFeatureVO>>

    /**
     * User features post.
     *
     * @param dto The dto
     *            功能列表
     */
    @POST("/xly/webcloud/user/user_features")
    suspend fun userFeatures(@Body dto: BaseDto): DataResponse<List<UserFeatureVO>>

    /**
     * Delete user by self post.
     *
     * @param dto the dto
     *            注销
     */
    @POST("/xly/webcloud/user/delete_user_by_self")
    suspend fun deleteUserBySelf(@Body dto: DeleteUserBySelfDto): ApiResponse
    /**
     * Add free use count post.
     *
     * @param dto the dto
     * 添加免费次数
     */
    @POST("/xly/webcloud/user/add_free_use_count")
    suspend fun addFreeUseCount(@Body dto: AddFreeUseCountDto): DataResponse<Int>

    /**
     * Every config value comes back as a String, so callers must convert numbers or flags
     * themselves and handle missing keys.
     */
    @POST("/xly/webcloud/config/configs")
    suspend fun configs(@Body dto: BaseDto):  DataResponse<Map<String,String>>
}
