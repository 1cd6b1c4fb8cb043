/*
 * Lists local images, videos or audio from MediaStore, newest first, on a new background thread
 * and hands the list to a listener on the main thread. The three public loaders differ only in
 * content URI and flag; load builds one MediaModel per row and adds a formatted duration unless
 * the flag is 0.
 */
package com.pelvivex.chinese.phonetic.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.pelvivex.chinese.phonetic.entity.MediaModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 查询本地的图片、视频和音频
 */
public class MediaQuery {

    public interface MediaLoadListener {
        void onLoaded(ArrayList<MediaModel> list);
    }

    public static void loadImages(Context context, MediaLoadListener listener) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, listener);
    }

    public static void loadVideos(Context context, MediaLoadListener listener) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, listener);
    }

    public static void loadAudios(Context context, MediaLoadListener listener) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, listener);
    }

    /** 毫秒转为 mm:ss */
    public static String formatDuration(int ms) {
        // Integer division drops leftover milliseconds and minutes are not capped at 59: 125999 ms
        // gives 02:05, and 3725000 ms gives 62:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // Queries off the main thread, newest first, and hands the list back on the main thread.
    private static void load(Context context, Uri uri, int flag, MediaLoadListener listener) {
        // The worker keeps only the application context, so an Activity passed in is not held
        // while the query runs.
        Context appContext = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Images query the path alone; audio and video also fetch duration, which is read as
            // column 1 below.
            String[] columns = flag == 0 ? new String[]{MediaStore.MediaColumns.DATA}
                    : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DURATION};
            try (Cursor cursor = appContext.getContentResolver().query(uri, columns, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // A null cursor ends the loop at once, and the empty list is still posted.
                while (cursor != null && cursor.moveToNext()) {
                    String duration = flag == 0 ? null : formatDuration(cursor.getInt(1));
                    list.add(new MediaModel(flag, cursor.getString(0), duration));
                }
            }
            main.post(() -> listener.onLoaded(list));
        }).start();
    }
}
