/*
 * Static wrappers that list the device's audio inputs or outputs through AudioManager, and that
 * point an AudioRecord or AudioTrack at one chosen device, so a caller can route the microphone
 * and the playback to a particular port.
 */
package androidx.appcompat.widget;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

public final class AudioDeviceHelper {
    public static AudioDeviceInfo[] getInputDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
    }

    public static AudioDeviceInfo[] getOutputDevices(AudioManager audioManager) {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }

    public static void setPreferredInputDevice(AudioRecord record, AudioDeviceInfo device) {
        record.setPreferredDevice(device);
    }

    public static void setPreferredOutputDevice(AudioTrack track, AudioDeviceInfo device) {
        track.setPreferredDevice(device);
    }
}
