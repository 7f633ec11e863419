/*
 * Settings screen that routes each row to another screen or dialog and keeps its header in step
 * with the cached login and VIP state. initLoginData is the one refresh path: it runs at start-up,
 * on every resume, after login or payment events, after logout and after a successful account
 * deletion. Account deletion goes through a confirmation dialog, then a password dialog, then
 * viewModel.deleteUserBySelf, and its result arrives through the LiveData observed in
 * createObserver. Logout clears the cache on the spot and broadcasts ExitLoginEventBus so other
 * subscribers can react.
 */
package com.lz.aigj.activity

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jaeger.library.StatusBarUtil
import com.ly.tool.activity.PayActivity
import com.ly.tool.activity.ProtocolActivity
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.dialog.DialogInputPassword
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.ext.applyIf
import com.ly.tool.ext.toast
import com.lz.aigj.eventbus.ExitLoginEventBus
import com.ly.tool.net.eventbus.PaySucceedEventBus
import com.ly.tool.one_click_login.LoginUtil
import com.ly.tool.util.CacheUtils
import com.ly.tool.viewmodel.LoginViewModel
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.databinding.ActivitySettingBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseAdActivity<ActivitySettingBinding>() {
    /**
     * Activity-scoped view model, so the instance that sends the delete request is the one whose
     * deleteUserBySelfLiveData createObserver watches.
     */
    val viewModel: LoginViewModel by viewModels()
    override fun init(savedInstanceState: Bundle?) {
        // Status bar offset 0 lets the layout draw under a translucent status bar, with ivReturn
        // given as the view to keep clear of it.
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.ivReturn)
        StatusBarUtil.setLightMode(this)
        initView()
        initLoginData()
    }

    private fun initView() {
        binding.ivReturn.setOnClickListener {
            finish()
        }
        binding.ivPayVip.setOnClickListener {
            // FLAG_ACTIVITY_NEW_TASK is added only when context is a Service, because starting an
            // activity from a non-activity context needs a new task; from an activity context the
            // intent is left as is.
            context.startActivity(Intent(context, PayActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        binding.llSetting1.setOnClickListener {
            context.startActivity(Intent(context, FeedbackActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        binding.llSetting2.setOnClickListener {
            ProtocolActivity.startIntent(context, ProtocolActivity.PRIVACY_POLICY)
        }
        binding.llSetting3.setOnClickListener {
            ProtocolActivity.startIntent(context, ProtocolActivity.USER_AGREEMENT)
        }
        binding.llSetting4.setOnClickListener {
            context.startActivity(Intent(context, AboutActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        binding.llSetting5.setOnClickListener {
            context.startActivity(Intent(context, ShareActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        binding.llSetting6.setOnClickListener {
            context.startActivity(Intent(context, ReportActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        binding.llSetting7.setOnClickListener {
            ProtocolActivity.startIntent(context, ProtocolActivity.OTHER_SDK)
        }
        binding.llSetting8.setOnClickListener {
            ProtocolActivity.startIntent(context, ProtocolActivity.PERSONAL)
        }
        binding.llLoginLayout.setOnClickListener {
            // Tapping the header starts login only when logged out; once logged in, the click does
            // nothing.
            if (!CacheUtils.isLogin()) {
                LoginUtil.startLogin(context,null)
            }
        }
        binding.llDeleteAccount.setOnClickListener {
            DialogTextViewBuilder.Builder(context, "注销提示", "注销账号后将会清除该账号所有数据，是否注销账号？", "注销")
                .twoButton("取消")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun oneClick() {
                        // The password dialog opens only after the first dialog is confirmed; the
                        // listener's second argument is ignored.
                        DialogInputPassword(context).setListener { password, _ ->
                            // With one-key phone login there is no password to send
                            if (CacheUtils.getConfigBoolean(SysConfigEnum.USE_PHONE_ONEKEY_LOGIN)){
                                viewModel.deleteUserBySelf("")
                            } else {
                                viewModel.deleteUserBySelf(password)
                            }
                        }.show()
                    }
                }).build(false)
        }
        binding.llExit.setOnClickListener {
            DialogTextViewBuilder.Builder(context, "退出提示", "是否退出该账号？", "退出")
                .twoButton("取消")
                .listener(object : DialogTextViewBuilder.ListenerRealize() {
                    override fun oneClick() {
                        // The cache must be cleared before initLoginData so the refresh reads the
                        // logged-out state; the event is posted afterwards so other screens see
                        // the same state.
                        CacheUtils.exitLogin()
                        initLoginData()
                        toast("退出成功")
                        EventBus.getDefault().post(ExitLoginEventBus())
                    }
                }).build(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up login or VIP changes made on screens opened from here.
        initLoginData()
    }

    override fun useEventBus(): Boolean {
        // Returning true makes the base class register for EventBus, without which the two
        // @Subscribe handlers below never fire.
        return true
    }

    /**
     * MAIN thread mode is needed because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSucceed(loginSucceedEvent: LoginSucceedEvent) {
        initLoginData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySucceed(paySucceedEventBus: PaySucceedEventBus) {
        initLoginData()
    }

    override fun createObserver() {
        useRequest(viewModel)
        viewModel.deleteUserBySelfLiveData.observe(this) {
            // Only a successful response refreshes the screen and broadcasts logout; a failed one
            // leaves the UI unchanged here.
            if (it.success()) {
                initLoginData()
                toast("注销成功")
                EventBus.getDefault().post(ExitLoginEventBus())
            }
        }
    }

    /**
     * Example: logged in, canUse false, isFree false gives the user name, the ordinary-user label,
     * a hidden login arrow, a visible account section and a visible pay button. Logged out gives
     * the placeholder text, the not-logged-in label and a hidden account section.
     */
    fun initLoginData() {
        val login = CacheUtils.isLogin()
        val canUse = CacheUtils.canUse(FeatureEnum.AI_TOOL)
        binding.tvUsername.text = if (login) CacheUtils.getUserName() else "登录/注册"
        binding.ivLoginClick.visibility = if (login) View.GONE else View.VISIBLE
        binding.tvLoginStatus.text = if (login) {
            if (canUse) "VIP会员" else "普通用户"
        } else {
            "尚未登录"
        }
        binding.llAccountHandler.visibility = if (login) View.VISIBLE else View.GONE
        // The pay button ignores login state: it shows whenever the app is not free and AI_TOOL is
        // unusable, even when logged out.
        binding.ivPayVip.visibility = if (!CacheUtils.isFree() && !canUse) View.VISIBLE else View.GONE
    }
}
