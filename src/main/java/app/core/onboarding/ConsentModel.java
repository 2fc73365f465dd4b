/*
 * Stores the consent answer under two keys in PrivacyModel's shared store and tells the static
 * listener about it. isRequired reads only ANSWERED, so once consent is declined it is no longer
 * required.
 */
package app.core.onboarding;

/**
 * The data-use consent: required until the user has answered it; the answer is kept.
 */
public class ConsentModel {
    public static final String ANSWERED = "consent_answered";
    public static final String GIVEN = "consent_given";
    public static Listener listener;

    public interface Listener {
        void onAccepted();

        void onDeclined();
    }

    public boolean isRequired() {
        return !PrivacyModel.store().getBoolean(ANSWERED, false);
    }

    public void answer(boolean given) {
        PrivacyModel.store().edit().putBoolean(ANSWERED, true).putBoolean(GIVEN, given).apply();
        // Reading the static field into a local once means a concurrent change cannot null it
        // between the check and the call.
        Listener listener = ConsentModel.listener;
        if (listener != null) {
            if (given) {
                listener.onAccepted();
            } else {
                listener.onDeclined();
            }
        }
    }
}
