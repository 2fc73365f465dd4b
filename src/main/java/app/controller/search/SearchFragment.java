package app.controller.search;

import app.controller.ui.BaseUiFragment;

/**
 * The search screen; the navigator opens it once.
 */
public class SearchFragment extends BaseUiFragment {
}
