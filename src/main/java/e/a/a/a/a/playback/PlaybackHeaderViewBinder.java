package e.a.a.a.a.playback;

import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Fills the program header with the content being tuned.
 */
public class PlaybackHeaderViewBinder {
    public void bind(PlaybackHeaderViewHolder holder, ContentData contentData) {
        holder.titleView.setText(contentData.title);
        holder.descriptionView.setText(contentData.getDescription());
    }

    /** Shows the header once it is bound. */
    public void refresh(PlaybackHeaderViewHolder holder) {
        holder.infoContainer.setVisibility(View.VISIBLE);
        holder.rootView.setVisibility(View.VISIBLE);
    }
}
