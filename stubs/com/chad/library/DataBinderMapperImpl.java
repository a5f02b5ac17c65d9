// Stand-in for the generated data-binding mapper of BaseRecyclerViewAdapterHelper: it owns no layouts.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
