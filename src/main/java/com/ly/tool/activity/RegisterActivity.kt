/*
 * Registers a new account and then logs straight in with the same credentials. register checks the
 * fields locally, stores the pair on LoginViewModel and asks it to register. The registerLiveData
 * observer then starts the login, and a successful loginLiveData result posts LoginSucceedEvent,
 * returns RESULT_OK and closes the screen. initProtocol turns the agreement checkbox label into
 * two tappable links that open ProtocolActivity.
 */
package com.ly.tool.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.viewModels

import com.jaeger.library.StatusBarUtil
import com.ly.tool.base.BaseActivity
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.databinding.ActivityRegisterBinding
import com.ly.tool.util.ToastUtils
import com.ly.tool.viewmodel.LoginViewModel

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {
    private val viewModel by viewModels<LoginViewModel>()
    override fun init(savedInstanceState: Bundle?) {
        setTitle("注册", false, true)

        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintLayout)
        StatusBarUtil.setLightMode(this)
        initProtocol()
        binding.ivReturn.setOnClickListener { finish() }
        binding.tvRegister.setOnClickListener {
            register()
        }
        binding.tvLogin.setOnClickListener {
           finish()
        }

    }
    private fun initProtocol(){
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append("已阅读并同意《用户协议》和《隐私政策》")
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
        // Offsets count characters: the six-character prefix before the first bracket puts the
        // first link at 6 up to 12 (6 + 6), the single 和 at index 12 is skipped, and the second
        // link runs from 13 to the end, so changing the label text means changing these numbers.
        stringBuilder.setSpan(userProtocol, 6, "《用户协议》".length + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(privacyPolicy, 6 + "《用户协议》".length + 1, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbProtocol.text = stringBuilder

        stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1A33DE")), 6, "《用户协议》".length + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1A33DE")), 6 + "《用户协议》".length + 1, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets taps on the ClickableSpans reach onClick; without it the
        // spans are drawn but do not respond.
        binding.cbProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.cbProtocol.text = stringBuilder
    }
    private fun register(){

        val username = binding.etUsername.text.toString()
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        // Checks run in order and stop at the first failure with a toast; for example, a
        // 2-character username is rejected before the password is looked at. Only the username's
        // length is checked, not its characters.
        if (username.length < 3 || username.length > 11) {
            ToastUtils.show("请输入3-11位的用户名")
            return
        }
        if (password.length < 6 || password.length > 16) {
            ToastUtils.show("请输入6-16位的密码")
            return
        }
        if (hasSpecialCharacter(password)) {
            ToastUtils.show("密码只能输入字母和数字")
            return
        }
        if (password != confirmPassword) {
            ToastUtils.show("两次输入的密码不一致")
            return
        }
        //需要选择同意协议
        if (!binding.cbProtocol.isChecked) {
            ToastUtils.show("请先勾选同意用户协议和隐私政策")
            return
        }
        // Set before register is called so that the registerLiveData observer can read the
        // submitted pair when it fires.
        viewModel.registered = username to password
        viewModel.register(username, password)

    }

    private fun hasSpecialCharacter(str: String): Boolean {
        val regEx = "[^A-Za-z0-9]"
        val pattern = Pattern.compile(regEx)
        val matcher = pattern.matcher(str)
        // find() succeeds if any character other than a letter or digit appears in the string.
        return matcher.find()
    }

    override fun createObserver() {
        useRequest(viewModel)
        // Login uses the values submitted, not whatever the fields hold when registration succeeds.
        viewModel.registerLiveData.observe(this) {
            //根据用户名和密码直接登录
            val (username, password) = viewModel.registered
            viewModel.login(username, password)
        }
        viewModel.loginLiveData.observe(this) {
            // Only a successful login closes the screen; otherwise this observer does nothing and
            // the user stays on the form.
            if(it.success())
            {
                ToastUtils.show("注册并登录成功！")
                //通知其他地方登录成功
                EventBus.getDefault().post(
                    LoginSucceedEvent()
                )
                // RESULT_OK with the launching intent tells a caller that started this screen for
                // a result that registration and login both succeeded.
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    }

}
