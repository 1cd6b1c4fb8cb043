/*
 * Gson type token carrying the generic type ArrayList of FlashcardsModel, which FlashcardsActivity
 * uses to parse JSON arrays.
 */
package com.pelvivex.chinese.phonetic.activity;

import com.google.gson.reflect.TypeToken;
import com.pelvivex.chinese.phonetic.entity.FlashcardsModel;

import java.util.ArrayList;

public final class ModelListToken extends TypeToken<ArrayList<FlashcardsModel>> {
    ModelListToken() {
        super();
    }
}
