package app.audio;

/**
 * Saved setup entry shown by its title; it starts unselected.
 */
public final class SettingsItem {
    public final String title;
    /**
     * PresetMenuClickListener sets this on exactly one row after an apply.
     */
    public boolean selected = false;

    public SettingsItem(String title) {
        this.title = title;
    }
}
