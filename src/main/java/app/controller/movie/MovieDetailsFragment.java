package app.controller.movie;

import app.controller.content.ContentDetailsFragment;

/**
 * Details of a movie.
 */
public class MovieDetailsFragment extends ContentDetailsFragment {
}
