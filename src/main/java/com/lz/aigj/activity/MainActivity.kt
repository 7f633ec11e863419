/*
 * Hosts a ViewPager2 that only the three bottom menu items drive, since user swiping is turned
 * off. Tapping a menu item sets the pager's current item. The page change callback then greys
 * every menu item before highlighting the selected one, so exactly one looks active. A risk notice
 * dialog is shown only while the stored RiskTip flag is false, and the back key needs two presses
 * within 2000 ms to leave.
 */
package com.lz.aigj.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.jaeger.library.StatusBarUtil
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.util.SpUtils
import com.ly.tool.util.ToastUtils
import com.lz.aigj.R
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.databinding.ActivityMainBinding
import com.lz.aigj.fragment.HomeFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainActivity : BaseAdActivity<ActivityMainBinding>() {
    private var clickTime: Long = 0
    private val  adapterFragmentPager =AdapterFragmentPager(this)
    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        StatusBarUtil.setLightMode(this)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Resetting all three first means the previously selected item returns to its grey
                // icon and #999999 text.
                setAllMenuDefault()
                when (position) {
                    0 -> {
                        binding.ivMenu1.setImageResource(R.drawable.menu11)
                        binding.tvMenu1.setTextColor(Color.parseColor("#333333"))
                    }
                    1 -> {
                        binding.ivMenu2.setImageResource(R.drawable.menu21)
                        binding.tvMenu2.setTextColor(Color.parseColor("#333333"))
                    }
                    2 -> {
                        binding.ivMenu3.setImageResource(R.drawable.menu31)
                        binding.tvMenu3.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        })
        binding.pager.setAdapter(adapterFragmentPager)
        //设置预加载 只预加载相邻的两个页面
        binding.pager.setOffscreenPageLimit(2)
        //设置用户输入不可用
        binding.pager.setUserInputEnabled(false) //disable sliding

        binding.llMenu1.setOnClickListener { binding.pager.setCurrentItem(0)}
        binding.llMenu2.setOnClickListener { binding.pager.setCurrentItem(1)}
        binding.llMenu3.setOnClickListener { binding.pager.setCurrentItem(2)}
        //提示弹窗
        initTip()
    }

    private fun initTip(){
        // A missing flag reads as false, so the first run shows the dialog.
        val riskTip = SpUtils.get("RiskTip", false) as Boolean
        if (!riskTip){
            // The flag is stored before the dialog is built, so later checks skip the dialog
            // however this one is closed.
            SpUtils.put("RiskTip",true)
            DialogTextViewBuilder.Builder(
                context,
                "提示",
                "所有内容由Ai生成，禁止利用功能从事违法活动！",
                "我知道了"
            ).build(false )
        }
    }

    override fun createObserver() {
    }


    private fun setAllMenuDefault() {
        binding.ivMenu1.setImageResource(R.drawable.menu1)
        binding.tvMenu1.setTextColor(Color.parseColor("#999999"))
        binding.ivMenu2.setImageResource(R.drawable.menu2)
        binding.tvMenu2.setTextColor(Color.parseColor("#999999"))
        binding.ivMenu3.setImageResource(R.drawable.menu3)
        binding.tvMenu3.setTextColor(Color.parseColor("#999999"))
    }
    class AdapterFragmentPager(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Fragment instances are created once when the adapter is built and kept for its lifetime.
         */
        private val fragments:MutableList<Fragment> = mutableListOf<Fragment>()

        init{
            fragments.add(HomeFragment())
        }
        override fun getItemCount(): Int {
            return fragments.size
        }
        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance rather than a new one for the position.
            return fragments.get(position)
        }
    }

    override fun onBackPressed(){
        //两次按返回的间隔大于2000毫秒则提示,否则退出APP.
        if (System.currentTimeMillis() - clickTime > 2000) {
            ToastUtils.show("再按一次退出应用")
            // clickTime starts at 0, so the first press always shows the toast. A second press
            // 1500 ms later gives a difference of 1500, not above 2000, and exits. A press 2500 ms
            // later would toast again and restart the window.
            clickTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }
}
