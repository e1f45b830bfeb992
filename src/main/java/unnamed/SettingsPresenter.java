/*
 * Presenter for the settings screen, which needs no backing model.
 */
package unnamed;

import com.cytefen.thinkride.ft.settings.SettingsActivity;

/**
 * Presenter of the settings screen; the screen does its work itself, so there is no model.
 */
public class SettingsPresenter extends BasePresenter<SettingsActivity, Object> {

    @Override
    public Object createModel() {
        // Returning null means this presenter has no model object.
        return null;
    }
}
