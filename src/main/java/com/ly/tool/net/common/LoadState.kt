/*
 * Request progress states; only Fail carries a message, while the other two are singletons.
 */
package com.ly.tool.net.common

sealed class LoadState {
    object Loading : LoadState()
    object Succeed : LoadState()
    class Fail(val message: String) : LoadState()
}
