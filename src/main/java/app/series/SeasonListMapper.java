package app.series;

import app.media.client.core.common.AirDateUtils;
import app.controller.AppUtils;

import java.util.List;

/**
 * Maps a program list to seasons through AirDateUtils.toSeasonList, passing it through nonNullList
 * first.
 */
public final class SeasonListMapper implements l0.j0.f {
    public static final SeasonListMapper INSTANCE = new SeasonListMapper();

    @Override
    public final Object call(Object obj) {
        List programs = (List) obj;
        String tag = SeriesSeasons.TAG;
        return AirDateUtils.toSeasonList(AppUtils.nonNullList(programs));
    }
}
