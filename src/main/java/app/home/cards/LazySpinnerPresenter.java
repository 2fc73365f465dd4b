package app.home.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.btes.tv.platform.R;

import androidx.leanback.widget.Presenter;

import app.home.cards.rows.LoadingRow;

/**
 * Presenter for the lazy-loading spinner row; the height passed in overrides the layout's spinner
 * height.
 */
public class LazySpinnerPresenter extends Presenter {
    public int spinnerHeight;

    public LazySpinnerPresenter(int size) {
        this.spinnerHeight = size;
    }

    @Override // y.n.h.m0_2
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_lazy_spinner, parent, false));
    }

    @Override // y.n.h.m0_2
    public void onBindViewHolder(Presenter.ViewHolder vh, Object o) {
        // A height of zero or less keeps the layout's own height. The override also applies only
        // to LoadingRow items.
        if (this.spinnerHeight > 0 && (o instanceof LoadingRow)) {
            View card = vh.view.findViewById(R.id.spinner_lazy);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, and -1 means true.
            ViewGroup.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).height = this.spinnerHeight;
            ((RelativeLayout.LayoutParams) lp).addRule(13, -1);
            ((RelativeLayout.LayoutParams) lp).addRule(17);
            // Setting the params back makes the view apply the new height and rules.
            card.setLayoutParams(lp);
        }
    }

    @Override // y.n.h.m0_2
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }
}
