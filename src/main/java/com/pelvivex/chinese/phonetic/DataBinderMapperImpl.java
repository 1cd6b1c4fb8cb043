/*
 * Gives the data binding framework two other mappers to consult: the androidx base adapters mapper
 * and the com.chad.library mapper.
 */
package com.pelvivex.chinese.phonetic;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the data binding mappers of the libraries this app depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    static {
        new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added, and each call builds new instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
            result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
