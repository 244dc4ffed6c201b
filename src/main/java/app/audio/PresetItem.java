/*
 * Holds a preset's title and a selected flag that starts false.
 */
package app.audio;

public final class PresetItem
{
	public final String title;
	public boolean selected;

	public PresetItem(String title)
	{
		this.selected = false;
		this.title = title;
	}
}
