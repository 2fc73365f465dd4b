/*
 * Presents a loading spinner item in a Leanback row; when bound to a loading row with a positive
 * height, it resizes the spinner to that height.
 */
package app.home.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.btes.tv.platform.R;

import androidx.leanback.widget.Presenter;

import app.home.cards.rows.LoadingRow;

public class LazySpinnerPresenter extends Presenter {
    public int spinnerHeight;

    public LazySpinnerPresenter(int size) {
        this.spinnerHeight = size;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching to the parent, as the row's adapter attaches the returned
        // view itself.
        return new Presenter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_lazy_spinner, parent, false));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        // A height of zero or less, or any item other than a loading row, leaves the inflated
        // layout as it is.
        if (this.spinnerHeight > 0 && (item instanceof LoadingRow)) {
            View spinner = vh.view.findViewById(R.id.spinner_lazy);
            // The spinner is centred in its parent.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spinner.getLayoutParams();
            lp.height = this.spinnerHeight;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.END_OF);
            spinner.setLayoutParams(lp);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }
}
