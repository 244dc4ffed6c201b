/*
 * Immutable data for one feature row; FeatureListAdapter sets icon as an image resource id.
 */
package app.audio;

/**
 * One feature of the upgrade dialog.
 */
public final class FeatureItem {
    public final int icon;
    public final String title;
    public final String subtitle;

    public FeatureItem(int icon, String title, String subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
