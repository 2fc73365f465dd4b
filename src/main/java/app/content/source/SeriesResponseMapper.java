package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesResponse;

import app.common.MobiUtil;
import app.core.ContentDataFactory;

import java.util.ArrayList;

public final class SeriesResponseMapper implements l0.j0.f<SeriesResponse, ArrayList<ContentData>> {

    public static final SeriesResponseMapper INSTANCE = new SeriesResponseMapper();

    @Override
    public final ArrayList<ContentData> call(SeriesResponse response) {

        final ArrayList<ContentData> contentDataArray = new ArrayList<>();

        if (response != null && MobiUtil.isNotEmpty(response.inventories)) {
            for (SeriesData seriesData : response.inventories) {
                final ContentData contentData = ContentDataFactory.fromSeries(seriesData);
                contentDataArray.add(contentData);
            }
        }

        return contentDataArray;
    }
}
