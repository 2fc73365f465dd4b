package app.home.cards.rows;

import androidx.leanback.widget.Row;

/** The row appended to a list while its next page loads; shown as a spinner. */
public class LoadingRow extends Row {
}
