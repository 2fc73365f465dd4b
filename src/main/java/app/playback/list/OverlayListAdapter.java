/*
 * Binds a list of overlay items to a RecyclerView, one plain TextView per row showing the item's
 * title. The adapter keeps the list it is given, so later changes to that list show once the
 * adapter is notified.
 */
package app.playback.list;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows overlay rows as text lines.
 */
public class OverlayListAdapter<T extends OverlayListItem> extends RecyclerView.Adapter<OverlayListAdapter.Holder> {
    public final List<T> items;
    public final Activity activity;

    public OverlayListAdapter(List<T> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type; rows are bare TextViews built with the activity as context,
        // with no layout or styling.
        return new Holder(new TextView(activity));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
