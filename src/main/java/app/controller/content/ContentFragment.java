package app.controller.content;

import app.controller.ui.BaseUiFragment;

/**
 * Details of one content item, named by its refid, contenttype, reftype and sharedid arguments.
 */
public class ContentFragment extends BaseUiFragment {
}
