/*
 * Reads the download link from the cached configs and draws it as a 400 by 400 QR bitmap. Tapping
 * the share view sends a text with the app name and the link through the system chooser.
 */
package com.lz.aigj.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ly.tool.constants.Constant
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.PublicUtil
import com.lz.aigj.base.BaseAdActivity
import com.lz.aigj.databinding.ActivityShareBinding

/**
 * Shows the download link (config app_download_url) as a QR code and shares it as text.
 */
class ShareActivity : BaseAdActivity<ActivityShareBinding>() {
    override fun createObserver() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setTitle("分享应用")
        // A missing key gives "" here.
        val url = CacheUtils.getConfig(Constant.APP_DOWNLOAD_URL, "")
        // ZXing refuses empty contents, so without a link no code is drawn.
        if (url.isNotEmpty()) {
            binding.ivQrCode.setImageBitmap(createQrCode(url, 400))
        }
        binding.tvShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            // With no link the text is still sent, ending with an empty address.
            intent.putExtra(Intent.EXTRA_TEXT, "推荐你使用「" + PublicUtil.getAppName() + "」，AI帮你写作，下载地址：" + url)
            startActivity(Intent.createChooser(intent, "分享到"))
        }
    }

    private fun createQrCode(content: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // Pixels are in row order, so index i is column i % size of row i / size; with size 400,
        // index 401 is column 1 of row 1. The matrix is read as (x, y).
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // The stride equals size because each row in pixels holds exactly size entries.
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
        return bitmap
    }
}
