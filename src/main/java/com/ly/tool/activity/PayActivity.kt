/*
 * Runs the VIP purchase screen. init shows the cached user name read-only, wires the two pay rows
 * and asks the view model for products; the list observer shows them with the first one selected.
 * A pay tap places an order, and the returned order number is stored in pendingOrderNo and its
 * status is queried. A paid status clears the number and loads the user's features, which are
 * cached and announced on the event bus before the screen closes. An unpaid status shows a toast
 * and keeps the number for the next resume.
 */
package com.ly.tool.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ly.tool.adapter.ProductAdapter
import com.ly.tool.base.BaseActivity
import com.ly.tool.constants.Constant
import com.ly.tool.databinding.ActivityPayBinding
import com.ly.tool.net.eventbus.PaySucceedEventBus
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.ToastUtils
import com.ly.tool.viewmodel.PayViewModel
import org.greenrobot.eventbus.EventBus

/**
 * VIP purchase. Billing SDKs are not rebuilt: after an order is placed the server is asked for
 * its status at once, and again on every resume while the order is pending (as when coming back
 * from a payment app). Only the server can mark an order paid.
 */
class PayActivity : BaseActivity<ActivityPayBinding>() {
    /**
     * Scoped to this activity, so each LiveData observed in createObserver lives as long as the
     * view model, not the view.
     */
    private val viewModel by viewModels<PayViewModel>()
    private lateinit var adapter: ProductAdapter
    /**
     * Order number still waiting for a paid status; null means nothing is pending, and onResume
     * then skips the query.
     */
    private var pendingOrderNo: String? = null

    override fun init(savedInstanceState: Bundle?) {
        setTitle("开通会员", true)
        binding.ivReturn.setOnClickListener { finish() }
        binding.etUsername.setText(CacheUtils.getUserName())
        binding.etUsername.isEnabled = false
        // The trailing lambda does nothing; pay reads the choice later from
        // adapter.checkedProduct.
        adapter = ProductAdapter(context) {}
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.tvProtocol.setOnClickListener {
            ProtocolActivity.startIntent(context, ProtocolActivity.VIP_AGREEMENT)
        }
        // The cached flag only hides the Alipay row; its click listener is still attached below.
        if (CacheUtils.getConfigBoolean(Constant.disableAlipay_KEY, false)) {
            binding.llAliPay.visibility = View.GONE
        }
        binding.llAliPay.setOnClickListener { pay("ALIPAY") }
        binding.llWxPay.setOnClickListener { pay("WXPAY") }
        viewModel.productList()
    }

    private fun pay(payType: String) {
        if (!binding.checkbox.isChecked) {
            ToastUtils.show("请先阅读并同意会员服务协议")
            return
        }
        // With no selected product the tap does nothing; once a non-empty list arrives, the
        // observer has already selected its first item.
        val product = adapter.checkedProduct ?: return
        viewModel.confirmOrder(product, payType)
    }

    override fun onResume() {
        super.onResume()
        pendingOrderNo?.let { viewModel.orderStatus(it) }
    }

    override fun createObserver() {
        useRequest(viewModel)
        viewModel.productListLiveData.observe(this) { list ->
            // The first product is chosen by default.
            list.firstOrNull()?.let {
                it.checked = true
                adapter.setCheckedProduct(it)
            }
            adapter.setDatas(list)
        }
        viewModel.confirmOrderLiveData.observe(this) {
            // Stored before the query, so an unpaid reply leaves the order pending and onResume
            // asks again.
            pendingOrderNo = it
            viewModel.orderStatus(it)
        }
        viewModel.orderStatusLiveData.observe(this) {
            if (it.paid) {
                // Cleared first, so a later resume does not query an order that is already paid.
                pendingOrderNo = null
                viewModel.userFeatures()
            } else {
                ToastUtils.show("订单未支付")
            }
        }
        viewModel.userFeaturesLiveData.observe(this) {
            // The cache is updated before the event is posted and before finish, so the new
            // features are stored by the time the event goes out.
            CacheUtils.setUserFeatures(it)
            EventBus.getDefault().post(PaySucceedEventBus())
            ToastUtils.show("支付成功")
            finish()
        }
    }
}
