/*
 * Builds a movie from an inventory VOD record, inflates the content info panel, binds it with
 * ContentInfoBinder and reads each view back through the holder. The expected texts show how a
 * movie is laid out: the name in the air-date view, year and rating joined by a bullet, the
 * description, a "Director" credits label, and the actors joined by commas in a visible cast
 * container.
 */
package app.contentview;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.core.ContentDataFactory;

@RunWith(RobolectricTestRunner.class)
public class ContentInfoBinderTest {

    @Test
    public void movieFillsThePanel() {
        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = "vod-1";
        vod.name = "The Movie";
        vod.description = "A film.";
        vod.year = "2019";
        vod.child_protection_rating = "PG";
        vod.actors_list = Arrays.asList("Ann Actor", "Bob Actor");
        vod.category = Collections.singletonList("Movies");
        ContentData content = ContentDataFactory.fromInventory(vod);
        // Set after fromInventory so that the content is bound as a movie; the expected "Director"
        // label and cast belong to that case.
        content.contentType = ContentData.ContentType.MOVIE;
        // Inflating with a null parent gives a detached view, which is enough for the holder to
        // find its child views.
        ContentInfoHolder holder = new ContentInfoHolder(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.content_info_panel, null));

        new ContentInfoBinder().bind(holder, content);

        assertEquals("The Movie", holder.getAirDate().getText().toString());
        assertEquals("2019 • PG", holder.getMetadata().getText().toString());
        assertEquals("A film.", holder.getDescription().getText().toString());
        assertEquals("Director", holder.getCreditsLabel().getText().toString());
        assertEquals(View.VISIBLE, holder.getCastContainer().getVisibility());
        assertEquals("Ann Actor, Bob Actor", holder.getCast().getText().toString());
    }
}
