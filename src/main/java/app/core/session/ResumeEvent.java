package app.core.session;

/**
 * The signed-in session being brought back to the foreground.
 */
public class ResumeEvent {
}
