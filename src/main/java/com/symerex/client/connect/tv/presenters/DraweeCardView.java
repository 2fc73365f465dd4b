/*
 * A vertical, focusable card built in code from an image view and two text views, whose setters
 * and getters pass straight through to those views.
 */
package com.symerex.client.connect.tv.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A home card: its thumbnail, a title line and a content line. */
public class DraweeCardView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;

    public DraweeCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Lets the card take focus during key navigation.
        setFocusable(true);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        contentView = new TextView(context);
        // The add order sets the stacking from top to bottom: image, then title, then content.
        addView(imageView);
        addView(titleView);
        addView(contentView);
    }

    /** The thumbnail; null shows none. */
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap clears the image view.
        imageView.setImageBitmap(bitmap);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public CharSequence getContentText() {
        return contentView.getText();
    }
}
