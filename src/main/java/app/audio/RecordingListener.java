package app.audio;

/**
 * The screen that a RecordingAdapter belongs to.
 */
public interface RecordingListener {
}
