// Stand-in for the generated data-binding mapper of binding-collection-adapter: it owns no layouts.
package me.tatarka.bindingcollectionadapter2.recyclerview;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
