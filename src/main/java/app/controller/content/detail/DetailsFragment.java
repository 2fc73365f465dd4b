package app.controller.content.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.ui.BaseUiFragment;
import rx.subscriptions.CompositeSubscription;

/**
 * Recording details of a series or an episode.
 */
public class DetailsFragment extends BaseUiFragment {
    public ContentData contentData;
    public TextView titleView;
    public TextView episodesView;
    public TextView guideView;
    public TextView recordingView;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_screen, container, false);
        titleView = view.findViewById(R.id.details_title);
        episodesView = view.findViewById(R.id.details_episodes);
        guideView = view.findViewById(R.id.details_guide);
        recordingView = view.findViewById(R.id.details_recording);
        return view;
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }
}
