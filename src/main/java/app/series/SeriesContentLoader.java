package app.series;

/** Loads a series' episodes from its recordings and from the guide; ContentMerger joins the two. */
public class SeriesContentLoader {
}
