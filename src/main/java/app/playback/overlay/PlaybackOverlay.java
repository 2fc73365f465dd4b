/*
 * Fills a playback overlay with two content sections: subscribed and unsubscribed. Subclasses
 * supply toItem to turn each ContentData into an OverlayListItem. bindOverlay decides which
 * sections are visible, builds their items in input order, and gives each visible list a vertical
 * LinearLayoutManager and an OverlayListAdapter. OverlayViews looks up the overlay's child views
 * once from a root view. The items and adapters are kept in public fields. They are replaced for
 * each shown section, and a hidden section keeps whatever it held before.
 */
package app.playback.overlay;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.FullyExpandedRecyclerView;

import app.content.CapabilityCheck;
import app.content.resources.StringResources;
import app.controller.AppUtils;
import app.playback.list.OverlayListAdapter;
import app.playback.list.OverlayListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaybackOverlay {

    public OverlayListAdapter subscribedAdapter;
    public List<OverlayListItem> subscribedItems;
    public OverlayListAdapter unsubscribedAdapter;
    public List<OverlayListItem> unsubscribedItems;
    /**
     * Set by bindOverlay. It is true when unsubscribed content is enabled and present, and it is
     * also forced true whenever the subscribed list is empty.
     */
    public boolean showUnsubscribed;

    /**
     * Called once per ContentData, in list order, for both sections.
     */
    public abstract OverlayListItem toItem(ContentData contentData);

    public void bindOverlay(List<ContentData> subscribedContentData, List<ContentData> unsubscribedContentData, OverlayViews views, final Activity activity) {
        StringResources stringResources = AppManager.services.getStringResources();
        String unsubscribedSubtitleText = stringResources.getString(R.string.subscription_required_subtitle);
        // The subtitle text is set even when the unsubscribed section ends up hidden.
        views.unsubscribedSubtitle.setText(unsubscribedSubtitleText);

        showUnsubscribed = CapabilityCheck.isUnsubscribedContentEnabled() && AppUtils.hasItems(unsubscribedContentData);

        // If there is no subscribed content, the subscribed title and list are hidden and
        // showUnsubscribed is forced true, which skips the capability check. Example: subscribed
        // empty, two unsubscribed items, capability off, gives showUnsubscribed true, so the
        // unsubscribed section is shown.
        if (AppUtils.isEmpty(subscribedContentData)) {
            showUnsubscribed = true;
            views.subscribedTitle.setVisibility(View.GONE);
            views.subscribedList.setVisibility(View.GONE);

        } else {
            // The subscribed heading shows only when the unsubscribed section also shows. With
            // subscribed content alone, the list appears without a title.
            views.subscribedTitle.setVisibility(showUnsubscribed ? View.VISIBLE : View.GONE);
            if (showUnsubscribed) {
                // The accessibility text is the visible title, a space, then the localized heading
                // suffix.
                String accTitle = String.format("%s %s", views.subscribedTitle.getText(), stringResources.getString(R.string.accessibility_heading));
                views.subscribedTitle.setContentDescription(accTitle);
            }
            views.subscribedList.setVisibility(View.VISIBLE);
            views.subscribedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            subscribedItems = new ArrayList<>();
            for (ContentData subscribedContent : subscribedContentData) {
                subscribedItems.add(toItem(subscribedContent));
            }
            subscribedAdapter = new OverlayListAdapter<>(subscribedItems, activity);
            views.subscribedList.setAdapter(subscribedAdapter);
        }

        // Hidden when unsubscribed data is null or empty, or when showUnsubscribed is false. With
        // subscribed items present and the capability off, only the subscribed section remains.
        if (AppUtils.isEmpty(unsubscribedContentData) || !showUnsubscribed) {
            views.unsubscribedTitle.setVisibility(View.GONE);
            views.unsubscribedSubtitle.setVisibility(View.GONE);
            views.unsubscribedList.setVisibility(View.GONE);
            views.unsubscribedContainer.setVisibility(View.GONE);

        } else {
            views.unsubscribedContainer.setVisibility(View.VISIBLE);
            views.unsubscribedTitle.setVisibility(View.VISIBLE);
            views.unsubscribedList.setVisibility(View.VISIBLE);
            views.unsubscribedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            unsubscribedItems = new ArrayList<>();
            for (ContentData unsubscribedContent : unsubscribedContentData) {
                unsubscribedItems.add(toItem(unsubscribedContent));
            }
            unsubscribedAdapter = new OverlayListAdapter<>(unsubscribedItems, activity);
            views.unsubscribedList.setAdapter(unsubscribedAdapter);


            views.unsubscribedSubtitle.setVisibility(View.VISIBLE);
            // Combines title, subtitle and heading suffix, and sets the result on the title
            // container rather than on the separate TextViews.
            String accTitle = String.format("%s %s %s", views.unsubscribedTitle.getText(), views.unsubscribedSubtitle.getText(), stringResources.getString(R.string.accessibility_heading));
            views.unsubscribedTitleContainer.setContentDescription(accTitle);

        }

    }

    /**
     * Holds references to the overlay's child views, found by ID under root. Any ID the inflated
     * layout lacks leaves its field null.
     */
    public static class OverlayViews {
        public View root;
        public View listLayout;
        public TextView subscribedTitle;
        public TextView unsubscribedTitle;
        public TextView unsubscribedSubtitle;
        public LinearLayout unsubscribedTitleContainer;
        public FullyExpandedRecyclerView subscribedList;
        public FullyExpandedRecyclerView unsubscribedList;
        public LinearLayout unsubscribedContainer;
        public ImageButton closeButton;
        public View optionsSpinner;

        public OverlayViews(View root) {
            this.root = root;

            listLayout = root.findViewById(R.id.playback_overlay_list_layout);
            subscribedTitle = root.findViewById(R.id.playback_overlay_subscribed_title);
            unsubscribedTitle = root.findViewById(R.id.playback_overlay_unsubscribed_title);
            unsubscribedSubtitle = root.findViewById(R.id.playback_overlay_unsubscribed_subtitle);
            unsubscribedTitleContainer = root.findViewById(R.id.options_overlay_unsubscribed_title_container);
            subscribedList = root.findViewById(R.id.playback_overlay_list_subscribed);
            unsubscribedList = root.findViewById(R.id.playback_overlay_list_unsubscribed);
            unsubscribedContainer = root.findViewById(R.id.unsubscribed_container);
            closeButton = root.findViewById(R.id.playback_overlay_btn_close);
            optionsSpinner = root.findViewById(R.id.options_spinner);
        }
    }
}
