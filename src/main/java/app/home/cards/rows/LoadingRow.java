package app.home.cards.rows;

/** The row appended to a list while its next page loads; shown as a spinner. */
public class LoadingRow extends androidx.leanback.widget.Row {
}
