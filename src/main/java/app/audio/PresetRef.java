/*
 * Pairs an equalizer controller with a preset's index in its preset list, for dialog listeners to
 * act on.
 */
package app.audio;

public final class PresetRef {
    public final EqualizerController controller;
    public final int presetIndex;

    public PresetRef(EqualizerController controller, int presetIndex) {
        this.controller = controller;
        this.presetIndex = presetIndex;
    }
}
