/*
 * Final step of the idiom loading chain: puts the show task's parsed list into the loader's
 * adapter.
 */
package com.pelvivex.chinese.phonetic.fragment;

/**
 * 把读取到的成语列表设置到适配器
 */
final class IdiomStoryDelayTask implements Runnable {

    final IdiomStoryShowTask showTask;


    IdiomStoryDelayTask(IdiomStoryShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public final void run() {

        showTask.loader.adapter.setList(showTask.list);
    }
}
