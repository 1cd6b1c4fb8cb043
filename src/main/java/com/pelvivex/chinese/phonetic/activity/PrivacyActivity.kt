/*
 * Shows one agreement chosen by the "type" extra: the index picks a top-bar title and a text file
 * under privacy/ in assets, which AssetReader reads whole into a TextView.
 */
package com.pelvivex.chinese.phonetic.activity

import android.content.Context
import android.widget.TextView
import com.pelvivex.chinese.phonetic.R
import com.pelvivex.chinese.phonetic.base.BaseActivity
import com.pelvivex.chinese.phonetic.helper.AssetReader
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

/**
 * 协议页：0 隐私政策，1 用户协议，2 会员服务协议
 */
class PrivacyActivity : BaseActivity() {

    companion object {
        /**
         * TITLES and FILES are parallel, so entry i of each belongs to the same agreement; type
         * must lie in 0..2, or the array lookup throws.
         */
        private val TITLES = arrayOf("隐私政策", "用户协议", "会员服务协议")
        private val FILES = arrayOf("privacy_policy", "user_agreement", "vip_agreement")

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?, type: Int) {
            context?.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_privacy

    override fun initData() {
        // Without the extra, type is 0. For example, type 1 reads privacy/user_agreement.txt.
        val type = intent.getIntExtra("type", 0)
        findViewById<QMUITopBarLayout>(R.id.topbar).run {
            setTitle(TITLES[type])
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tv_privacy).text = AssetReader.readAsset(this, "privacy/${FILES[type]}.txt")
    }
}
