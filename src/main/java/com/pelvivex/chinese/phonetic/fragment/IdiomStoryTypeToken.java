/*
 * Carries the type ArrayList<Main3Model> so Gson parses the idiom json into typed items.
 */
package com.pelvivex.chinese.phonetic.fragment;

import com.google.gson.reflect.TypeToken;
import com.pelvivex.chinese.phonetic.entity.Main3Model;

import java.util.ArrayList;

/**
 * 成语列表的 Gson 类型
 */
public final class IdiomStoryTypeToken extends TypeToken<ArrayList<Main3Model>> {
    IdiomStoryTypeToken() {
    }
}
