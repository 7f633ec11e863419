/*
 * Drives the account flows end to end through SettingActivity and the login and register screens,
 * against the in-process server. signedOut and signedIn check the settings rows and the cached
 * CacheUtils state together. openLogin and tryLogin operate the login screen, and knownUser
 * creates a server account and then drops the local sign-in. registerFrom keeps the intent that
 * started a register screen, so its result can be fed back to the login screen. Event checks
 * register an Events recorder on the default EventBus only around the action under test, and
 * unregister it in a finally block.
 */
package com.lz.aigj

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.ly.tool.activity.LoginActivity
import com.ly.tool.activity.RegisterActivity
import com.ly.tool.activity.RegisterSmsCodeActivity
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.dto.RegisterUserDto
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.PublicUtil
import com.ly.tool.viewmodel.LoginViewModel
import com.lz.aigj.activity.SettingActivity
import com.lz.aigj.eventbus.ExitLoginEventBus
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** Account: the settings account rows, login, both registrations, logout, delete. */
class AccountTest : AppTest() {
    /** Records every EventBus event posted while registered. */
    class Events {
        /**
         * Filled in posting order, and read only after the recorder is unregistered.
         */
        val seen = mutableListOf<Any>()
        /**
         * An Any parameter matches every posted event type, so one method sees logins, logouts and
         * everything else.
         */
        @Subscribe fun on(event: Any) { seen += event }
    }

    /**
     * A signed-out user is cached with an empty name, not a null one, and the account actions row
     * is hidden while the login arrow shows.
     */
    private fun signedOut(s: SettingActivity) {
        assertEquals("登录/注册", s.binding.tvUsername.text.toString())
        assertEquals("尚未登录", s.binding.tvLoginStatus.text.toString())
        assertEquals(View.GONE, s.binding.llAccountHandler.visibility)
        assertEquals(View.VISIBLE, s.binding.ivLoginClick.visibility)
        assertFalse(CacheUtils.isLogin())
        assertEquals("", CacheUtils.getUserName())
    }

    /**
     * Signed in means the name row shows the user, the status shows the ordinary-user text, and
     * the account actions replace the login arrow.
     */
    private fun signedIn(s: SettingActivity, user: String) {
        assertEquals(user, s.binding.tvUsername.text.toString())
        assertEquals("普通用户", s.binding.tvLoginStatus.text.toString())
        assertEquals(View.VISIBLE, s.binding.llAccountHandler.visibility)
        assertEquals(View.GONE, s.binding.ivLoginClick.visibility)
        assertTrue(CacheUtils.isLogin())
        assertEquals(user, CacheUtils.getUserName())
    }

    private fun openLogin(settings: SettingActivity): LoginActivity {
        // next asserts that the intent the click started targets LoginActivity, then builds and
        // resumes that screen.
        click(settings.binding.llLoginLayout)
        return next(LoginActivity::class.java)
    }

    /**
     * agree defaults to true, so callers that do not pass it get past the protocol check.
     */
    private fun tryLogin(login: LoginActivity, user: String, password: String, agree: Boolean = true) {
        type(login.binding.etUsername, user)
        type(login.binding.etPassword, password)
        // Sets the box directly rather than clicking it, so the state is what was asked for
        // whatever it was before.
        login.binding.cbProtocol.isChecked = agree
        click(login.binding.tvLogin)
    }

    /** A user the server knows, signed out again on this device. */
    private fun knownUser(): String = signUp().also { CacheUtils.exitLogin() }

    /**
     * Each row breaks exactly one rule and all the rules after it. The user name must be 3 to 11
     * characters ("ab" has 2, "abcdefghijkl" has 12). The password must be 6 to 16 characters
     * ("abc!1" has 5, the next one has 17) and may hold only letters and digits. The last row, 16
     * letters and digits, fails only the unticked agreement.
     */
    @Test
    fun signedOutSettingsOpenLoginWhoseChecksRunInOrder() {
        val settings = openSettings(startApp())
        signedOut(settings)
        val login = openLogin(settings)
        // Every later check would fail too, so each toast shows that its check runs before the later ones.
        for ((user, password, toast) in listOf(
            Triple("ab", "abc!1", "请输入3-11位的用户名"),
            Triple("abcdefghijkl", "abc!1", "请输入3-11位的用户名"),
            Triple("abc", "abc!1", "请输入6-16位的密码"),
            Triple("abcdefghijk", "abcdefgh1234567!9", "请输入6-16位的密码"),
            Triple("abc", "abc12!", "密码只能输入字母和数字"),
            Triple("abc", "abc12，", "密码只能输入字母和数字"),
            Triple("abc", "abcdefgh12345678", "请先勾选同意用户协议和隐私政策"))) {
            tryLogin(login, user, password, agree = false)
            // The failure message names the row, for example "abc/abc12!", so a failing case can
            // be told apart.
            assertEquals("$user/$password", toast, lastToast())
        }
        // No rejected attempt closes the login screen or signs anyone in.
        assertFalse(login.isFinishing)
        assertFalse(CacheUtils.isLogin())
    }

