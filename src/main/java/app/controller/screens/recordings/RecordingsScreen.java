package app.controller.screens.recordings;

import app.controller.ui.BaseUiFragment;

/**
 * The screen listing the user's network recordings.
 */
public class RecordingsScreen extends BaseUiFragment {
}
