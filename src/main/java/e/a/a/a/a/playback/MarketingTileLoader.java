package e.a.a.a.a.playback;

import android.view.View;
import android.widget.TextView;

import com.btes.tv.platform.R;

/**
 * Fills the marketing tile: 0 invites to sign in, 1 is for viewers out of home, 2 in home.
 */
public final class MarketingTileLoader {
    private static final MarketingTileLoader INSTANCE = new MarketingTileLoader();
    private static final int[] TILES = {R.string.marketing_tile_sign_in, R.string.marketing_tile_out_of_home, R.string.marketing_tile_in_home};

    public static MarketingTileLoader getInstance() {
        return INSTANCE;
    }

    public void show(int tileIndex, View target) {
        TextView tile = (TextView) target;
        tile.setText(TILES[tileIndex]);
        tile.setContentDescription(tile.getText());
    }
}