    @Test
    fun loginShowsServerRefusalThenSignsInAndSettingsFollow() {
        val user = knownUser()
        val settings = openSettings(startApp())
        val login = openLogin(settings)
        // signUp registered the user with "abc123", so "abc999" gets the server's refusal.
        tryLogin(login, user, "abc999")
        waitForToast("用户名或密码错误")
        assertFalse(login.isFinishing)
        // A refused login leaves the settings screen and the cache signed out.
        signedOut(settings)

        val events = Events()
        EventBus.getDefault().register(events)
        try {
            tryLogin(login, user, "abc123")
            waitForToast("登录成功！")
        } finally {
            // Unregistering in finally keeps a timed-out wait from leaving the recorder on the
            // shared bus for later tests.
            EventBus.getDefault().unregister(events)
        }
        assertTrue(events.seen.any { it is LoginSucceedEvent })
        assertTrue(login.isFinishing)
        signedIn(settings, user) // through LoginSucceedEvent: settings was not resumed
        // A successful login also caches the name and password that were used, which auto login
        // reads later.
        assertEquals(user, CacheUtils.getUserPassword().userName)
        assertEquals("abc123", CacheUtils.getUserPassword().password)
    }

    /** LoginActivity's 注册 -> [cls]; after it finished, its result goes back to the login screen's launcher. */
    private fun <T : Activity> registerFrom(login: LoginActivity, cls: Class<T>): Pair<T, () -> Unit> {
        click(login.binding.tvRegister)
        // Peeking does not consume the intent, so next below still finds it; the same intent is
        // kept so the result can be matched back to this launch.
        val started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val screen = next(cls)
        // The returned closure must run only after the register screen has finished, since it
        // asserts RESULT_OK.
        return screen to {
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            // Hands the register screen's result to the login screen as if the system had
            // delivered it.
            shadowOf(login).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
    }

    @Test
    fun plainRegisterSignsInAndClosesBothScreens() {
        val settings = openSettings(startApp())
        val login = openLogin(settings)
        // With the server's SMS setting off, the register link opens RegisterActivity.
        val (register, returnResult) = registerFrom(login, RegisterActivity::class.java)
        val user = newUserName()
        type(register.binding.etUsername, user)
        type(register.binding.etPassword, "abc123")
        type(register.binding.etConfirmPassword, "abc124")
        tick(register.binding.cbProtocol)
        click(register.binding.tvRegister)
        // The mismatch toast is there right after the click without waiting, so this check runs
        // before any request.
        assertEquals("两次输入的密码不一致", lastToast())

        type(register.binding.etConfirmPassword, "abc123")
        click(register.binding.tvRegister)
        waitForToast("注册并登录成功！")
        assertTrue(register.isFinishing)
        returnResult()
        // The login screen finishes only once the register result reaches it.
        assertTrue(login.isFinishing)
        signedIn(settings, user)
    }

    @Test
    fun smsRegisterSendsCodeChecksItThenSignsInAndClosesBothScreens() {
        // Turning the setting on makes the register link open RegisterSmsCodeActivity; the finally
        // block turns it off again for the other tests.
        server.setConfig("NEED_SMS_VERIFICATION_CODE", "true")
        try {
            val settings = openSettings(startApp())
            val login = openLogin(settings)
            val (register, returnResult) = registerFrom(login, RegisterSmsCodeActivity::class.java)
            val b = register.binding
            // Builds 11 digits: "1" plus nanoTime modulo 10^10, zero-padded to 10. For example,
            // 1234567 gives "10001234567".
            val phone = "1" + (System.nanoTime() % 10_000_000_000L).toString().padStart(10, '0')
            // Dropping the last digit leaves 10 digits, which the phone check rejects.
            type(b.etUsername, phone.dropLast(1))
            click(b.tvSmsCode)
            assertEquals("请输入正确的手机号码", lastToast())
            type(b.etUsername, phone)
            click(b.tvSmsCode)
            waitForToast("验证码已发送")
            // Reads the code the server issued for this phone, so the test never has to guess it.
            val code = server.lastSmsCode(phone)!!
            type(b.etPassword, "abc123")
            type(b.etConfirmPassword, "abc123")
            tick(b.cbProtocol)
            click(b.tvRegister)
            // An empty code field is refused before any request.
            assertEquals("请输入验证码", lastToast())
            // Picks a code guaranteed to differ from the real one: "000001" when the real code is
            // "000000", else "000000".
            type(b.etSmsCode, if (code == "000000") "000001" else "000000")
            click(b.tvRegister)
            waitForToast("验证码错误")
            // A wrong code keeps the screen open, so the same inputs can be corrected and resent.
            assertFalse(register.isFinishing)

            type(b.etSmsCode, code)
            click(b.tvRegister)
            waitForToast("注册并登录成功！")
            assertTrue(register.isFinishing)
            returnResult()
            assertTrue(login.isFinishing)
            signedIn(settings, phone)
        } finally {
            server.setConfig("NEED_SMS_VERIFICATION_CODE", "false")
        }
    }

    @Test
    fun logoutAsksThenSignsOutAndTellsHome() {
        // signUp leaves the user signed in on this device, so the settings screen opens in that
        // state.
        val user = signUp()
        val main = startApp()
        val settings = openSettings(main)
        signedIn(settings, user)
        click(settings.binding.llExit)
        assertEquals("是否退出该账号？", dialogMessage())
        // Cancelling the confirmation changes nothing.
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        signedIn(settings, user)

        click(settings.binding.llExit)
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            // Only the confirming click is recorded, so the logout event comes from this step.
            clickDialog(DialogInterface.BUTTON_POSITIVE)
        } finally {
            EventBus.getDefault().unregister(events)
        }
        assertEquals("退出成功", lastToast())
        signedOut(settings)
        assertTrue(events.seen.any { it is ExitLoginEventBus })
        val home = home(main)
        // The home fragment stays registered on the bus and attached, so it is able to receive the
        // logout event.
        assertTrue(EventBus.getDefault().isRegistered(home))
        assertTrue(home.isAdded)
    }

