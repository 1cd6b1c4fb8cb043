/*
 * Shows a pinyin table chosen by the "paramsType" extra, with full-screen and banner ads shown on
 * entry. Type 3 shows grouped entries in two columns, and tapping a group opens TablePinActivity
 * with that group's characters. Any other type builds a sound list on a background thread, then
 * shows it in four columns. Tapping a cell plays the matching asset audio and highlights the cell
 * while it plays. A single MediaPlayer field is released before each new play and again in
 * onPause.
 */
package com.pelvivex.chinese.phonetic.activity

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelvivex.chinese.phonetic.R
import com.pelvivex.chinese.phonetic.ads.BaseAdActivity
import com.pelvivex.chinese.phonetic.adapter.TableAdapter
import com.pelvivex.chinese.phonetic.helper.PinyinTable
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class TableActivity : BaseAdActivity() {
    
    /**
     * Holds at most one player at a time. It is null before the first tap and after resetPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * Puts the title and type into the extras that initData reads. A null context launches
         * nothing.
         */
        fun start(
            context: Context?,
            title: String,
            type: Int
        ) {
            context?.startActivity<TableActivity>(
                "paramsTitle" to title, "paramsType" to type
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_table
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).run {
            setTitle(intent.getStringExtra("paramsTitle"))
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        showFullScreenAd()
        showBannerAd(findViewById<FrameLayout>(R.id.adLayout))
        // Missing or unknown types fall to the else branch and load the initials. Type 1 loads
        // finals and type 2 loads apical syllables.
        val type = intent.getIntExtra("paramsType", 0)
        // The group table is built on the main thread with no loading dialog. The grid is made
        // visible 200 ms later.
        if (type == 3) {
            setupCharTable(PinyinTable.getInitialGroups())
            findViewById<View>(R.id.recycler_table).postDelayed(
                { findViewById<ViewGroup>(R.id.recycler_table).visibility = View.VISIBLE }, 200
            )
        } else {
            showUncancelableLoading("加载中...")
            // The other lists are built on a plain thread. The result is passed back with
            // runOnUiThread because views may only be touched on the main thread.
            Thread() {
                val data = when (type) {
                    1 -> {
                        PinyinTable.getFinals()
                    }
                    
                    2 -> {
                        PinyinTable.getApicalSyllables()
                    }
                    
                    else -> {
                        PinyinTable.getInitials()
                    }
                }
                runOnUiThread {
                    setSoundTableData(data)
                    // The grid stays hidden until half a second after the adapter is set, and
                    // the loading dialog closes in the same delayed step.
                    findViewById<View>(R.id.recycler_table).postDelayed(
                        {
                            dismissLoadingDialog()
                            findViewById<ViewGroup>(R.id.recycler_table).visibility = View.VISIBLE
                        }, 500
                    )
                }
            }
            .start()
        }
    }

    private fun setSoundTableData(list: ArrayList<String>) {
        val adapter = TableAdapter(list).apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    try {
                        // Releases the previous player first, so a quick second tap stops the
                        // earlier sound instead of playing both.
                        resetPlayer()
                        this@TableActivity.mediaPlayer = MediaPlayer()
                        // For example, an entry "a" maps to "pinyin/a.MP3". The asset name must
                        // match this exactly, including the extension's case.
                        val fileName = "pinyin/" + list[position] + ".MP3"
                        println("play: $fileName")
                        // If the asset is missing, openFd throws. The catch below only prints it,
                        // so nothing plays and the highlight does not change.
                        val assetFileDescriptor = assets.openFd(fileName)
                        mediaPlayer?.setDataSource(
                            assetFileDescriptor.fileDescriptor,
                            assetFileDescriptor.startOffset,
                            assetFileDescriptor.declaredLength
                        )
                        // MediaPlayer allows the caller to close the descriptor once setDataSource
                        // has returned.
                        assetFileDescriptor.close()
                        // The tapped cell is highlighted when the player is prepared, and cleared
                        // by passing -1 when playback completes.
                        mediaPlayer?.setOnPreparedListener { this@apply.setSelectedPosition(position) }
                        mediaPlayer?.setOnCompletionListener { this@apply.setSelectedPosition(-1) }
                        mediaPlayer?.isLooping = false
                        // prepare is synchronous, so the click handler blocks the main thread
                        // until the audio is ready to start.
                        mediaPlayer?.prepare()
                        mediaPlayer?.start()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycler_table).run {
            layoutManager = GridLayoutManager(this@TableActivity, 4)
            this.adapter = adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun setupCharTable(data: ArrayList<String>) {
        val adapter = TableAdapter(R.layout.item_table_pin, data).apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val text = data[position]
                    val chars = ArrayList<String>()
                    // The last entry is split on spaces, the others into single characters
                    if (position == data.size - 1) {
                        chars.addAll(text.split(" "))
                    } else {
                        text.forEach {
                            chars.add(it.toString())
                        }
                    }
                    TablePinActivity.start(this@TableActivity, chars)
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycler_table).run {
            layoutManager = GridLayoutManager(this@TableActivity, 2)
            this.adapter = adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Stops, resets and releases the player, then clears the field so that the next tap builds a
     * fresh player.
     */
    private fun resetPlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Releasing in onPause stops the sound when the screen leaves the foreground. The next tap
     * after returning creates a new player.
     */
    override fun onPause() {
        super.onPause()
        resetPlayer()
    }
}
