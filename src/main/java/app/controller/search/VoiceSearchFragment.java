/*
 * A search screen identical to SearchFragment, adding nothing to it.
 */
package app.controller.search;

public class VoiceSearchFragment extends SearchFragment {
}
