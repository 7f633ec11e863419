/*
 * Base view model that runs a suspend request in viewModelScope and reports it through
 * loadStateLiveData. It posts Loading first unless isShowLoading is false, then Succeed for code
 * 0, or Fail with the server message. Fail carries a default text when that message is null or
 * empty, and a network-failure text when block throws.
 */
package com.ly.tool.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ly.tool.net.ApiResponse
import com.ly.tool.net.common.LoadState
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val loadStateLiveData = MutableLiveData<LoadState>()

    /**
     * 执行请求，并把加载状态发给 loadStateLiveData
     */
    fun launchRequest(block: suspend () -> ApiResponse, isShowLoading: Boolean = true) {
        // Set through value, so launchRequest has to be called on the main thread.
        if (isShowLoading) loadStateLiveData.value = LoadState.Loading
        viewModelScope.launch {
            try {
                val response = block()
                loadStateLiveData.value = if (response.success()) LoadState.Succeed
                else LoadState.Fail(if (response.message.isNullOrEmpty()) "请求失败，请重试" else response.message)
            } catch (e: Exception) {
                e.printStackTrace()
                loadStateLiveData.value = LoadState.Fail("网络请求失败，请重试")
            }
        }
    }
}
