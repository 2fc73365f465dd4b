package app.recordings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.btes.tv.platform.R;

/** The views of one record-options row (layout record_asset_option). */
public class RecordOptionHolder extends RecyclerView.ViewHolder {

    public RecordOptionHolder(View row) {
        super(row);
    }

    public View getContainer() {
        return itemView;
    }

    public View getQualityTag() {
        return itemView.findViewById(R.id.option_quality_tag);
    }

    public TextView title() {
        return itemView.findViewById(R.id.option_title);
    }

    public TextView getSubtitle() {
        return itemView.findViewById(R.id.option_subtitle);
    }

    public TextView getRating() {
        return itemView.findViewById(R.id.option_rating);
    }

    public ImageView getIcon() {
        return itemView.findViewById(R.id.option_icon);
    }
}
