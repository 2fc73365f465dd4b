package app.controller.ui;

/**
 * The root screen, tagged "0"; the navigator never pops it.
 */
public class MenuFragment extends BaseUiFragment {
    @Override
    public CharSequence getTitle() {
        return getString(com.btes.tv.platform.R.string.app_name);
    }
}
