package com.pelvivex.chinese.phonetic.fragment;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvivex.chinese.phonetic.adapter.ChengYuAdapter;
import com.pelvivex.chinese.phonetic.helper.AssetReader;

import java.util.ArrayList;

/**
 * 后台读取成语 json，再回到主线程显示
 */
final class IdiomStoryLoader implements Runnable {

    final IdiomStoryFragment fragment;

    final ChengYuAdapter adapter;

    IdiomStoryLoader(IdiomStoryFragment fragment, ChengYuAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The activity is read once: a fragment already detached has nothing to show, and one
        // that detaches later still has this activity to read from and post to.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String json = AssetReader.readAsset(activity, "json/idiom.json");
        Gson gson = new Gson();
        // The type token is needed so that Gson builds Main3Model elements and not generic maps.
        ArrayList list = gson.fromJson(json, new IdiomStoryTypeToken().getType());
        activity.runOnUiThread(
                new IdiomStoryShowTask(this,list));


    }
}
