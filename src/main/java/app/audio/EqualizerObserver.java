package app.audio;

/**
 * The type by which an ItemAdapter holds its EqualizerController.
 */
public interface EqualizerObserver {
}
