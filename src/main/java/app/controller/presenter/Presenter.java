package app.controller.presenter;

/**
 * Drives one screen's view from its models.
 */
public interface Presenter {
}
