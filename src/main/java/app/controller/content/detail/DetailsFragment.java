package app.controller.content.detail;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.ui.BaseUiFragment;

/**
 * Recording details of a series or an episode.
 */
public class DetailsFragment extends BaseUiFragment {
    public ContentData contentData;

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
    }
}
