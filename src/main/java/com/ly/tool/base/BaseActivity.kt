/*
 * Base for view-binding activities. onCreate inflates the binding from the subclass's type
 * argument by reflection and sets it as content. It then optionally registers with EventBus and
 * calls createObserver, initTitle and init in that order. The title helpers use optional header
 * views looked up by id and do nothing when the layout lacks them. useRequest links a
 * BaseViewModel's load state to one reused progress dialog, and on failure to RequestFailTip.
 * onDestroy dismisses that dialog and unregisters from EventBus when useEventBus returns true.
 */
package com.ly.tool.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.ly.tool.R
import com.ly.tool.net.RequestFailTip
import com.ly.tool.net.common.LoadState
import com.ly.tool.util.PublicUtil
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<VB: ViewBinding> : AppCompatActivity() {
    /**
     * Set to this activity in onCreate; reading it earlier throws.
     */
    lateinit var context: Context

    /**
     * Filled by initViewBinding, so subclasses may use it from createObserver and init onward.
     */
    lateinit var binding: VB

    private var loadingDialog: ProgressDialog? = null

    /**
     * All header views are nullable because initTitle finds them by id, and a layout without the
     * header gives null.
     */
    private var llReturn: View? = null
    private var llRight: View? = null
    private  var tvTitle: TextView? = null
    private var tvRight: TextView? = null
    private var ivReturn: ImageView? = null
    private var ivRight: ImageView? = null
    private var tvTitleCenter: TextView? = null

    /**
     * 通过泛型参数的 ViewBinding 类反射调用 inflate 初始化 binding
     */
    private fun initViewBinding() {
        // Reads the runtime class's direct superclass, so the concrete activity must itself extend
        // BaseActivity with its binding type; otherwise binding stays unset and setContentView
        // throws.
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            try {
                val clazz = type.actualTypeArguments[0]
                // Generated ViewBinding classes have a static inflate(LayoutInflater); the cast
                // holds when the type argument names a concrete binding class.
                val method = (clazz as Class<*>).getMethod("inflate", LayoutInflater::class.java)
                // 静态方法，传入的 obj 为 null
                binding = method.invoke(null, layoutInflater) as VB
            } catch (e: java.lang.Exception) {
                // Rethrown with its cause, so the real failure shows rather than an uninitialized
                // binding in setContentView below.
                throw IllegalStateException("Cannot inflate the binding of " + javaClass.name, e)
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewBinding
        initViewBinding()
        // Must follow initViewBinding; the header lookups in initTitle depend on this content
        // being set.
        setContentView(binding.root)
        context = this@BaseActivity

        // Registered after content is set and before observers, and unregistered in onDestroy
        // under the same check.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }

        // Observers go in before init, so responses to requests fired in init already have a
        // listener; titles come next so subclass setTitle calls find their views.
        createObserver()
        // 初始化 Title
        initTitle()
        init(savedInstanceState)
    }

    fun initTitle() {
        llReturn = findViewById(R.id.llReturn)
        ivReturn = findViewById(R.id.ivReturn)
        llRight = findViewById(R.id.llRight)
        tvTitle = findViewById(R.id.tvTitle)
        tvTitleCenter = findViewById(R.id.tvTitleCenter)
        tvRight = findViewById(R.id.tvRight)
        ivRight = findViewById(R.id.ivRight)
        // Only llReturn gets a click handler here; ivReturn is found but given no listener.
        setReturn()
    }

    /**
     * Default action for the header's return area; subclasses override it to change what the
     * return area does.
     */
    protected open  fun setTitleReturnClick() {
        onBackPressed()
    }
    private fun setReturn() {
        llReturn?.setOnClickListener {
          setTitleReturnClick()
        }
    }

    /**
     * Overrides the Activity title setter to write into the custom header instead.
     */
    override fun setTitle(title: CharSequence) {
        tvTitle?.text = title
    }

    /**
     * Bolding applies only when tvTitle exists, while return visibility is set either way;
     * setTitleBold also bolds tvTitleCenter.
     */
    fun setTitle(title: CharSequence, isShowReturn: Boolean, isBold: Boolean = false) {
        if (tvTitle != null) {
            tvTitle?.text = title
            if (isBold) {
                setTitleBold()
            }
        }
        llReturn?.visibility = if (isShowReturn) View.VISIBLE else View.GONE
    }

    fun setTitleCenter(title: String) {
        tvTitleCenter?.text = title
    }


    fun setTitleCenter(title: CharSequence, isShowReturn: Boolean) {
       tvTitleCenter?.text = title
       llReturn?.visibility = if (isShowReturn) View.VISIBLE else View.GONE
    }

    fun setTitleRight(title: CharSequence) {
        setRightShowImageView(false)
        tvRight?.text = title
    }

    fun setTitleRightImageView(drawable: Int) {
        setRightShowImageView(true)
        ivRight?.setImageResource(drawable)
    }

    fun setRightShow(isShow: Boolean) {
        llRight?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Always shows the right container, then swaps views: true shows the image and hides the text,
     * false the reverse; skipped unless both views exist.
     */
    fun setRightShowImageView(isShow: Boolean) {
        setRightShow(true)
        if (tvRight != null && ivRight != null) {
            tvRight?.visibility = if (isShow) View.GONE else View.VISIBLE
            ivRight?.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }
    fun setTitleBold() {
        tvTitle?.let { PublicUtil.setTextViewBold(it) }
        tvTitleCenter?.let { PublicUtil.setTextViewBold(it) }
    }


    abstract fun init(savedInstanceState: Bundle?)

    abstract fun createObserver()

    /**
     * Must return the same value in onCreate and onDestroy, since registration and unregistration
     * both check it.
     */
    protected open fun useEventBus(): Boolean {
        return false
    }

    protected open fun <E : BaseViewModel> useRequest(viewModel: E) {
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.loadStateLiveData.observe(this) { loadState ->
            when (loadState) {
                is LoadState.Loading -> {
                    showProgress()
                }
                is LoadState.Succeed -> {
                    hideProgress()
                }
                is LoadState.Fail -> {
                    // Failure hides the dialog before handing the state and activity context to
                    // RequestFailTip.
                    hideProgress()
                    RequestFailTip.execute(context, loadState)
                }
            }
        }
    }

    protected open fun showProgress() {
        showProgress("", "加载中...", true)
    }

    protected open fun showProgress(title: String, msg: String, isCanCancel: Boolean) {
        // Creates one dialog lazily and reuses it; each call updates title, message and
        // cancelability.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this@BaseActivity)
        }
        loadingDialog!!.setTitle(title)
        loadingDialog!!.setMessage(msg)
        loadingDialog!!.setCancelable(isCanCancel)
        // Skips show() when already visible, so repeated Loading states do not stack dialogs.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    protected open fun hideProgress() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismisses and drops the reference, so a later showProgress builds a new dialog.
     */
    protected open fun destroyProgress() {
        hideProgress()
        loadingDialog = null
    }

    override fun onDestroy() {
        // The dialog is cleared and EventBus unregistered before super.onDestroy runs.
        this.destroyProgress()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this@BaseActivity)
        }
        super.onDestroy()
    }
}
