package com.ly.tool.ext

import androidx.lifecycle.viewModelScope
import com.ly.tool.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Runs block in the view model's scope; anything it throws goes to error.
 */
fun BaseViewModel.launch(block: suspend () -> Unit, error: suspend (Throwable) -> Unit = {}) {
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            error(e)
        }
    }
}

fun launch(viewModel: BaseViewModel, block: suspend () -> Any?, error: (Throwable) -> Unit) {
    viewModel.launch({ block() }, { error(it) })
}
