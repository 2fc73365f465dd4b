package app.controller.content.detail;

public class EpisodeDetailsFragment extends DetailsFragment {
}
