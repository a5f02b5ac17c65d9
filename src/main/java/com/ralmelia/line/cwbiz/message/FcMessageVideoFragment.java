/*
 * Shows the first page of the user's call records in a two-line list and reloads that page on pull
 * to refresh. It gets its own FcMessageViewModel instance, scoped to this fragment, and uses only
 * that instance's records and error events. The success and error observers both end the refresh
 * animation, so a failed reload does not leave the spinner running.
 */
package com.ralmelia.line.cwbiz.message;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirage.platform.base.BaseFragment;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.databinding.FcMessageVideoFragmentBinding;
import com.ralmelia.line.model.im.VideoRecordInfo;

/**
 * Call history (opened from the message tab in the container): the user's call records, pull to refresh.
 */
public class FcMessageVideoFragment extends BaseFragment<FcMessageVideoFragmentBinding, FcMessageViewModel> {
    public BaseQuickAdapter<VideoRecordInfo, BaseViewHolder> adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_message_video_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.videoRecordViewModel;
    }

    @Override
    public FcMessageViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(requireActivity().getApplication())).get(FcMessageViewModel.class);
    }

    @Override
    public void initView() {
        // Back closes the whole hosting activity rather than popping a fragment.
        binding.toolbar.ivBack.setOnClickListener(v -> requireActivity().finish());
        adapter = new BaseQuickAdapter<VideoRecordInfo, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, VideoRecordInfo item) {
                holder.setText(android.R.id.text1, item.getNickName());
                // The duration is formatted as seconds: 75 shows as 01:15 and 3725 as 1:02:05.
                holder.setText(android.R.id.text2, DateUtils.formatElapsedTime(item.getDuration()));
            }
        };
        binding.messageVideoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageVideoRecycler.setAdapter(adapter);
        // Refresh always asks for page 1, so the list is replaced rather than extended; there is
        // no load-more path.
        binding.refreshLayout.setOnRefreshListener(layout -> viewModel.loadRecords(1));
        // Starts the first load as soon as the list and the refresh listener are set up.
        viewModel.loadRecords(1);
    }

    @Override
    public void initViewObservable() {
        viewModel.recordsEvent.observe(this, records -> {
            binding.refreshLayout.finishRefresh();
            // setList swaps in the returned page as the whole list.
            adapter.setList(records);
        });
        viewModel.errorEvent.observe(this, errorItem -> {
            binding.refreshLayout.finishRefresh();
            // The toast shows the server's message carried in the ErrorItem.
            showToast(errorItem.getErrorMessage());
        });
    }
}
