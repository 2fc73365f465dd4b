package app.images;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Puts content art into image views. No art is served to this build, so every image is a plain
 * solid placeholder of the requested size.
 */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    /** Shows the content's image; a width or height of 0 keeps the view's own size. */
    public void loadImage(ContentData content, ImageView view, int width, int height) {
        if (view == null) {
            return;
        }
        if (width > 0 && height > 0) {
            view.setMaxWidth(width);
            view.setMaxHeight(height);
            view.setAdjustViewBounds(true);
        }
        view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
    }

    /** Shows the content's channel logo, sized by the two integer resources (height, then width). */
    public void loadLogo(ContentData content, ImageView view, Drawable placeholder, int heightRes, int widthRes) {
        if (view == null) {
            return;
        }
        Resources resources = view.getResources();
        view.setMaxHeight(resources.getInteger(heightRes));
        view.setMaxWidth(resources.getInteger(widthRes));
        view.setAdjustViewBounds(true);
        view.setImageDrawable(placeholder != null ? placeholder : new ColorDrawable(Color.DKGRAY));
    }
}
