package app.tv.client.platform.ui.player;

/**
 * Whether the player runs behind the background-playback screen.
 */
public final class PlayerState {
    public static boolean backgroundPlayback;

    private PlayerState() {
    }
}
