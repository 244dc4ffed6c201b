/*
 * Pairs a recording file name with a mutable flag that records whether it is selected.
 */
package app.audio;

public final class RecordingItem {
    public final String fileName;
    public boolean selected = false;

    public RecordingItem(String fileName) {
        this.fileName = fileName;
    }
}
