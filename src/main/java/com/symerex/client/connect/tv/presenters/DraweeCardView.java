package com.symerex.client.connect.tv.presenters;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A home card: a title line above a content line. */
public class DraweeCardView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public DraweeCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        titleView = new TextView(context);
        contentView = new TextView(context);
        addView(titleView);
        addView(contentView);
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
