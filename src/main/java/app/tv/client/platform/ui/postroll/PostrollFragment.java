package app.tv.client.platform.ui.postroll;

import app.controller.ui.BaseUiFragment;

/**
 * The postroll screen, offering what to watch next.
 */
public class PostrollFragment extends BaseUiFragment {
}
