/*
 * Binds the rows of a menu list from MenuInfo items. A few item codes get extra content: a balance
 * with an icon, a match-card count or an unread badge. The row's background and divider depend on
 * its position in the list. The balance, card count and unread count are set from outside through
 * the two setters, and each setter rebinds every row.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.common.MenuInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.mirage.nim.drop.DropFake;

import image.ImageLoader;

public class FcMineFunctionAdapter extends BaseQuickAdapter<MenuInfo, BaseViewHolder> {

    /**
     * Read only for the row with code "21416"; changing it through setUnreadCount rebinds the
     * list.
     */
    public int unreadCount = 0;
    public String userBalance;
    public int matchCardCount;

    public FcMineFunctionAdapter() {
        super(R.layout.fc_mine_function_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MenuInfo item) {
        //图标加载
        ImageLoader.loadIcon(helper.getView(R.id.function_icon_iv), item.getIcon());
        ImageView iconIv = helper.getView(R.id.function_content_icon_iv);

        // The else branch clears the content text and hides the icon on every other row, because
        // rows are recycled and would otherwise show a previous row's balance.
        if("21411".equals(item.getCode())) {
            helper.setText(R.id.function_content_tv, userBalance);
            iconIv.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(iconIv, R.mipmap.fc_user_ic_diamond_yellow);
        }else {
            helper.setText(R.id.function_content_tv, "");
            iconIv.setVisibility(View.GONE);
        }
        //标题
        helper.setText(R.id.function_title_tv, item.getTitle());

        // This runs after the branch above has cleared the text, so the count overwrites the empty
        // string, e.g. matchCardCount 3 shows "x3".
        if(item.getCode().equals("21412")) {
            helper.setText(R.id.function_content_tv, "x" + matchCardCount);
        }

        //未读数显示
        helper.setGone(R.id.unread_number_dk, !item.getCode().equals("21416"));
        // The badge is gone on every other row; on this row it is shown only when the count is
        // above zero, e.g. 0 hides it and 5 shows "5".
        if (item.getCode().equals("21416")) {
            helper.setVisible(R.id.unread_number_dk, unreadCount > 0);
            DropFake dropFake = helper.getView(R.id.unread_number_dk);
            dropFake.setText(unreadCount + "");
        }

        // Layout position 1 gets the top rounded background, and position getItemCount()-1 gets
        // the bottom one with the divider hidden. For example, with 5 items, position 4 gives 4-5
        // = -1 and takes the bottom branch. With 2 items, position 1 is also the last, but the top
        // branch wins because it is checked first.
        if (helper.getLayoutPosition() == 1) {
            helper.setBackgroundResource(R.id.function_item_view, R.drawable.fc_base_bg_white_top_circle_16);
            helper.setGone(R.id.view_line, false);
        } else if (helper.getLayoutPosition() - getItemCount() == -1) {
            helper.setBackgroundResource(R.id.function_item_view, R.drawable.fc_base_bg_white_bottom_circle_16);
            helper.setGone(R.id.view_line, true);
        } else {
            helper.setBackgroundResource(R.id.function_item_view, R.drawable.fc_base_bg_white);
            helper.setGone(R.id.view_line, false);
        }
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }

    /**
     * Both values are copied before the single full rebind, so the balance and card rows update
     * together.
     */
    public void setUserInfo(UserCenterInfo userCenterInfo) {
        this.userBalance = userCenterInfo.getUserBalance();
        this.matchCardCount = userCenterInfo.getMatchCard();
        notifyDataSetChanged();
    }
}
