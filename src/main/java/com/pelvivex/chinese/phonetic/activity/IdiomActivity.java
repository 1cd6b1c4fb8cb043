/*
 * Plays the audio of one idiom, passed in as a parcelable Main3Model, and shows its pinyin, text
 * and story. A single MediaPlayer is prepared synchronously in initData. Once prepared, it sets
 * the seek bar maximum and the total time, starts playing and starts the ProgressHandler tick
 * loop. Ticks move the seek bar every 50 ms while playing, except during a drag. The bar's
 * listener updates the elapsed time and seeks when the finger lifts. The play button toggles pause
 * and resume, onPause pauses, and onDestroy drops pending ticks before releasing the player.
 */
package com.pelvivex.chinese.phonetic.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.entity.Main3Model;
import com.pelvivex.chinese.phonetic.helper.MediaQuery;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class IdiomActivity extends BaseActivity {
    /**
     * True from the start to the end of a touch on the seek bar. Ticks then skip setProgress so
     * the thumb is not pulled from under the finger.
     */
    private boolean seeking;
    /**
     * Lives as long as the activity and is released only in onDestroy.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so handleMessage updates the views on the UI thread.
     */
    private final IdiomActivity.ProgressHandler progressHandler = new IdiomActivity.ProgressHandler(Looper.getMainLooper());
    private HashMap viewMap;
    public static final IdiomActivity.Companion companion = new IdiomActivity.Companion((DefaultConstructorMarker) null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idiom;
    }

    @Override
    protected void initData() {
        try {
            ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("学成语");
            ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    IdiomActivity.this.finish();
                }
            });
            Main3Model model = this.getIntent().getParcelableExtra("paramsModel");
            // With no model the screen closes and no player setup is done.
            if (model == null) {
                this.finish();
            } else {
                TextView textView = (QMUIFontFitTextView) this.findCachedView(ViewIds.tv_idiom_pinyin);
                textView.setText(model.getPinYin());
                textView = (QMUIFontFitTextView) this.findCachedView(ViewIds.tv_idiom);
                textView.setText(model.getChengYu());
                textView = (TextView) this.findCachedView(ViewIds.tv_idiom_des);
                textView.setText(model.getDianGu());
                // The audio string is handed to the player unchanged as its data source.
                this.mediaPlayer.setDataSource(model.getAudioFile());
                this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer player) {
                        SeekBar seekBar = (SeekBar) IdiomActivity.this.findCachedView(ViewIds.sb_idiom);
                        // The maximum is the duration in milliseconds, so progress values,
                        // getCurrentPosition and formatDuration all share that unit.
                        seekBar.setMax(player.getDuration());
                        TextView durationView = (TextView) IdiomActivity.this.findCachedView(ViewIds.tv_idiom_time2);
                        durationView.setText(MediaQuery.formatDuration(player.getDuration()));
                        player.start();
                        // Starts the tick loop that moves the seek bar.
                        IdiomActivity.this.progressHandler.sendTick();
                    }
                });
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mp) {
                        ((QMUIAlphaImageButton) IdiomActivity.this.findCachedView(ViewIds.qib_play)).setImageResource(R.mipmap.ic_idiom_play);
                        // Rewinds to the start and resets the icon, so the next tap on play begins
                        // at zero.
                        IdiomActivity.this.mediaPlayer.seekTo(0);
                        SeekBar seekBar = (SeekBar) IdiomActivity.this.findCachedView(ViewIds.sb_idiom);
                        seekBar.setProgress(0);
                    }
                });
                // Blocks until the source is ready; a checked exception here reaches the catch and
                // is rethrown.
                this.mediaPlayer.prepare();
                ((SeekBar) this.findCachedView(ViewIds.sb_idiom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextView timeView = (TextView) IdiomActivity.this.findCachedView(ViewIds.tv_idiom_time1);
                        SeekBar idiomBar = (SeekBar) IdiomActivity.this.findCachedView(ViewIds.sb_idiom);
                        // Fires for ticks as well as drags, so the elapsed-time label follows
                        // playback too.
                        timeView.setText(MediaQuery.formatDuration(idiomBar.getProgress()));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        IdiomActivity.this.seeking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The player seeks once, when the finger lifts, not on every intermediate
                        // change.
                        IdiomActivity.this.seeking = false;
                        MediaPlayer player = IdiomActivity.this.mediaPlayer;
                        SeekBar idiomBar = (SeekBar) IdiomActivity.this.findCachedView(ViewIds.sb_idiom);
                        player.seekTo(idiomBar.getProgress());
                    }
                });
                ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_play)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Resuming sends a new tick because the loop stops by itself whenever
                        // playback is not running.
                        if (IdiomActivity.this.mediaPlayer.isPlaying()) {
                            ((QMUIAlphaImageButton) IdiomActivity.this.findCachedView(ViewIds.qib_play)).setImageResource(R.mipmap.ic_idiom_play);
                            IdiomActivity.this.mediaPlayer.pause();
                        } else {
                            ((QMUIAlphaImageButton) IdiomActivity.this.findCachedView(ViewIds.qib_play)).setImageResource(R.mipmap.ic_idiom_pause);
                            IdiomActivity.this.mediaPlayer.start();
                            IdiomActivity.this.progressHandler.sendTick();
                        }

                    }
                });
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement only satisfies the compiler; the
            // original throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewMap == null) {
            this.viewMap = new HashMap();
        }

        View view = (View) this.viewMap.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewMap.put(id, view);
        }

        return view;
    }

    @Override
    protected void onDestroy() {
        // A queued progress tick would otherwise ask the released player whether it plays.
        this.progressHandler.removeCallbacksAndMessages(null);
        // Runs after pending ticks are removed. After release the player must not be used again.
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The icon switches to play so the next tap on the button resumes playback.
        if (this.mediaPlayer.isPlaying()) {
            ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_play)).setImageResource(R.mipmap.ic_idiom_play);
            this.mediaPlayer.pause();
        }

    }

    // Rethrows the player's checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the original throwable is thrown as-is without a
        // wrapper.
        throw (T) thrown;
    }

    // Moves the seek bar along with playback every 50 ms while the player runs.
    private final class ProgressHandler extends Handler {
        /**
         * Calls sendTick again, forming the loop message, then 50 ms delay, then message.
         */
        private final Runnable tickRunnable = new Runnable() {
            @Override
            public final void run() {
                IdiomActivity.ProgressHandler.this.sendTick();
            }
        };

        public final void sendTick() {
            // An empty message with what = 0; handleMessage ignores the message contents.
            this.sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At 50 ms per tick the bar updates about 20 times a second. Once the player pauses or
            // completes, no new tick is posted.
            if (IdiomActivity.this.mediaPlayer.isPlaying()) {
                if (!IdiomActivity.this.seeking) {
                    SeekBar seekBar = (SeekBar) IdiomActivity.this.findCachedView(ViewIds.sb_idiom);
                    seekBar.setProgress(IdiomActivity.this.mediaPlayer.getCurrentPosition());
                }

                this.postDelayed(this.tickRunnable, 50L);
            }

        }

        public ProgressHandler(Looper looper) {
            super(looper);
        }
    }

    public static final class Companion {
        /**
         * A null context is ignored; the model travels as the paramsModel extra that initData
         * reads.
         */
        public final void startActivity(Context context, Main3Model model) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, IdiomActivity.class, new Pair[]{TuplesKt.to("paramsModel", model)});
            }

        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
