/*
 * Shows the gifts as a single-choice list with a footer send button and reports user actions to a
 * Listener. The host answers onRequestBalance by calling setBalance, and ends a send with
 * stopLoading or refresh.
 */
package gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ralmelia.line.model.gift.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift list with the balance as title and a send button. The balance is requested once when the
 * dialog is made and again on refresh; the send button stays disabled until the send finishes.
 */
public class GiftDialog extends AlertDialog {
    /**
     * Row positions match indexes here, because the adapter's names are built from this list in
     * the same order.
     */
    public final List<GiftInfo> gifts;
    public final Listener listener;
    public final ListView listView;
    public final Button sendButton;

    public GiftDialog(Activity activity, String toUserId, List<GiftInfo> gifts, Listener listener) {
        super(activity);
        this.gifts = gifts;
        this.listener = listener;
        List<String> names = new ArrayList<>();
        for (GiftInfo gift : gifts) {
            names.add(gift.getName());
        }
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sendButton = new Button(activity);
        sendButton.setText("Send");
        sendButton.setOnClickListener(v -> send());
        // No header is added, so the footer's position is gifts.size(), just after the last gift.
        listView.addFooterView(sendButton);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        setView(listView);
        setTitle("Balance");
        listener.onRequestBalance();
    }

    public void send() {
        int position = listView.getCheckedItemPosition();
        // No checked row gives -1, and the footer's position equals gifts.size(); both report
        // onSend(null) and leave the button enabled.
        if (position < 0 || position >= gifts.size()) {
            listener.onSend(null);
            return;
        }
        sendButton.setEnabled(false);
        listener.onSend(gifts.get(position));
    }

    public void showDialog() {
        // Re-enables send in case an earlier send left it disabled.
        stopLoading();
        show();
    }

    public void setBalance(Double balance) {
        // A null balance shows as "Balance: null".
        setTitle("Balance: " + balance);
    }

    public void refresh() {
        stopLoading();
        listener.onRequestBalance();
    }

    public void stopLoading() {
        sendButton.setEnabled(true);
    }

    public interface Listener {
        void onRequestBalance();

        void onSend(GiftInfo gift);
    }
}
