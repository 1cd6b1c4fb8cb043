/*
 * Lets the user pick local media of one kind (image, video or audio, chosen by the "type" extra)
 * from a four-column grid, and returns the selection as the activity result. initData reads the
 * extras, builds the adapter with the maximum count, then asks for the storage permissions.
 * Granting both loads the matching list through MediaQuery, and the callback fills the adapter and
 * updates the empty view. Any denial shows an empty view whose button opens the permission
 * settings, and onSystemPermissionBack reloads once access is granted. confirmSelection checks
 * that something is selected and that the minimum count is met before finishing with RESULT_OK.
 */
package com.pelvivex.chinese.phonetic.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.pelvivex.chinese.phonetic.R
import com.pelvivex.chinese.phonetic.adapter.MediaPickerAdapter
import com.pelvivex.chinese.phonetic.base.BaseActivity
import com.pelvivex.chinese.phonetic.entity.MediaModel
import com.pelvivex.chinese.phonetic.helper.MediaQuery
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class PickerMediaActivity : BaseActivity() {
    /**
     * Defaults to 1, so a missing "type" extra opens the image picker.
     */
    private var mediaType = 1
    private lateinit var adapter: MediaPickerAdapter
    /**
     * Assigned in initData. updateEmptyView, confirmSelection and showPermissionDenied all read
     * it, so none of them may run before initData.
     */
    private lateinit var title: String
    /**
     * Handed to the adapter only once, when it is constructed, so the adapter keeps the value that
     * was read from the extras.
     */
    private var maxCount = 1
    /**
     * Checked only in confirmSelection, after the non-empty check. With the default of 1, that
     * check alone already covers it.
     */
    private var minCount = 1
    
    override fun getLayoutId(): Int {
        return R.layout.activity_picker_media
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).run {
            this.addLeftBackImageButton().setOnClickListener { finish() }
            addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener { confirmSelection() }
        }
        mediaType = intent.getIntExtra("type", mediaType)
        // 1: images, 2: videos, anything else: audio
        title = when (mediaType) {
            1 -> {
                "图片"
            }
            
            2 -> {
                "视频"
            }
            
            else -> {
                "音频"
            }
        }

        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle(title)
        maxCount = intent.getIntExtra("max", maxCount)
        minCount = intent.getIntExtra("min", minCount)

        // Starts empty. Only the loader callbacks fill it, through setList.
        adapter = MediaPickerAdapter(mutableListOf(), maxCount)
        findViewById<RecyclerView>(R.id.recycler_picker_media).run {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 4)
            adapter = this@PickerMediaActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                // all is false when only some permissions were granted; that case gets the same
                // denied view as an outright denial.
                if (all) {
                    when (mediaType) {
                        1 -> {
                            loadImages()
                        }
    
                        2 -> {
                            loadVideos()
                        }
    
                        else -> {
                            loadAudios()
                        }
                    }
                } else {
                    showPermissionDenied()
                }
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                showPermissionDenied()
            }
        })

    }

    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        // Returning from system settings reloads the list of the screen's type, as initData does.
        if (XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            // Replaces the denied message with a loading state until the load callback calls
            // updateEmptyView.
            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载...", null, null, null)
            when (mediaType) {
                1 -> loadImages()
                2 -> loadVideos()
                else -> loadAudios()
            }
        }
    }

    /**
     * Shows the no-items message only when the loaded list is empty. The false argument shows no
     * progress indicator.
     */
    private fun updateEmptyView() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(false, "暂无${title}", null, null, null)
        }
    }
    
    /**
     * The three loaders differ only in which MediaQuery query they call. Each one replaces the
     * whole adapter list, then refreshes the empty view.
     */
    private fun loadImages() {
        MediaQuery.loadImages(this, object : MediaQuery.MediaLoadListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
        
    }
    
    private fun loadVideos() {
        MediaQuery.loadVideos(this, object : MediaQuery.MediaLoadListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
        
    }
    
    private fun loadAudios() {
        MediaQuery.loadAudios(this, object : MediaQuery.MediaLoadListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
        
    }

    private fun confirmSelection() {
        if (adapter.getSelectedMedia().isEmpty()) {
            showAltTipDialog(findViewById<QMUITopBarLayout>(R.id.top_bar), "请选择${title}")
            return
        }
        // For example, minCount 3 with 2 items selected shows the minimum tip. Images (type 1) use
        // one measure word and the other kinds use another.
        if (adapter.getSelectedMedia().size < minCount) {
            val extra = if (mediaType == 1) {
                "张"
            } else {
                "个"
            }
            showAltTipDialog(findViewById<QMUITopBarLayout>(R.id.top_bar), "最少${minCount}${extra}${title}")
            return
        }
        val intent = Intent()
        // The caller reads the selection under the "pickerMedia" key.
        intent.putExtra("pickerMedia", adapter.getSelectedMedia())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showPermissionDenied() {
        // The button opens the permission settings page. Coming back from it reaches
        // onSystemPermissionBack, which reloads the list if access was granted.
        findViewById<QMUIEmptyView>(R.id.empty_view).show(false, "未授予访问存储权限，无法访问本地${title}！", "", "去授权", View.OnClickListener {
            XXPermissions.startPermissionActivity(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        })
    }
}
