package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

/** Keeps the recorded episodes of one season (by their program's season number). */
public final class SeasonFilter implements Func1<ContentData, Boolean> {
    public final String seasonNumber;

    public SeasonFilter(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    @Override
    public Boolean call(ContentData content) {
        return content.program != null && seasonNumber != null && seasonNumber.equals(content.program.season_number);
    }
}
