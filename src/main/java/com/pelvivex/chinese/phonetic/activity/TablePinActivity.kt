/*
 * Shows a pinyin syllable chart. A row of titles taken from the intent's strings picks which table
 * fills a four-column grid, and tapping a grid cell plays the matching MP3 from assets. DataLoader
 * builds the tables on a background thread, hands them to initTables on the UI thread, then shows
 * the grid 500 ms later and dismisses the loading dialog. The single mediaPlayer field is shared
 * by the click handlers and onPause, and each of them releases it before switching tables or
 * starting playback.
 */
package com.pelvivex.chinese.phonetic.activity

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelvivex.chinese.phonetic.R
import com.pelvivex.chinese.phonetic.ViewIds
import com.pelvivex.chinese.phonetic.adapter.TableAdapter
import com.pelvivex.chinese.phonetic.adapter.TablePinTitleAdapter
import com.pelvivex.chinese.phonetic.base.BaseActivity
import com.pelvivex.chinese.phonetic.helper.PinyinTable
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class TablePinActivity : BaseActivity() {

    private lateinit var titleAdapter: TablePinTitleAdapter
    /**
     * Stays null until initTables runs, so the safe calls before then do nothing.
     */
    private var tableAdapter: TableAdapter? = null
    /**
     * Holds at most one player at a time, and is null after releaseMediaPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun getLayoutId(): Int = R.layout.activity_table_pin

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("拼读")

        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        val pinyin = intent.getStringArrayListExtra("paramsStrings")
        // Leaves before loading starts because DataLoader reads params[0], which would fail on an
        // empty list.
        if (pinyin == null || pinyin.isEmpty()) {
            finish()
            return
        }

        showUncancelableLoading("加载中...")
        Thread(DataLoader(pinyin)).start()
    }

    override fun onPause() {
        super.onPause()
        releaseMediaPlayer()
    }

    private fun initTables(pinyin: ArrayList<String>, tables: ArrayList<ArrayList<String>>) {
        titleAdapter = TablePinTitleAdapter(pinyin)

        titleAdapter.setOnItemClickListener { _, _, position ->
            if (titleAdapter.setSelectedPosition(position)) {
                releaseMediaPlayer()
                tableAdapter?.setSelectedPosition(-1)
                tableAdapter?.setList(tables[position])
            }
        }

        findViewById<RecyclerView>(ViewIds.recycler_table_pin_title).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_table_pin_title).adapter = titleAdapter
        (findViewById<RecyclerView>(ViewIds.recycler_table_pin_title).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The grid first shows the first table.
        tableAdapter = TableAdapter(tables[0])

        tableAdapter?.setOnItemClickListener { _, _, position ->
            try {
                releaseMediaPlayer()
                mediaPlayer = MediaPlayer()

                var fileName = "pinyin/"
                // Uses the title's current selection to pick the table, so tapping cell "ba" in
                // that table gives the path "pinyin/ba.MP3".
                fileName += tables[titleAdapter.getSelectedPosition()][position]
                fileName += ".MP3"
                println("play: $fileName")
                val afd: AssetFileDescriptor = assets.openFd(fileName)
                // The offset and declared length locate the clip inside the packaged assets. The
                // descriptor is closed once the data source is set.
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
                afd.close()
                // A cell is highlighted while its clip plays and cleared when the clip ends.
                mediaPlayer?.setOnPreparedListener {
                    tableAdapter?.setSelectedPosition(position)
                }
                mediaPlayer?.setOnCompletionListener {
                    tableAdapter?.setSelectedPosition(-1)
                }
                mediaPlayer?.isLooping = false
                mediaPlayer?.prepare()
                mediaPlayer?.start()
            } catch (ie: Exception) {
                ie.printStackTrace()
            }
        }

        findViewById<RecyclerView>(ViewIds.recycler_table_pin).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recycler_table_pin).adapter = tableAdapter
        (findViewById<RecyclerView>(ViewIds.recycler_table_pin).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Runs stop, reset and release in that order. Setting the field to null makes repeat calls
     * no-ops.
     */
    private fun releaseMediaPlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }


    companion object {
        /**
         * A null context starts nothing. The list travels under "paramsStrings", the key initData
         * reads.
         */
        fun start(context: Context?, strings: ArrayList<String>) {
            context?.startActivity<TablePinActivity>("paramsStrings" to strings)
        }
    }

    /**
     * Builds the tables off the main thread so the loading dialog can stay responsive.
     */
    private inner class DataLoader(private val params: ArrayList<String>) : Runnable {

        override fun run() {
            // The first entry picks the syllable group; any unmatched letter falls back to the
            // retroflex (zh ch sh) table.
            val tables = when (params[0]) {
                "b" -> PinyinTable.getLabialSyllables()
                "d" -> PinyinTable.getAlveolarSyllables()
                "z" -> PinyinTable.getSibilantSyllables()
                "r" -> PinyinTable.getOtherSyllables()
                "j" -> PinyinTable.getPalatalSyllables()
                "g" -> PinyinTable.getVelarSyllables()
                else -> PinyinTable.getRetroflexSyllables()
            }

            // Adapters and views may only be touched on the UI thread, so the result is posted
            // there.
            runOnUiThread(UiUpdater(tables))
        }

        private inner class UiUpdater(private val tables: ArrayList<ArrayList<String>>) : Runnable {

            override fun run() {
                //Update data.
                initTables(params, tables)

                //Show.
                findViewById<RecyclerView>(ViewIds.recycler_table_pin).postDelayed(ShowTableRunnable(), 500)
            }

            /**
             * Runs after the 500 ms delay to hide the loading dialog and reveal the grid.
             */
            private inner class ShowTableRunnable : Runnable {

                override fun run() {
                    dismissLoadingDialog()
                    findViewById<RecyclerView>(ViewIds.recycler_table_pin).visibility = View.VISIBLE
                }
            }

        }

    }

}
