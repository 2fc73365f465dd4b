package app.controller.ui;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * What a UI fragment may ask of the screen navigator.
 */
public interface UiFragmentListener {
    void goBack();

    void openContent(ContentData contentData);
}
