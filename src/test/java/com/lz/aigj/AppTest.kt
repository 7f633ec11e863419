package com.lz.aigj

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ly.tool.activity.RegisterActivity
import com.lz.aigj.activity.MainActivity
import com.lz.aigj.activity.SettingActivity
import com.lz.aigj.activity.WelcomeActivity
import com.lz.aigj.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * Base of the app's tests: the stand-in server runs in-process (one per test JVM) and the settings point the app at
 * it; helpers drive screens the way a person does and wait while background requests finish.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: StandInServer by lazy { StandInServer(0).also { it.start() } }
        private var seq = 0
        /** A user name no other test has used (3 to 11 letters and digits). */
        fun newUserName() = "u" + (System.nanoTime() % 1_000_000) + (seq++)
    }

    init {
        // Each Robolectric sandbox (e.g. another graphics mode) has its own server: point the app at this one.
        System.setProperty("tool.baseUrl", server.url())
        System.setProperty("baidu.host", server.url())
    }

    /** Runs the main looper until [done] holds, letting background threads work in between. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitForToast(text: String) = waitFor("toast $text") { lastToast() == text }

    /** The activity the app started last, built and resumed, after checking its class. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Launcher -> configs from the stand-in server -> MainActivity. */
    fun startApp(): MainActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        waitFor("the launcher to finish") { welcome.isFinishing }
        return next(MainActivity::class.java)
    }

    fun click(view: View) {
        assert(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(view: EditText, text: String) = view.setText(text)

    fun tick(box: CheckBox) {
        box.isChecked = true
    }

    fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    fun dialogMessage(dialog: AlertDialog = latestDialog()): String =
        dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    fun clickDialog(which: Int, dialog: AlertDialog = latestDialog()) {
        val button: Button = dialog.getButton(which)
        click(button)
    }

    /** Every text shown under [view], in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Registers and signs in through RegisterActivity, as a person does; returns the user name. */
    fun signUp(userName: String = newUserName(), password: String = "abc123"): String {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(register.binding.etUsername, userName)
        type(register.binding.etPassword, password)
        type(register.binding.etConfirmPassword, password)
        tick(register.binding.cbProtocol)
        click(register.binding.tvRegister)
        waitFor("registration and login") { register.isFinishing }
        return userName
    }

    /** Like [next], but hands back the controller, for driving pause/resume. */
    fun <T : Activity> nextController(cls: Class<T>): ActivityController<T> {
        val intent: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    fun home(main: MainActivity): HomeFragment = main.supportFragmentManager.fragments.single() as HomeFragment

    /** The home screen's settings entry -> SettingActivity. */
    fun openSettings(main: MainActivity): SettingActivity {
        click(home(main).binding.llSetting)
        return next(SettingActivity::class.java)
    }

    /** Waits until an AlertDialog with [message], other than [old], is showing (loading dialogs are skipped). */
    fun waitForDialog(message: String, old: AlertDialog? = null): AlertDialog {
        var dialog: AlertDialog? = null
        waitFor("dialog $message") {
            dialog = ShadowDialog.getShownDialogs().lastOrNull {
                it is AlertDialog && it !== old && it.isShowing && dialogMessage(it) == message
            } as AlertDialog?
            dialog != null
        }
        return dialog!!
    }

    /** Measures and lays out the whole screen now (lists then hold every row that fits in [height] px). */
    fun layOut(activity: Activity, width: Int = 480, height: Int = 800) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
    }

    /** The first view of [cls] under [view]. */
    fun <T : View> find(view: View, cls: Class<T>): T? = when {
        cls.isInstance(view) -> cls.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), cls) }
        else -> null
    }
}
