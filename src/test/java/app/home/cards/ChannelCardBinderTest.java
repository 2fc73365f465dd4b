package app.home.cards;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.core.AirDateUtils;
import app.tv.core.platform.features.model.ChannelData;
import app.vending.bridge.DateFormatUtils;

@RunWith(RobolectricTestRunner.class)
public class ChannelCardBinderTest {

    @Test
    public void cardShowsTheProgramAiringNow() {
        ChannelData channel = new ChannelData();
        channel.id = "ch-5";
        channel.name = "News 5";
        ProgramData program = new ProgramData();
        program.id = "program-9";
        program.channel_id = "ch-5";
        program.name = "Evening News";
        long now = System.currentTimeMillis() / 1000;
        program.start_time = now - 600;
        program.end_time = now + 1200;
        DraweeCardView card = new DraweeCardView(RuntimeEnvironment.getApplication());

        new ChannelCardBinder(new ChannelCardPresenter(), card, AirDateUtils.fromChannel(channel)).call(program);

        assertEquals("program-9", ((ContentData) card.getTag()).id);
        assertEquals("News 5", card.getTitleText().toString());
        String time = DateFormatUtils.formatTime(new Date(program.start_time * 1000), false) + "–" + DateFormatUtils.formatTime(new Date(program.end_time * 1000), true);
        assertEquals("LIVE " + time, card.getContentText().toString());
        assertEquals("News 5, LIVE " + time, card.getContentDescription().toString());
    }
}
