package com.pelvivex.chinese.phonetic.fragment;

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
        // The context is read on the worker thread, and it is null if the fragment has already
        // detached by then.
        String string = AssetReader.readAsset(fragment.getContext(), "json/idiom.json");
        Gson gson = new Gson();
        // The type token is needed so that Gson builds Main3Model elements and not generic maps.
        ArrayList list = (ArrayList) gson.fromJson(string, new IdiomStoryTypeToken().getType());
        // requireActivity throws if the fragment is no longer attached when parsing finishes.
        fragment.requireActivity().runOnUiThread(
                new IdiomStoryShowTask(this,list));


    }
}
