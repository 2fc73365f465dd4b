package app.series;

import app.core.ContentDataFactory;
import app.controller.AppUtils;

import java.util.List;

/**
 * Maps a program list to seasons through ContentDataFactory.toSeasonList, passing it through nonNullList
 * first.
 */
public final class SeasonListMapper implements rx.functions.Func1 {
    public static final SeasonListMapper INSTANCE = new SeasonListMapper();

    @Override
    public final Object call(Object obj) {
        List programs = (List) obj;
        return ContentDataFactory.toSeasonList(AppUtils.nonNullList(programs));
    }
}
