/*
 * Shows a login screen that checks the username and password locally, requires the agreement
 * checkbox, and then hands the login to LoginViewModel. The register button picks one of two
 * registration screens from a cached config flag and opens it through a result launcher. The
 * agreement text is a spannable with two tappable, coloured ranges that open the protocol pages.
 * On a successful login result, the activity posts LoginSucceedEvent on EventBus, shows a toast
 * and closes.
 */
package com.ly.tool.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.jaeger.library.StatusBarUtil
import com.ly.tool.base.BaseActivity
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.databinding.ActivityLoginBinding
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.ToastUtils
import com.ly.tool.viewmodel.LoginViewModel
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Registered as a property initializer so the launcher exists before the activity starts. A
     * RESULT_OK from either registration screen also closes this login screen.
     */
    private val registerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    override fun init(savedInstanceState: Bundle?) {
        setTitle("登录", false, true)
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintLayout)
        StatusBarUtil.setLightMode(this)
        initProtocol()
        binding.ivReturn.setOnClickListener { finish() }
        binding.tvLogin.setOnClickListener { login() }
        binding.tvRegister.setOnClickListener {
            // Falls back to false when the key is not cached, which opens RegisterActivity.
            if (CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName, false)) {
                registerLauncher.launch(
                    Intent(
                        context,
                        RegisterSmsCodeActivity::class.java
                    )
                )
            } else {
                registerLauncher.launch(Intent(context, RegisterActivity::class.java))
            }
        }
    }

    //初始化用户协议和隐私政策
    private fun initProtocol() {
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append("已阅读并同意《用户协议》和《隐私政策》")
        val userProtocol = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolActivity.startIntent(context, ProtocolActivity.USER_AGREEMENT)
            }
        }
        val privacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolActivity.startIntent(context, ProtocolActivity.PRIVACY_POLICY)
            }
        }
        // The offsets are fixed to the string above: index 6 is the first 《, so 6..12 (end
        // exclusive) spans 《用户协议》, and 13 to the end spans 《隐私政策》. Changing the text means
        // recomputing these numbers.
        spannableBuilder.setSpan(userProtocol, 6, 6 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.setSpan(
            privacyPolicy,
            13,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.cbProtocol.text = spannableBuilder
        spannableBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#1A33DE")),
            6,
            6 + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#1A33DE")),
            13,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.cbProtocol.movementMethod = LinkMovementMethod.getInstance()
        // Sets the text after both the click spans and the colour spans have been added to the
        // builder.
        binding.cbProtocol.text = spannableBuilder
    }

    private fun login() {
        val username = binding.etUsername.text.toString()
        val password = binding.etPassword.text.toString()
        // The checks run in order, and the first one that fails shows its toast and stops. For
        // example, a 2-character name is rejected, while 3 to 11 characters pass.
        if (username.length < 3 || username.length > 11) {
            ToastUtils.show("请输入3-11位的用户名")
            return
        }
        if (password.length < 6 || password.length > 16) {
            ToastUtils.show("请输入6-16位的密码")
            return
        }
        // Rejects the password if any single character from the symbol class appears anywhere in
        // it.
        if (hasSpecialCharacter(password)) {
            ToastUtils.show("密码只能输入字母和数字")
            return
        }
        if (!binding.cbProtocol.isChecked) {
            ToastUtils.show("请先勾选同意用户协议和隐私政策")
            return
        }
        viewModel.login(username, password)
    }

    /**
     * 判断字符串是否含有特殊符号
     */
    private fun hasSpecialCharacter(str: String): Boolean {
        // The class mixes ASCII and full-width punctuation, with the square brackets escaped. It
        // is compiled again on every call.
        val p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]")
        val m = p.matcher(str)
        return m.find()
    }

    override fun createObserver() {
        useRequest(viewModel)
        viewModel.loginLiveData.observe(this) {
            // Results that are not successful are ignored here, so the screen stays open.
            if (it.success()) {
                EventBus.getDefault().post(LoginSucceedEvent())
                ToastUtils.show("登录成功！")
                finish()
            }
        }
    }
}
