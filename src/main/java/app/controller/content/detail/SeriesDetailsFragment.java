package app.controller.content.detail;

public class SeriesDetailsFragment extends DetailsFragment {
}
