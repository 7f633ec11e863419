/*
 * Collects feedback text and rejects blank input. On submit it shows a progress indicator for 1200
 * ms, then clears the field, thanks the user and closes the screen. A text watcher keeps a
 * character counter current.
 */
package com.lz.aigj.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import com.ly.tool.ext.toast
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.databinding.ActivityFeedbackBinding

class FeedbackActivity : BaseAdActivity<ActivityFeedbackBinding>() {
    override fun createObserver() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setTitle("意见反馈")
        binding.llSubmit.setOnClickListener {
            val feedbackContent = binding.etContent.getText().toString()
            // Trimmed so input made only of spaces counts as empty.
            if (feedbackContent.trim() == ""){
                toast(this ,"请输你的反馈内容")
                return@setOnClickListener
            }
            showProgress()
            Handler().postDelayed(object : Runnable{
                override fun run() {
                    hideProgress()
                    binding.etContent.setText("")
                    toast(this@FeedbackActivity ,"已提交，感谢您的支持，我们会做的更好。")
                    // finish runs inside the delayed callback, so the screen stays open until the
                    // toast has been shown.
                    finish()
                }
            },1200
                )

        }
        binding.etContent.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Shows the current length against 200, for example 57 typed characters display as
                // 57/200.
                binding.tvInputNumber.setText(s.length.toString()+"/200")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

}
