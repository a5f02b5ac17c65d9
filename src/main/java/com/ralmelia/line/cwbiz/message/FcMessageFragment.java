/*
 * Builds the message tab: a list of IM recent contacts fed by contactsEvent, and a call-history
 * entry with a red dot. The dot is set from a stored call-records entry at start and from
 * callRecordsEvent afterwards. Tapping a contact opens chat with its contact ID. Tapping the
 * call-history entry hides the dot, rewrites the stored entry and opens the call-history fragment
 * in the container activity. The contact list is requested once in initData, and the view model
 * re-queries it whenever the IM SDK reports a change while its observer is registered.
 */
package com.ralmelia.line.cwbiz.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirage.platform.base.BaseFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.chat.FcChatActivity;
import com.ralmelia.line.databinding.FcMessageFragmentBinding;
import com.ralmelia.line.model.chat.UserRtcCallRecordsInfo;

import java.util.List;

import store.KeyValueStore;
import store.StoreKeys;
import util.JsonUtils;

/**
 * Message tab: the IM conversations (tap one to chat) and the call-history entry with its red dot.
 */
public class FcMessageFragment extends BaseFragment<FcMessageFragmentBinding, FcMessageViewModel> {
    public BaseQuickAdapter<RecentContact, BaseViewHolder> adapter;

    /**
     * Passes the code through the fragment arguments so it survives the fragment being re-created.
     */
    public static FcMessageFragment newInstance(String code) {
        FcMessageFragment fragment = new FcMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_message_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.messageViewModel;
    }

    @Override
    public FcMessageViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(requireActivity().getApplication())).get(FcMessageViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.loadRecentContacts();
    }

    @Override
    public void initView() {
        // Uses the platform two-line list item: text1 holds the contact name and text2 the last
        // message content.
        adapter = new BaseQuickAdapter<RecentContact, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RecentContact item) {
                // The name comes from the IM SDK's UserService; when it returns no info for this
                // contact, the raw contact ID is shown instead.
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(item.getContactId());
                holder.setText(android.R.id.text1, userInfo != null ? userInfo.getName() : item.getContactId());
                holder.setText(android.R.id.text2, item.getContent());
            }
        };
        // The item is looked up by position at tap time, so the contact ID matches the list as it
        // is currently set.
        adapter.setOnItemClickListener((a, view, position) -> FcChatActivity.start(getContext(), adapter.getItem(position).getContactId()));
        binding.messageRecycler.setAdapter(adapter);

        // Reads the stored call-records JSON once at view setup; when fromJson yields null, the
        // dot stays hidden.
        UserRtcCallRecordsInfo callRecords = JsonUtils.fromJson(KeyValueStore.get(StoreKeys.getCallRecordsKey()), UserRtcCallRecordsInfo.class);
        binding.unreadTipText.setVisibility(callRecords != null && callRecords.isShowUnread() ? View.VISIBLE : View.GONE);
        binding.videoCallLayout.setOnClickListener(v -> {
            binding.unreadTipText.setVisibility(View.GONE);
            // The stored entry is replaced with the one built from null before leaving, so the
            // next view setup reads this entry instead of the old one.
            KeyValueStore.put(StoreKeys.getInstance().callRecordsEntry(null));
            startContainerActivity(FcMessageVideoFragment.class.getCanonicalName());
        });
    }

    @Override
    public void initViewObservable() {
        viewModel.contactsEvent.observe(this, this::onContactsLoaded);
        // Later call-record events override the dot state that was read from storage.
        viewModel.callRecordsEvent.observe(this, show -> binding.unreadTipText.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    private void onContactsLoaded(List<RecentContact> contacts) {
        adapter.setList(contacts);
        // An empty list shows the empty view; any non-empty list hides it again.
        binding.listEmptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
