/*
 * Base screen for recording details: onCreateView inflates the layout and keeps its four text
 * views and two buttons, and subclasses fill them in onViewCreated. Subclasses wire each button
 * through bindAction, whose subscriptions all live in one composite that onDestroyView clears.
 * bindAction's logging reads contentData when an action starts, so the item is set through
 * setContentData rather than from the arguments.
 */
package app.controller.content.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.ui.BaseUiFragment;
import app.logging.AppLogger;
import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

/**
 * Recording details of a series or an episode.
 */
public class DetailsFragment extends BaseUiFragment {
    /** The extra time a post-roll button adds at a recording's end, in seconds. */
    public static final String POST_ROLL = "1800";
    /**
     * The item shown; set from outside through setContentData.
     */
    public ContentData contentData;
    public TextView titleView;
    public TextView episodesView;
    public TextView guideView;
    public TextView recordingView;
    public Button postRollButton;
    public Button cancelButton;
    /**
     * Every action started by a button, cleared when the view goes.
     */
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
        postRollButton = view.findViewById(R.id.details_post_roll_button);
        cancelButton = view.findViewById(R.id.details_cancel_button);
        return view;
    }

    /**
     * Shows a recording action's button: a click runs the action, and once it went through the
     * button hides (a cancel leaves the screen).
     */
    public void bindAction(Button button, boolean shown, Func0<Completable> action) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Each click calls the factory again, so a click after a failure starts a fresh action.
        // The logger's content info gets contentData when the action is subscribed. On failure the
        // button's text becomes the error's message and the button stays visible.
        button.setOnClickListener(v -> subscriptions.add(action.call().observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> AppLogger.getInstance().contentInfo.updateContentData(contentData))
                .subscribe(() -> {
                    button.setVisibility(View.GONE);
                    if (button == cancelButton) listener.goBack();
                }, error -> button.setText(error.getMessage()))));
    }

    @Override
    public void onDestroyView() {
        // clear rather than unsubscribe keeps the composite usable if the view is created again.
        subscriptions.clear();
        super.onDestroyView();
    }
}
