// Stand-in for the generated data-binding mapper of the platform module: it owns no layouts.
package com.mirage.platform;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
