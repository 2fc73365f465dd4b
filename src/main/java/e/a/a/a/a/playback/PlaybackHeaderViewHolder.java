package e.a.a.a.a.playback;

import android.view.View;
import android.widget.TextView;

import com.btes.tv.platform.R;

/**
 * The views of the program header shown while a channel or program is tuned.
 */
public class PlaybackHeaderViewHolder {
    public final View rootView;
    public final View infoContainer;
    public final TextView titleView;
    public final TextView descriptionView;

    public PlaybackHeaderViewHolder(View rootView) {
        this.rootView = rootView;
        this.infoContainer = rootView.findViewById(R.id.playback_header_info);
        this.titleView = rootView.findViewById(R.id.playback_header_title);
        this.descriptionView = rootView.findViewById(R.id.playback_header_description);
    }
}
