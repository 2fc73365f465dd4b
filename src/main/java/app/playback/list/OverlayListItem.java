package app.playback.list;

/**
 * One row of a playback overlay list.
 */
public class OverlayListItem {
    public final CharSequence title;

    public OverlayListItem(CharSequence title) {
        this.title = title;
    }
}
