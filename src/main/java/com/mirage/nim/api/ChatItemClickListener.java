/*
 * The holder passed with the view exposes the row's message through getMessage.
 */
package com.mirage.nim.api;

import android.view.View;

import com.mirage.nim.holder.ChatViewHolderBase;

/**
 * Clicks on the views of a chat row (portraits, translation, top-up).
 */
public interface ChatItemClickListener {
    void onClickListener(View view, ChatViewHolderBase holder);
}
