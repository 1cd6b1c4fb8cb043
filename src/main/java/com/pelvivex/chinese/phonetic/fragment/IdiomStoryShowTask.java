package com.pelvivex.chinese.phonetic.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivex.chinese.phonetic.ViewIds;

import java.util.ArrayList;

/**
 * 主线程中延迟 500 毫秒后把成语列表交给适配器
 */
public final class IdiomStoryShowTask implements Runnable {
    final IdiomStoryLoader loader;
    final ArrayList list;
    public IdiomStoryShowTask(IdiomStoryLoader loader, ArrayList list) {
        this.loader = loader;
        this.list = list;
    }
    @Override
    public final void run() {
        // The lookup returns null while the fragment's view is gone; the list then goes to the
        // adapter at once, so the view finds it when it comes back.
        RecyclerView recycler = (RecyclerView) loader.fragment.getCachedView(ViewIds.recycler_main3);
        if (recycler == null) {
            new IdiomStoryDelayTask(this).run();
            return;
        }
        // The list reaches the adapter 500 ms later, on the RecyclerView's own queue.
        recycler.postDelayed(new IdiomStoryDelayTask(this),500L);
    }
}
