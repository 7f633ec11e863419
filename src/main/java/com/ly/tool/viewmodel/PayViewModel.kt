/*
 * Runs the pay screen's four requests through launchRequest and publishes the data of each
 * successful answer to its own live data. confirmOrder yields the order number that orderStatus
 * takes, so a status check follows a confirmation.
 */
package com.ly.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ly.tool.base.BaseViewModel
import com.ly.tool.net.BaseDto
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.ConfirmOrderDto
import com.ly.tool.net.common.dto.OrderStatusDto
import com.ly.tool.net.common.dto.ProductListDto
import com.ly.tool.net.common.vo.OrderVO
import com.ly.tool.net.common.vo.ProductVO
import com.ly.tool.net.common.vo.UserFeatureVO

/**
 * Products, orders and the user's features for the pay screen. Each live data receives only
 * successful answers; failures reach the screen through loadStateLiveData.
 */
class PayViewModel : BaseViewModel() {
    val productListLiveData = MutableLiveData<List<ProductVO>>()
    val confirmOrderLiveData = MutableLiveData<String>()
    val orderStatusLiveData = MutableLiveData<OrderVO>()
    val userFeaturesLiveData = MutableLiveData<List<UserFeatureVO>>()

    /**
     * Because this is a getter, getService is called again for each request rather than once.
     */
    private val api get() = HttpUtils.getService(ServiceApiKotlin::class.java)

    fun productList() = launchRequest({
        // Setting value directly requires launchRequest to run this block on the main thread.
        api.productList(ProductListDto()).also { if (it.success()) productListLiveData.value = it.data }
    })

    fun confirmOrder(product: ProductVO, payType: String) = launchRequest({
        // Only the product's id is sent; its price and checked flag stay on the device.
        api.confirmOrder(ConfirmOrderDto(product.id, payType))
            .also { if (it.success()) confirmOrderLiveData.value = it.data.orderNo }
    })

    fun orderStatus(orderNo: String) = launchRequest({
        api.orderStatus(OrderStatusDto(orderNo)).also { if (it.success()) orderStatusLiveData.value = it.data }
    })

    fun userFeatures() = launchRequest({
        api.userFeatures(BaseDto()).also { if (it.success()) userFeaturesLiveData.value = it.data }
    })
}
