/*
 * Binds one market message to a text view and a vertical reply list. setData replaces the text,
 * the replies and the message together, and a reply click hands the tapped reply to the listener.
 * Nothing here changes the showing flag; callers set it and read it back.
 */
package market;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirage.nim.entity.MsgReplyInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralmelia.line.cwbiz.chat.adapter.FcMarketMsgAdapter;

import java.util.List;

/**
 * Drives the market message panel: the message text and its quick replies. A reply click goes to
 * the listener; the message the replies belong to is the current item.
 */
public class MarketMessageAdapter {
    public final TextView contentTv;
    public final FcMarketMsgAdapter replyAdapter;
    public IMMessage currentItem;
    public boolean showing;

    public MarketMessageAdapter(Activity activity, TextView contentTv, RecyclerView replyRv) {
        this.contentTv = contentTv;
        replyAdapter = new FcMarketMsgAdapter(activity);
        replyRv.setLayoutManager(new LinearLayoutManager(activity));
        replyRv.setAdapter(replyAdapter);
    }

    public void setOnItemClickListener(OnReplyClickListener listener) {
        // The reply is looked up when the click happens, so a click after setData reports a reply
        // from the new list.
        replyAdapter.setOnItemClickListener((adapter, view, position) -> listener.onReplyClick(replyAdapter.getItem(position)));
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setData(String content, List<MsgReplyInfo> replies, IMMessage message) {
        contentTv.setText(content);
        replyAdapter.setList(replies);
        // Stored with the replies, so getCurrentItem names the message the visible replies belong
        // to.
        currentItem = message;
    }

    public IMMessage getCurrentItem() {
        return currentItem;
    }

    public interface OnReplyClickListener {
        void onReplyClick(MsgReplyInfo reply);
    }
}
