/*
 * Checks that EventPayload.Builder fills an event's payload only with the fields listed for that
 * event name. Content fields come from ContentInfo and user fields from the logger's event
 * context. It also checks how ContentInfo describes series recordings and shared refs. setUp gives
 * the channel manager one channel, from which the payload's channel name is resolved, and gives
 * the recording manager memory storage.
 */
package com.symerex.client.connect.core.log.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.sharedref.SharedRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.client.connect.core.recording.MemoryRecordingStorage;
import app.core.ContentDataFactory;
import app.logging.AppLogger;
import app.tv.core.platform.features.model.ChannelData;

/** Analytics payloads from the logging3.0 whitelist, describing the content. */
@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {

    @Before
    public void setUp() {
        AppManager.init(RuntimeEnvironment.getApplication());
        ChannelData channel = new ChannelData();
        channel.id = "ch1";
        channel.name = "One";
        channel.network = "Net One";
        // The channel is the only source of the name One, since the recording carries only
        // channel_id.
        AppManager.services.getChannelManager().setChannels(Arrays.asList(channel));
        RecordingManager.INSTANCE.setRecordingStorage(new MemoryRecordingStorage());
    }

    private static Recording recording() {
        Recording recording = new Recording();
        recording.id = "r1";
        recording.program_id = "p1";
        recording.name = "News";
        recording.channel_id = "ch1";
        // Post-roll time is a string, and it reaches the payload unchanged as the extra-time
        // field.
        recording.post_roll_duration = "300";
        recording.genre_list = Arrays.asList("news");
        return recording;
    }

    @Test
    public void payloadHoldsOnlyListedNonEmptyFields() {
        ContentInfo info = AppLogger.getInstance().contentInfo;
        info.update(recording(), "individual");
        // The empty profile name is expected to appear as NA.
        AppLogger.getInstance().eventContext.setProfileInfo("prof1", "", "acc1");

        Map<String, Object> payload = new EventPayload.Builder("Scheduled Recording").contentInfo().userInfo().payload.mPayloadContainer;
        assertEquals("r1", payload.get("recording_id"));
        assertEquals("individual", payload.get("recording_type"));
        assertEquals("One", payload.get("channel_name"));
        assertEquals("300", payload.get("recording_options_extra_time"));
        assertEquals("prof1", payload.get("profile_id"));
        assertEquals("NA", payload.get("profile_name"));
        assertFalse("genre is not listed for this event", payload.containsKey("genre"));

        // An event name with no listed fields gives an empty payload even though content info is
        // set.
        assertTrue(new EventPayload.Builder("Unknown Event").contentInfo().payload.mPayloadContainer.isEmpty());
    }

    @Test
    public void seriesRecordingAndSharedRefDescriptions() {
        SeriesRecording series = new SeriesRecording();
        series.id = "sr1";
        series.series_id = "s1";
        series.name = "Garden Days";
        series.channel_id = "ch1";
        // Stored first, so that the series is in the recording storage when ContentInfo describes
        // it.
        RecordingManager.INSTANCE.getRecordingStorage().saveSeriesRecording(series);

        ContentInfo info = new ContentInfo();
        // The id and channel strings are passed in already comma-joined and come out as given.
        info.update(series, "sr1,sr2", "ch1,ch9");
        assertEquals("sr1,sr2", info.RecordingID);
        assertEquals("yes", info.IsSeriesRecording);
        assertEquals("ch1,ch9", info.RecordingOptionChannels);
        assertEquals("NA - Series", info.ContentDuration);

        SharedRef sharedRef = new SharedRef();
        sharedRef.id = "shared-7";
        sharedRef.series_id = "s1";
        // The same ContentInfo is updated again with null in place of a type; the shared ref
        // carries only an id and a series_id.
        info.update(ContentDataFactory.fromSharedRef(sharedRef), null);
        assertEquals("yes", info.IsSeriesRecording);
        // Organic is the expected ordering source for a shared ref.
        assertEquals("Organic", info.ContentOrderingSource);
    }
}
