package app.home.cards;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.leanback.widget.Presenter;

import com.btes.tv.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.cards.rows.LoadingRow;

@RunWith(RobolectricTestRunner.class)
public class LazySpinnerPresenterTest {

    private RelativeLayout.LayoutParams bind(Object item) {
        LazySpinnerPresenter presenter = new LazySpinnerPresenter(120);
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        presenter.onBindViewHolder(holder, item);
        return (RelativeLayout.LayoutParams) holder.view.findViewById(R.id.spinner_lazy).getLayoutParams();
    }

    @Test
    public void loadingRowShowsACentredSpinnerOfTheGivenHeight() {
        RelativeLayout.LayoutParams params = bind(new LoadingRow());
        assertEquals(120, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void otherRowsKeepTheLayoutHeight() {
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bind("row").height);
    }
}
