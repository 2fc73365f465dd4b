/*
 * Gives named access to the views of the content-info panel under one root view. Each getter runs
 * findViewById on the root at every call instead of keeping the view, so a caller that touches a
 * view often may hold on to the result; a getter returns null when the inflated layout has no view
 * with that id.
 */
package app.contentview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.btes.tv.platform.R;

/** The views of the content-info panel (layout content_info_panel). */
public class ContentInfoHolder {
    public final View root;

    /**
     * The root is stored without a check, so a null root fails only when the first getter calls
     * findViewById on it.
     */
    public ContentInfoHolder(View root) {
        this.root = root;
    }

    public TextView getAirDate() {
        return root.findViewById(R.id.content_info_air_date);
    }

    public TextView getChannelName() {
        return root.findViewById(R.id.content_info_channel_name);
    }

    public TextView getMetadata() {
        return root.findViewById(R.id.content_info_metadata);
    }

    public TextView getDescription() {
        return root.findViewById(R.id.content_info_description);
    }

    public TextView getCreditsLabel() {
        return root.findViewById(R.id.content_info_credits_label);
    }

    public TextView getCredits() {
        return root.findViewById(R.id.content_info_credits);
    }

    public View getCastContainer() {
        return root.findViewById(R.id.content_info_cast_container);
    }

    public TextView getCast() {
        return root.findViewById(R.id.content_info_cast);
    }

    public ImageView getLogo() {
        return root.findViewById(R.id.content_info_logo);
    }
}
