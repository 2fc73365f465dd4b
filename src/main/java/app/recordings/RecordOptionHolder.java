package app.recordings;

import android.view.View;

import app.contentview.PlaybackOptionHolder;

/** The views of one record-options row (layout record_asset_option): the watch-options row's views it has. */
public class RecordOptionHolder extends PlaybackOptionHolder {

    public RecordOptionHolder(View row) {
        super(row);
    }
}
