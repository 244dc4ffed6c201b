/*
 * Robolectric shadows that give the test device its audio hardware: a 48 kHz primary output, a
 * visualizer capture range of 128 to 1024 samples and a five-band equalizer. Bands answers
 * parameter reads from a native-order buffer limited to each value's length. It turns each preset
 * write into five band-level writes before storing the preset, so band reads after a preset change
 * see that preset's levels.
 */
package hearingaid.app;

import android.media.AudioSystem;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioSystem;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowVisualizer;

/** The test phone's audio hardware, where Robolectric reports none (see robolectric.properties). */
public final class TestDevice {
    // The output runs at 48 kHz, as most phones' does
    @Implements(AudioSystem.class)
    public static class Output extends ShadowAudioSystem {
        @Implementation
        protected static int getPrimaryOutputSamplingRate() {
            return 48000;
        }
    }

    // Waveforms of 128 to 1024 samples
    @Implements(Visualizer.class)
    public static class Waveform extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }
    }

    // Five bands of -15..15 dB, all flat, and three presets; preset p sets band b to p * (b - 2) dB
    @Implements(Equalizer.class)
    public static class Bands extends ShadowEqualizer {
        static final String[] PRESETS = {"Normal", "Rock", "Jazz"};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // 32 bytes holds any value here, the longest being a preset name and its zero byte.
            ByteBuffer value = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
            // Setting native order on parameter changes it in place, so getInt(4) below reads the
            // preset index in that order too.
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return Optional.of(value.putShort(0, (short) 5).limit(2));
                case Equalizer.PARAM_LEVEL_RANGE:
                    // Levels are in millibels: -1500..1500 is -15..15 dB.
                    return Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500).limit(4));
                case Equalizer.PARAM_BAND_LEVEL:
                case Equalizer.PARAM_CURRENT_PRESET:
                    // Two zero bytes, so each band starts at level 0 and the current preset at 0.
                    return Optional.of(value.limit(2));
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return Optional.of(value.putShort(0, (short) PRESETS.length).limit(2));
                case Equalizer.PARAM_GET_PRESET_NAME:
                    // The name's bytes and a terminating zero; flip limits the value to them, 5
                    // bytes for "Rock".
                    return Optional.of(value.put(PRESETS[parameter.getInt(4)].getBytes()).put((byte) 0).flip());
                default:
                    return Optional.empty();
            }
        }

        @Implementation
        @Override
        protected int native_setParameter(int parameterSize, byte[] parameter, int valueSize, byte[] value) {
            ByteBuffer key = ByteBuffer.wrap(parameter).order(ByteOrder.nativeOrder());
            if (key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
                for (int band = 0; band < 5; band++) {
                    // An 8-byte key: PARAM_BAND_LEVEL, then the band index.
                    byte[] bandKey = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array();
                    // Preset 2 gives band 0 2 * -2 * 100 = -400 mB and band 4 +400 mB; preset 0
                    // leaves every band flat.
                    byte[] level = ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort((short) (preset * (band - 2) * 100)).array();
                    super.native_setParameter(8, bandKey, 2, level);
                }
            }
            return super.native_setParameter(parameterSize, parameter, valueSize, value);
        }
    }
}
