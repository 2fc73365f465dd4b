package app.home.cards;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Date;

import app.vending.bridge.DateFormatUtils;

/** Texts of the channel cards on the home rows. */
public class ChannelCardPresenter {

    /** The airing's time span, e.g. "8:00–9:00 PM"; "" when the times are unknown. */
    public String getTimeText(ContentData content) {
        long start = content.getStartTime();
        long end = content.getEndTime();
        if (start <= 0 || end <= 0) {
            return "";
        }
        return DateFormatUtils.formatTime(new Date(start * 1000L), false) + "–" + DateFormatUtils.formatTime(new Date(end * 1000L), true);
    }
}
