/*
 * Checks that a Gson built with the Stag factory reads Recording, SeriesRecording and
 * ScheduledEpisode JSON and writes it back. One Gson instance serves both tests. The first test
 * reads, writes and re-reads each type. The second shows how an array that holds non-object
 * elements is read.
 */
package com.symerex.client.rest.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.symerex.client.rest.data.stag.generated.Stag;

import org.junit.Test;

import java.util.Arrays;

/** Recording JSON read and written through the stag TypeAdapters. */
public class RecordingTypeAdaptersTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new Stag.Factory()).create();

    @Test
    public void recordingSeriesAndEpisodeJsonRoundTrip() {
        // The "unknown" key holds a nested object and array, and end_time after it still reads as
        // 200, so the reader skips that key's whole value and goes on with the keys that follow.
        Recording recording = gson.fromJson("{\"id\":\"r1\",\"program_id\":\"p1\",\"start_time\":100,"
                + "\"genre_list\":[\"drama\",\"crime\"],\"unknown\":{\"x\":[1,2]},\"end_time\":200}", Recording.class);
        assertEquals("r1", recording.id);
        assertEquals(Arrays.asList("drama", "crime"), recording.genre_list);
        assertEquals(200, recording.end_time);

        JsonObject written = gson.toJsonTree(recording).getAsJsonObject();
        assertEquals("p1", written.get("program_id").getAsString());
        assertFalse("null strings are left out", written.has("name"));

        SeriesRecording series = gson.fromJson("{\"id\":\"s1\",\"allow_repeat_recording\":true,"
                + "\"is_series_across_all_channels\":false}", SeriesRecording.class);
        assertTrue(series.allow_repeat_recording);
        assertEquals("s1", gson.fromJson(gson.toJson(series), SeriesRecording.class).id);

        ScheduledEpisode episode = gson.fromJson("{\"program_id\":\"p2\",\"program_start_time\":5}", ScheduledEpisode.class);
        assertEquals(5, gson.fromJson(gson.toJson(episode), ScheduledEpisode.class).program_start_time);
    }

    @Test
    public void nonObjectValuesReadAsNull() {
        // Only the first element is an object; the string and the JSON null both come back as null
        // entries rather than failing the whole read.
        Recording[] list = gson.fromJson("[{\"id\":\"a\"},\"text\",null]", Recording[].class);
        assertEquals("a", list[0].id);
        assertNull(list[1]);
        assertNull(list[2]);
    }
}