    @Test
    fun autoLoginKeepsTheCachedPasswordAndRefreshFailuresReachTheirOwnObservers() {
        val user = knownUser()
        // Drives the view model directly, with no screen.
        val vm = LoginViewModel()
        fun autoLogin() {
            // Resetting to null lets the wait tell a new result from the previous one.
            vm.loginAutoLiveData.value = null
            vm.autoLoginLaunch()
            waitFor("auto login") { vm.loginAutoLiveData.value != null }
            assertTrue(vm.loginAutoLiveData.value!!.success())
        }
        autoLogin()
        // Auto login with the cached credentials keeps them unchanged.
        assertEquals(user to "abc123", CacheUtils.getUserPassword().run { userName to password })

        // First launch: the account under the device id gets a password of its own, not a built-in one.
        CacheUtils.setUserNamePassword(null, null, false)
        autoLogin()
        val cached = CacheUtils.getUserPassword()
        // With nothing cached, the account is keyed by the device's unique id.
        assertEquals(PublicUtil.getUniqueId(), cached.userName)
        assertNotEquals("123456", cached.password)
        val api = HttpUtils.getService(ServiceApiKotlin::class.java)
        // The server rejects "123456" and accepts the cached password, which shows the account
        // really uses the cached one.
        assertFalse(runBlocking { api.login(RegisterUserDto(cached.userName, "123456")) }.success())
        assertTrue(runBlocking { api.login(RegisterUserDto(cached.userName, cached.password)) }.success())

        // Port 1 on the loopback address refuses connections, so the refresh request fails; the
        // finally block points back at the test server.
        System.setProperty("tool.baseUrl", "http://127.0.0.1:1")
        try {
            vm.refreshToken(CacheUtils.getLoginData().refreshToken)
            waitFor("the refresh failure") { vm.refreshTokenLiveData.value != null }
        } finally {
            System.setProperty("tool.baseUrl", server.url())
        }
        // A failed refresh posts code -1 on its own LiveData and leaves configsLiveData unset.
        assertEquals(-1, vm.refreshTokenLiveData.value!!.code)
        assertNull(vm.configsLiveData.value)
    }

    private fun deleteWith(settings: SettingActivity, password: String) {
        // Deletion takes two dialogs: a warning, then a second dialog whose first EditText takes
        // the password.
        click(settings.binding.llDeleteAccount)
        assertEquals("注销账号后将会清除该账号所有数据，是否注销账号？", dialogMessage())
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        val ask = latestDialog()
        type(find(ask.window!!.decorView, EditText::class.java)!!, password)
        // Clicks the password dialog explicitly, as latestDialog could otherwise pick up a
        // different dialog.
        clickDialog(DialogInterface.BUTTON_POSITIVE, ask)
    }

    @Test
    fun deleteAccountSendsThePasswordAndTheUserIsGone() {
        val user = signUp()
        val settings = openSettings(startApp())
        // A wrong password is refused and the account stays signed in.
        deleteWith(settings, "abc999")
        waitForToast("密码错误")
        signedIn(settings, user)

        deleteWith(settings, "abc123")
        waitForToast("注销成功")
        signedOut(settings)
        // After deletion the same credentials no longer log in, so the account is gone on the
        // server, not just signed out locally.
        tryLogin(openLogin(settings), user, "abc123")
        waitForToast("用户名或密码错误")
        assertFalse(CacheUtils.isLogin())
    }
}
