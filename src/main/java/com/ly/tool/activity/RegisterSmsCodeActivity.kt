/*
 * Drives SMS-code registration, where the same username field also serves as the phone number. The
 * code button requests an SMS, and a reported send starts a 60-second countdown. The register
 * button checks the form before calling registerBySmsCode. Results arrive through LiveData
 * observers set in createObserver, which BaseActivity runs before init. A registration result
 * triggers a login with the pair saved in viewModel.registered. A successful login, or a value
 * from registerAndLoginLiveData, posts LoginSucceedEvent, sets RESULT_OK and finishes. The
 * countdown timer is shared between the SMS observer that starts it and onDestroy, which cancels
 * it.
 */
package com.ly.tool.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import com.jaeger.library.StatusBarUtil
import com.ly.tool.base.BaseActivity
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.databinding.ActivityRegisterSmsCodeBinding
import com.ly.tool.ext.toast
import com.ly.tool.util.ToastUtils
import com.ly.tool.viewmodel.LoginViewModel
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

class RegisterSmsCodeActivity : BaseActivity<ActivityRegisterSmsCodeBinding>() {

    /**
     * Scoped to this activity by the viewModels delegate; the same instance serves the click
     * handlers and the observers registered in createObserver.
     */
    private val viewModel: LoginViewModel by viewModels()

    // 验证码倒计时
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        // Runs about once a second for 60 seconds after start(); integer division truncates, so
        // 59400 ms left shows as 59.
        override fun onTick(millisUntilFinished: Long) {
            // 每隔一秒调用一次
            binding.tvSmsCode.text = "${millisUntilFinished / 1000} 秒"
            // Keeps the button from taking clicks while counting, so no second SMS is requested
            // until onFinish restores it.
            binding.tvSmsCode.isClickable = false
        }

        // Reached only if the timer is not cancelled first, so leaving the screen mid-count skips
        // this reset.
        override fun onFinish() {
            binding.tvSmsCode.text = "获取验证码"
            binding.tvSmsCode.isClickable = true
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Works because BaseActivity calls initTitle before init, so the header views are already
        // found; the last flag bolds the title.
        setTitle("注册", false, true)
        // 沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this,0,binding.constraintLayout)
        StatusBarUtil.setLightMode(this)
        initProtocol()
        // The back arrow and the login link both just close this screen, returning to the one
        // below it.
        binding.ivReturn.setOnClickListener {
            finish()
        }
        // 注册
        binding.tvRegister.setOnClickListener {
            register()
        }
        // 登录
        binding.tvLogin.setOnClickListener {
            finish()
        }
        // 发送短信
        binding.tvSmsCode.setOnClickListener {
            val phone = binding.etUsername.text.toString()
            // Accepts any non-empty text of exactly 11 characters; a 10-character entry shows the
            // toast and sends nothing.
            if (!TextUtils.isEmpty(phone) && phone.length == 11) {
                // The countdown does not start here; it waits for sendSmsCodeLiveData to emit.
                viewModel.sendSmsCode(phone)
            } else {
                this.toast("请输入正确的手机号码")
            }
        }

    }

    /**
     * 绑定协议
     */
    private fun initProtocol() {
        // 点击 用户协议和隐私政策文案
        val msg = "已阅读并同意《用户协议》和《隐私政策》"
        val spannableString = SpannableStringBuilder()
        spannableString.append(msg)
        val userProtocol: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolActivity.startIntent(context, ProtocolActivity.USER_AGREEMENT)
            }
        }
        val privacyPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolActivity.startIntent(context, ProtocolActivity.PRIVACY_POLICY)
            }
        }
        //"已阅读并同意《用户协议》和《隐私政策》"
        //6              12           13
        spannableString.setSpan(userProtocol, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Ends at the text length, so the privacy link covers indices 13 to 19 and leaves the
        // joining character at index 12 plain.
        spannableString.setSpan(privacyPolicy, 13, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbProtocol.text = spannableString
        // Colours the user agreement link over the same 6 to 12 range as its clickable span.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#1A33DE")),
            6,
            12,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#1A33DE")),
            13,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Needed for the ClickableSpan onClick methods to receive taps on the checkbox text.
        binding.cbProtocol.movementMethod = LinkMovementMethod.getInstance()
        // Assigned again after the colour spans and movement method are set, so the displayed text
        // includes them.
        binding.cbProtocol.text = spannableString
    }

    private fun register() {
        val username = binding.etUsername.text.toString()
        val password = binding.etPassword.text.toString()
        val smsCode = binding.etSmsCode.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        // Length 3 to 11 inclusive: "ab" fails, an 11-digit number passes; this is the same text
        // the SMS button checks.
        if (username.isEmpty() || username.length < 3 || username.length > 11) {
            ToastUtils.show("请输入3-11位的用户名")
            return
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (password.isEmpty() || password.length < 6 || password.length > 16) {
            ToastUtils.show("请输入6-16位的密码")
            return
        }
        // Rejects anything outside ASCII letters and digits, so "abc_123" stops here.
        if (hasSpecialCharacter(password)) {
            ToastUtils.show("密码只能输入字母和数字")
            return
        }
        if (password != confirmPassword) {
            ToastUtils.show("两次输入的密码不一致")
            return
        }
        // The agreement checkbox is checked last, only after every field check passes.
        if (!binding.cbProtocol.isChecked) {
            ToastUtils.show("请先勾选同意用户协议和隐私政策")
            return
        }
        // Saved before the request so the registration observer can log in with exactly these
        // values.
        viewModel.registered = username to password
        // The username text goes in both the first and third argument; it is also the number the
        // SMS button sent the code to.
        viewModel.registerBySmsCode(username, password, username, smsCode)
    }

    /**
     * Returns true at the first character outside A-Z, a-z and 0-9: "abc123" gives false, "abc
     * 123" true, an empty string false.
     */
    private fun hasSpecialCharacter(str: String): Boolean {
        // 正则表达式，匹配字母和数字以外的字符
        val pattern = Pattern.compile("[^A-Za-z0-9]")
        val matcher = pattern.matcher(str)
        return matcher.find()
    }

    override fun createObserver() {
        // Ties this view model's load state to BaseActivity's progress dialog and failure tips.
        useRequest(viewModel)
        // Direct register-and-login result, ending the same way as the login observer below.
        viewModel.registerAndLoginLiveData.observe(this) {
            ToastUtils.show("注册并登录成功！")
            EventBus.getDefault().post(LoginSucceedEvent())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The countdown starts only once the send is reported through this LiveData.
        viewModel.sendSmsCodeLiveData.observe(this) {
            // 发送成功  界面倒计时
            countDownTimer.start()
            this.toast("验证码已发送")
        }
        // Registration success logs in with the values submitted, not the fields at response time.
        viewModel.registerBySmsCodeLiveData.observe(this) {
            val (username, password) = viewModel.registered
            viewModel.login(username, password)
        }
        viewModel.loginLiveData.observe(this) {
            // A failed login leaves the activity open, with no toast from this observer.
            if (it.success()) {
                ToastUtils.show("注册并登录成功！")
                EventBus.getDefault().post(LoginSucceedEvent())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Cancelled before super so no pending tick writes to the binding after destruction.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

}
