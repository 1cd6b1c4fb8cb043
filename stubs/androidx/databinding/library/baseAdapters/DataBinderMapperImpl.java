// Stand-in for Android data binding (androidx.databinding.library.baseAdapters.DataBinderMapperImpl):
// the base adapters library's mapper, which maps no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
