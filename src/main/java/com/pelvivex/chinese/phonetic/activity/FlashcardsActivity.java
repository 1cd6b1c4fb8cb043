/*
 * Shows one category of picture flashcards. initData maps the paramsType extra to a category and
 * loads json/<category>.json from assets on a background thread, then shows the first card on the
 * main thread. showCard fills the pinyin and name texts, loads the image with Glide and plays the
 * card's audio asset. Each sound uses a fresh MediaPlayer that is released before the next one and
 * on pause. The prev and next buttons move currentPosition around the list with wraparound, and
 * tapping the card replays the sound.
 */
package com.pelvivex.chinese.phonetic.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.entity.FlashcardsModel;
import com.pelvivex.chinese.phonetic.helper.AssetReader;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class FlashcardsActivity extends BaseActivity {
    /**
     * Null whenever no sound is loaded, because releasePlayer always clears it; hence the null
     * checks before each use.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Index into data, kept within 0..size-1 by the prev and next handlers while data is
     * non-empty.
     */
    private int currentPosition;
    /**
     * Filled once by the loader thread and read only from the main thread after the delayed
     * runnable runs.
     */
    private final ArrayList<FlashcardsModel> data = new ArrayList<FlashcardsModel>();
    private HashMap viewMap;
    /**
     * Entry point other screens use to open this activity with its extras.
     */
    public static final FlashcardsActivity.Companion companion = new FlashcardsActivity.Companion((DefaultConstructorMarker) null);

    private final void showCard() {
        // Any failure, such as an index outside data, is printed and leaves the views as they
        // were.
        try {
            FlashcardsModel currentItem = data.get(currentPosition);
            TextView textView = (TextView) findCachedView(ViewIds.tv_flashcards_pinyin);
            textView.setText(currentItem.getPinYin());
            textView = (TextView) findCachedView(ViewIds.tv_flashcards_name);
            textView.setText(currentItem.getName());
            textView = (TextView) findCachedView(ViewIds.tv_flashcards);
            // The large tappable text shows the name as well; taps on it replay the audio.
            textView.setText(currentItem.getName());
            Glide.with(this).load(data.get(currentPosition).getImg()).into((ImageView) findCachedView(ViewIds.iv_flashcards));
            playAudioFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final void playAudioFile() {
        try {
            // The previous card's player is released first, so at most one sound plays; a card
            // without audio stays silent.
            this.releasePlayer();
            String audioFile = data.get(currentPosition).getAudioFile();
            if (audioFile == null || audioFile.length() == 0) {
                return;
            }

            mediaPlayer = new MediaPlayer();
            // openFd takes a path relative to the assets root and works only for assets stored
            // uncompressed. Otherwise it throws and the catch below prints the error.
            AssetFileDescriptor fd = this.getAssets().openFd(audioFile);
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                // The start offset and declared length pick out this asset's bytes within the
                // packaged file behind the descriptor.
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            }
            // The descriptor can be closed once setDataSource has returned, because the player
            // keeps its own reference.
            fd.close();

            player = this.mediaPlayer;
            if (player != null) {
                // The listener reads the field rather than the local variable, so it starts
                // whichever player is current.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer it) {
                        MediaPlayer current = FlashcardsActivity.this.mediaPlayer;
                        if (current != null) {
                            current.start();
                        }

                    }
                });
            }

            player = this.mediaPlayer;
            if (player != null) {
                // prepare runs synchronously on the calling thread, here the main thread.
                player.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops, resets and releases in that order, then clears the field. Calling it with no player
     * only leaves the field null.
     */
    private final void releasePlayer() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.stop();
        }

        player = this.mediaPlayer;
        if (player != null) {
            player.reset();
        }

        player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }

        this.mediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sound does not resume on return; it plays again only when a card is shown or tapped.
        this.releasePlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flashcards;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle(this.getIntent().getStringExtra("paramsTitle"));
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FlashcardsActivity.this.finish();
            }
        });
        String category;
        // A missing extra defaults to item01, giving fruits, and any unlisted id falls to wild.
        // For example, R.mipmap.ic_main2_item03 loads json/botany.json.
        switch(this.getIntent().getIntExtra("paramsType", R.mipmap.ic_main2_item01)) {
            case R.mipmap.ic_main2_item01:
                category = "fruits";
                break;
            case R.mipmap.ic_main2_item02:
                category = "farm";
                break;
            case R.mipmap.ic_main2_item03:
                category = "botany";
                break;
            case R.mipmap.ic_main2_item04:
                category = "food";
                break;
            case R.mipmap.ic_main2_item05:
                category = "wegetables";
                break;
            default:
                category = "wild";
        }

        // A final copy so the anonymous Runnable can capture it.
        final String fileCategory = category;
        // The dialog cannot be dismissed by the user; the delayed runnable below dismisses it.
        this.showUncancelableLoading("加载中...");
        // Loads the cards of the chosen category from the assets off the main thread.
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                // Gson parses the asset text into an ArrayList of FlashcardsModel using the type
                // carried by ModelListToken. addAll runs on this background thread.
                FlashcardsActivity.this.data.addAll((Collection) new Gson().fromJson(AssetReader.readAsset(FlashcardsActivity.this, "json/" + fileCategory + ".json"), new ModelListToken().getType()));
                ((TextView) FlashcardsActivity.this.findCachedView(ViewIds.tv_flashcards)).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        FlashcardsActivity.this.dismissLoadingDialog();
                        // With an empty list, both buttons are disabled so their handlers never
                        // index into empty data.
                        if (!FlashcardsActivity.this.data.isEmpty()) {
                            FlashcardsActivity.this.showCard();
                        } else {
                            QMUIAlphaImageButton button = (QMUIAlphaImageButton) FlashcardsActivity.this.findCachedView(ViewIds.qib_prev);
                            button.setEnabled(false);
                            button = (QMUIAlphaImageButton) FlashcardsActivity.this.findCachedView(ViewIds.qib_next);
                            button.setEnabled(false);
                        }

                    }
                }, 500L);
            }
        })).start();
        ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_prev)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Wraparound backwards: with 5 cards at index 0, the index goes to -1 and is reset
                // to 4.
                FlashcardsActivity.this.currentPosition--;
                if (FlashcardsActivity.this.currentPosition == -1) {
                    FlashcardsActivity.this.currentPosition = FlashcardsActivity.this.data.size() - 1;
                }

                FlashcardsActivity.this.showCard();
            }
        });
        ((QMUIAlphaImageButton) this.findCachedView(ViewIds.qib_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Wraparound forwards: with 5 cards at index 4, the index goes to 5 and is reset
                // to 0.
                FlashcardsActivity.this.currentPosition++;
                if (FlashcardsActivity.this.currentPosition == FlashcardsActivity.this.data.size()) {
                    FlashcardsActivity.this.currentPosition = 0;
                }

                FlashcardsActivity.this.showCard();
            }
        });
        ((TextView) this.findCachedView(ViewIds.tv_flashcards)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Replay rebuilds the player from the asset rather than rewinding the old one.
                FlashcardsActivity.this.playAudioFile();
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.ll_flashcards)).setOnClickListener(new View.OnClickListener() {
            // A tap anywhere on the card layout is forwarded as a click on tv_flashcards, which
            // replays the sound.
            @Override
            public final void onClick(View it) {
                ((TextView) FlashcardsActivity.this.findCachedView(ViewIds.tv_flashcards)).performClick();
            }
        });
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        // Lazily creates the id-to-view map; a null cached entry triggers another findViewById.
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

    public static final class Companion {
        /**
         * A null context is ignored. The extras paramsTitle and paramsType are the keys initData
         * reads.
         */
        public final void startActivity(Context context, String paramsTitle, int paramsType) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, FlashcardsActivity.class, new Pair[]{TuplesKt.to("paramsTitle", paramsTitle), TuplesKt.to("paramsType", paramsType)});
            }

        }

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; it is used to build the static companion
         * field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
