package app.core.onboarding;

/**
 * The introduction to the app: required until it has been gone through or skipped once.
 */
public class OnboardingModel {
    public static final String DONE = "onboarding_done";
    public static Listener listener;

    public interface Listener {
        void onAccepted();

        void onDeclined();
    }

    public boolean isRequired() {
        return !PrivacyModel.store().getBoolean(DONE, false);
    }

    /** finished is false when the user skipped the introduction. */
    public void finish(boolean finished) {
        PrivacyModel.store().edit().putBoolean(DONE, true).apply();
        Listener listener = OnboardingModel.listener;
        if (listener != null) {
            if (finished) {
                listener.onAccepted();
            } else {
                listener.onDeclined();
            }
        }
    }
}
