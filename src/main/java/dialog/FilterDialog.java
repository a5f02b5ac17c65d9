/*
 * Hosts a RecyclerView backed by a FcDiscoverFilterAdapter as the dialog's view. Each row click
 * goes through select, which updates the check flags in the adapter's data and then calls the
 * listener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmelia.line.cwbiz.discover.adapter.FcDiscoverFilterAdapter;
import com.ralmelia.line.model.discover.FilterDicInfo;

import java.util.List;

/**
 * Filter list (languages, a separator line, regions). A click checks the item among those of its
 * type and hands it to the listener; the separator does nothing.
 */
public class FilterDialog extends AlertDialog {
    public final FcDiscoverFilterAdapter adapter = new FcDiscoverFilterAdapter();
    public OnFilterSelectListener listener;

    public FilterDialog(Context context, List<FilterDicInfo> filters) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setNewInstance(filters);
        adapter.setOnItemClickListener((a, view, position) -> select(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        setView(recyclerView);
    }

    public void select(FilterDicInfo item) {
        if (item.getItemType() == 1) {
            return;
        }
        // Checks are exclusive only within one item type, matched by reference equality. Tapping a
        // region unchecks the region checked before and leaves the checked language alone, so one
        // of each can be checked at once.
        for (FilterDicInfo filter : adapter.getData()) {
            if (filter.getItemType() == item.getItemType()) {
                filter.setCheck(filter == item);
            }
        }
        // Redraws every row, since more than one item may have changed.
        adapter.notifyDataSetChanged();
        // listener must be set first, or this throws after the check flags have already changed.
        listener.onFilterSelect(item);
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {
        void onFilterSelect(FilterDicInfo filter);
    }
}
