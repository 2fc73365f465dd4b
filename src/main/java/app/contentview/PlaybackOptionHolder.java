/*
 * Holds one row of the watch-options list for a RecyclerView adapter and exposes the row's parts
 * by id. Every getter searches itemView with findViewById on each call, so binding the same field
 * twice repeats the search; getContainer hands back the row view itself. A getter yields null when
 * the row layout lacks that id.
 */
package app.contentview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.btes.tv.platform.R;

/** The views of one watch-options row (layout playback_option_overlay_row). */
public class PlaybackOptionHolder extends RecyclerView.ViewHolder {

    /**
     * RecyclerView.ViewHolder keeps the row as itemView, the root that every getter below
     * searches.
     */
    public PlaybackOptionHolder(View row) {
        super(row);
    }

    public View getContainer() {
        return itemView;
    }

    public View getLockIcon() {
        return itemView.findViewById(R.id.option_lock_icon);
    }

    public View getBadge() {
        return itemView.findViewById(R.id.option_badge);
    }

    public View getQualityTag() {
        return itemView.findViewById(R.id.option_quality_tag);
    }

    /**
     * Unlike its neighbours this getter has no get prefix; callers use title().
     */
    public TextView title() {
        return itemView.findViewById(R.id.option_title);
    }

    public TextView getSubtitle() {
        return itemView.findViewById(R.id.option_subtitle);
    }

    public TextView getRating() {
        return itemView.findViewById(R.id.option_rating);
    }

    public TextView getProtectedLabel() {
        return itemView.findViewById(R.id.option_protected_label);
    }

    public ImageView getIcon() {
        return itemView.findViewById(R.id.option_icon);
    }

    public ProgressBar getProgressBar() {
        return itemView.findViewById(R.id.option_progress);
    }
}
