package app.controller.movie;

import app.controller.ui.BaseUiFragment;

/**
 * Details of a movie.
 */
public class MovieDetailsFragment extends BaseUiFragment {
}
