/*
 * Runs data loading through the shared launch helper, setting dataResult to 1 on success and
 * reporting failures through the inherited load-state LiveData.
 */
package com.lz.aigj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ly.tool.base.BaseViewModel
import com.ly.tool.ext.launch
import com.ly.tool.net.common.LoadState

class DataViewModel : BaseViewModel() {

    var dataResult = MutableLiveData<Int>()

    fun getAllData() {
        launch(
            block = {
                dataResult.value = 1
            },
            error = {
                loadStateLiveData.value = LoadState.Fail("获取数据失败，请重试")
            }
        )
    }
}
