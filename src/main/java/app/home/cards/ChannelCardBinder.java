/*
 * Fills a channel card once the program on that channel arrives: the card is tagged with content
 * built from the program, titled with the channel name plus a suffix, and labelled live with the
 * program's time text, and its accessible description is rebuilt from these texts.
 */
package app.home.cards;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.rest.data.ProgramData;

import app.controller.AppUtils;
import app.core.ContentDataFactory;
import app.core.util.AppFlags;
import app.content.resources.StringResources;

import java.util.Objects;

public final class ChannelCardBinder implements rx.functions.Action1 {
    public final ChannelCardPresenter presenter;
    public final DraweeCardView cardView;
    public final ContentData channel;

    public ChannelCardBinder(ChannelCardPresenter presenter, DraweeCardView draweeCardView, ContentData contentData) {
        this.presenter = presenter;
        this.cardView = draweeCardView;
        this.channel = contentData;
    }

    @Override
    public final void call(Object obj) {
        ProgramData programData = (ProgramData) obj;
        Objects.requireNonNull(presenter);
        ContentData liveContent = ContentDataFactory.fromProgram(programData);
        // The tag holds the program content, not the channel passed in, while the title still
        // comes from the channel.
        cardView.setTag(liveContent);
        cardView.setTitleText(channel.channel.name + AppFlags.getTitleSuffix(channel));
        cardView.setContentText(StringResources.getInstance().getString(R.string.live).toUpperCase() + " " + presenter.getTimeText(liveContent));
        // Built last, after both texts are set, so it reads the updated values.
        cardView.setContentDescription(AppUtils.buildContentDescription(cardView.getTitleText().toString(), cardView.getContentText()));
    }
}
