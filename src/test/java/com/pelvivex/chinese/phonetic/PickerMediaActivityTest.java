/*
 * Drives PickerMediaActivity against a provider that always offers three images and checks how it
 * holds a pick count of exactly two: confirming with none picked, tapping a third image,
 * confirming with one, and finally returning two. The provider is registered before the activity
 * starts, so the first media query already reaches it. Each check runs after idle(), so the dialog
 * or result is in place by then.
 */
package com.pelvivex.chinese.phonetic;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivex.chinese.phonetic.activity.PickerMediaActivity;
import com.pelvivex.chinese.phonetic.entity.MediaModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PickerMediaActivityTest extends AppTest {

    /**
     * Answers every query with the rows /sdcard/a.jpg, /sdcard/b.jpg and /sdcard/c.jpg in that
     * order, ignoring uri, selection and sort order. Each row has one value, so
     * MatrixCursor.addRow throws unless the projection asks for exactly one column.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : new String[]{"a", "b", "c"}) {
                cursor.addRow(new Object[]{"/sdcard/" + name + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToMaxChecksMinAndReturnsThePicked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal("media", new MediaProvider());
        PickerMediaActivity activity = start(PickerMediaActivity.class,
                intent(PickerMediaActivity.class).putExtra("type", 1).putExtra("min", 2).putExtra("max", 2));
        RecyclerView list = activity.findViewById(R.id.recycler_picker_media);
        waitFor("images", () -> list.getChildCount() == 3);
        activity.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        assertEquals(List.of("请选择图片"), dialogTexts());
        // Taps a and b, which get picked, then c; with max 2 the third tap is refused and the
        // dialog "at most 2 images!" comes up.
        for (int i : new int[]{0, 1, 2}) {
            list.getChildAt(i).performClick();
            idle();
        }
        assertEquals(List.of("最多2张图片！", "确定"), dialogTexts());
        clickInDialog("确定");
        // Tapping b again unpicks it and leaves only a, so confirming runs into the min check ("at
        // least 2 images").
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        assertEquals(List.of("最少2张图片"), dialogTexts());
        // Adding c gives two picks, and the result lists them as a then c.
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> paths = new ArrayList<>();
        // getSerializableExtra returns a Serializable, so it is cast to an ArrayList and each
        // entry to MediaModel.
        for (Object m : (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("pickerMedia")) {
            paths.add(((MediaModel) m).getPath());
        }
        assertEquals(List.of("/sdcard/a.jpg", "/sdcard/c.jpg"), paths);
    }
}
