/*
 * Runs a live microphone-to-output pass-through as a foreground service that is controlled
 * entirely by action intents. onCreate posts a persistent notification and enters the foreground,
 * and onStartCommand dispatches each action. For a start, setup_audio picks the mode, source and
 * stream for the chosen microphone position. start_audio then opens an AudioRecord and an
 * AudioTrack on one session, chooses input and output devices, starts a worker thread handed this
 * service, attaches a LoudnessEnhancer and broadcasts the session ID. stop_audio tears these down,
 * and StartRecording and StopRecording write a stereo 16-bit PCM WAV file whose size fields are
 * patched when recording ends.
 */
package hearingaid.app;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.IBinder;

import androidx.activity.ActionRunnable;
import androidx.appcompat.widget.AudioDeviceHelper;

import compat.NotificationChannelHelper;
import compat.ThemeColors;

import foreground.ForegroundStarter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import core.AudioAttributesHelper;
import core.NotificationBuilder;

public class AudioService extends Service {

    /**
     * Worker thread created in start_audio with this service passed to its runnable; stop_audio
     * interrupts it, joins it, then clears it.
     */
    public Thread recorder = null;

    /**
     * Set only after capture and playback have started, and stop_audio does nothing while it is
     * false. A start_audio that returned early on a missing permission therefore leaves nothing to
     * tear down.
     */
    public boolean isListening = false;
    /**
     * True only while a WAV stream is open, because StartRecording sets it from outStream != null.
     * StopRecording clears it, so the header is patched once even across repeated calls.
     */
    public boolean isRecording = false;
    public boolean isNoiseReductionEnabled = false;

    /**
     * Sample rate in Hz shared by capture, playback and the WAV header; it is replaced from the
     * device's output rate on each start.
     */
    public int frequency = 44100;
    /**
     * Microphone choice: 0 is the built-in mic, 1 a wired or USB headset and 2 Bluetooth.
     * setup_audio treats every value other than 0 and 1 like 2, and both device loops in
     * start_audio branch on it.
     */
    public int audioInputPosition = 0;
    /**
     * These values and the noise reduction flag are only overwritten from intent extras, with the
     * current value as the default, so an intent lacking an extra leaves the setting unchanged.
     */
    public double reductionLevel = 0;
    public float leftChannel = 1;
    public float rightChannel = 1;

    /**
     * Filled by setup_audio and read by start_audio, so setup_audio must run first whenever the
     * microphone position changes.
     */
    public int audioMode = 0;
    public int audioSource = 5;
    public int streamType = 3;
    public int loudnessValue = 0;

    /**
     * Both stream objects are recreated by every start_audio and released and nulled by
     * stop_audio.
     */
    public AudioRecord recorderObj = null;
    public AudioTrack playerObj = null;
    public AudioManager audio = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Android 12 and later require a PendingIntent to state its mutability. FLAG_IMMUTABLE
        // exists from API 23, so older releases use FLAG_UPDATE_CURRENT instead.
        int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, mainIntent, flag);

        // The same package-name string is also passed to NotificationChannelHelper.createChannel
        // below.
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, getPackageName());
        notificationBuilder.notification.icon = R.mipmap.ic_hear;
        notificationBuilder.contentTitle = NotificationBuilder.limitText(getString(R.string.notification_content_title));
        notificationBuilder.contentText = NotificationBuilder.limitText(getString(R.string.notification_content_text));
        notificationBuilder.contentIntent = pendingIntent;
        notificationBuilder.priority = 1;

        // Keep the notification when it is tapped
        notificationBuilder.setFlag(16, false);

        // Turn off notification's sound
        notificationBuilder.notification.sound = null;

        // Use the default stream type with notification audio attributes
        notificationBuilder.notification.audioStreamType = -1;
        notificationBuilder.notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5));

        // Prevent this notification from being swiped
        notificationBuilder.setFlag(2, true);

        Notification notification = notificationBuilder.build();

        // Set the title and description for the notification channel
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and this one is registered before the startForeground
        // calls below post the notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannelHelper.prepare();
            NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(getPackageName(), getString(R.string.app_name));
            notificationChannel.setDescription(getString(R.string.notification_content_text));

            // Turn off lights from the notification
            NotificationChannelHelper.disableLights(notificationChannel);

            // Turn off the notification's sound
            NotificationChannelHelper.disableSound(notificationChannel);

            // Prevent this notification from showing in lock screens
            NotificationChannelHelper.hideOnLockScreen(notificationChannel);

            // Register the notification channel
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Run this service in the foreground
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            ForegroundStarter.startForeground(this, notification);
        } else {
            // Notification id 1 on releases before Android 11; stopForeground(true) in
            // ACTION_STOP_LISTENING removes it.
            startForeground(1, notification);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent. Such calls, and
        // intents without an action, fall through to the return without touching audio.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {

                case "ACTION_START_LISTENING" -> {
                    // A start while listening first releases the running capture, track and thread
                    stop_audio();

                    // Get the audio output sample rate
                    audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Example: a device reporting "48000" runs everything at 48000 Hz, while a
                    // missing or "0" property gives 44100.
                    String sampleRateStr = audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                    if (sampleRateStr != null && Integer.parseInt(sampleRateStr) != 0) {
                        frequency = Integer.parseInt(sampleRateStr);
                    } else {
                        frequency = 44100; // Fallback if property missing
                    }

                    audioInputPosition = intent.getIntExtra("microphonePosition", 0); // Update microphone input position
                    // Must run before start_audio so that the mode, source and stream fields match
                    // the new position.
                    setup_audio(); // Setup audio routing

                    // Update recording and media status
                    isRecording = intent.getBooleanExtra("isRecording", false);
                    // The WAV file and its header are opened before start_audio starts the worker
                    // thread. StartRecording then resets isRecording to whether the stream
                    // actually opened, so a file that cannot be created leaves it false.
                    if (isRecording) StartRecording();

                    // Update loudness, balance and noise reduction effect statuses
                    loudnessValue = intent.getIntExtra("loudnessGain", loudnessValue); // Update loudness value
                    reductionLevel = intent.getDoubleExtra("noiseReductionStrength", reductionLevel); // Update noise reduction level
                    leftChannel = intent.getFloatExtra("leftVolume", leftChannel); // Update left channel's audio output
                    rightChannel = intent.getFloatExtra("rightVolume", rightChannel); // Update right channel's audio output
                    isNoiseReductionEnabled = intent.getBooleanExtra("isChecked", isNoiseReductionEnabled); // Update noise reduction status

                    start_audio();
                }
                case "ACTION_STOP_LISTENING" -> {
                    // The header is finalised first, because stop_audio only calls StopRecording
                    // while listening.
                    StopRecording();
                    stop_audio();
                    // Passing true also removes the ongoing notification before the service stops
                    // itself.
                    stopForeground(true);
                    stopSelf();
                }
                case "ACTION_START_RECORDING" -> StartRecording(); // Start recording live audio into a file
                case "ACTION_STOP_RECORDING" -> StopRecording(); // Stop recording and save the file
                case "ACTION_SET_LOUDNESS_ENHANCER_STATUS" -> {
                    // This is null when no session is running or the enhancer could not be
                    // created, and the action is then ignored.
                    if (loudnessController != null) {
                        loudnessController.setEnabled(intent.getBooleanExtra("isChecked", false));
                    }
                }
                case "ACTION_SET_LOUDNESS_GAIN" -> {
                    loudnessValue = intent.getIntExtra("loudnessGain", loudnessValue); // Update loudness value
                    if (loudnessController != null) {
                        try {
                            // The target gain is in millibels: 600 sets +6 dB and enables the
                            // effect, while 0 disables it.
                            loudnessController.setTargetGain(loudnessValue);
                            loudnessController.setEnabled(loudnessValue > 0);
                        } catch (Exception ignored) {
                        }
                    }
                }
                case "ACTION_SET_NOISE_REDUCTION_STRENGTH" -> reductionLevel = intent.getDoubleExtra("noiseReductionStrength", reductionLevel); // Update noise reduction level
                case "ACTION_SET_BALANCE" -> {
                    leftChannel = intent.getFloatExtra("leftVolume", leftChannel); // Update left channel's audio output
                    rightChannel = intent.getFloatExtra("rightVolume", rightChannel); // Update right channel's audio output
                }
                case "ACTION_SET_NOISE_REDUCTION_STATUS" -> isNoiseReductionEnabled = intent.getBooleanExtra("isChecked", isNoiseReductionEnabled); // Update noise reduction status

                // Update microphone input position
                case "ACTION_CHANGE_MICROPHONE" -> {

                    // Stop the thread that's running this audio service
                    // We need to restart it with the right microphone input
                    stop_audio();

                    // Update the microphone input position (eg. wired headphones mic, bluetooth mic, etc..)
                    audioInputPosition = intent.getIntExtra("microphonePosition", audioInputPosition);

                    // Setup the audio routing system with the right microphone and output devices
                    setup_audio();

                    // Reopens capture and playback on the new devices. setup_audio above relies on
                    // audio having been set by an earlier ACTION_START_LISTENING.
                    start_audio();
                }
            }
        }
        return START_STICKY;
    }

    // Choose the audio mode, source and stream type for the selected microphone
    public final void setup_audio() {
        // The default branch covers 2 and any other value. Only that branch starts Bluetooth SCO;
        // the other two turn it off.
        switch (audioInputPosition) {
            case 0:
                audioMode = AudioManager.MODE_NORMAL;
                audioSource = MediaRecorder.AudioSource.MIC;
                streamType = AudioManager.STREAM_MUSIC;
                stop_bluetooth();
                break;
            case 1:
                audioMode = AudioManager.MODE_IN_COMMUNICATION;
                audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                streamType = AudioManager.STREAM_MUSIC;
                stop_bluetooth();
                break;
            default:
                audioMode = AudioManager.MODE_IN_COMMUNICATION;
                audioSource = MediaRecorder.AudioSource.MIC;
                streamType = AudioManager.STREAM_MUSIC;
                // Requires audio to be set, which ACTION_START_LISTENING does before it calls
                // setup_audio.
                audio.startBluetoothSco();
                audio.setBluetoothScoOn(true);
                break;
        }
    }

    public final void stop_bluetooth() {
        // Does nothing unless SCO is on, so it can be called for positions 0 and 1 or from
        // stop_audio even if Bluetooth was never started.
        if (audio != null && audio.isBluetoothScoOn()) {
            audio.stopBluetoothSco();
            audio.setBluetoothScoOn(false);
            audio.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public final void start_audio() {
        // The mode is applied even when the permission check below returns early without opening
        // any stream.
        audio.setMode(audioMode);
        if (ThemeColors.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The smallest buffer the platform accepts for stereo 16-bit capture at this rate; the
        // playback buffer below is sized the same way for output.
        int bufferSize = AudioRecord.getMinBufferSize(frequency, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        recorderObj = new AudioRecord(audioSource, frequency, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = AudioDeviceHelper.getInputDevices(audio);

            // The first source whose type matches the chosen position becomes the preferred input.
            // If none matches, the AudioRecord keeps the system default.
            for (AudioDeviceInfo device : devices) {
                if (!device.isSource()) continue;

                int type = device.getType();

                if (type == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                    if (audioInputPosition == 0) {
                        AudioDeviceHelper.setPreferredInputDevice(recorderObj, device);
                        break;
                    }
                } else if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_USB_HEADSET || type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                    if (audioInputPosition == 1) {
                        AudioDeviceHelper.setPreferredInputDevice(recorderObj, device);
                        break;
                    }
                } else if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                    if (audioInputPosition == 2) {
                        AudioDeviceHelper.setPreferredInputDevice(recorderObj, device);
                        break;
                    }
                }
            }
        }

        // Initialize audio track with the audio session ID from the microphone
        playerObj = new AudioTrack(streamType, frequency, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(frequency, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM, recorderObj.getAudioSessionId());

        // Route the output to a connected external device if there is one
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = AudioDeviceHelper.getOutputDevices(audio);
            boolean sinkFound = false;
            AudioDeviceInfo builtInSpeaker = null;

            // The first external sink ends the loop. The built-in speaker is only remembered
            // during the scan, as a fallback.
            for (AudioDeviceInfo device : devices) {
                if (!device.isSink()) continue;

                int type = device.getType();

                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_HEARING_AID || type == AudioDeviceInfo.TYPE_USB_HEADSET || type == AudioDeviceInfo.TYPE_USB_DEVICE || type == AudioDeviceInfo.TYPE_BLE_HEADSET || type == AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                    // For the Bluetooth position the track keeps the routing that SCO and
                    // communication mode give it. The external sink still counts as found, so the
                    // speaker fallback is skipped.
                    if (audioInputPosition != 2) {
                        AudioDeviceHelper.setPreferredOutputDevice(playerObj, device);
                    }
                    sinkFound = true;
                    break;
                } else if (type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                    builtInSpeaker = device;
                }

            }

            // If no connected device was found, use the builtin speaker (or none if there is no speaker)
            if (!sinkFound) {
                AudioDeviceHelper.setPreferredOutputDevice(playerObj, builtInSpeaker);
            }
        }

        // Capture and playback are both running before the worker thread is started.
        recorderObj.startRecording();
        playerObj.play();
        isListening = true;

        recorder = new Thread(new ActionRunnable(14, this));
        recorder.start();

        // If the effect cannot be created on this session, loudnessController stays null and the
        // loudness actions do nothing until the next start.
        try {
            // Create the loudness enhancer on the output session
            loudnessController = new LoudnessEnhancer(playerObj.getAudioSessionId());

            // Start with the loudness enhancer disabled
            loudnessController.setEnabled(false);

            // Set initial loudness
            if (loudnessController != null) {
                try {
                    // Update the loudness value set for the loudness controller
                    loudnessController.setTargetGain(loudnessValue);
                    // Example: a loudnessValue of 0 leaves the effect disabled, while 1000 enables
                    // it with a 10 dB target.
                    loudnessController.setEnabled(loudnessValue > 0);
                } catch (Exception ignored) {
                }
            }

        } catch (Exception ex) {
            loudnessController = null;
        }
        // Get the audio session ID
        int audioSessionId = playerObj.getAudioSessionId();

        // Broadcast it to the MainActivity class
        Intent audioSessionIntent = new Intent();
        // MainActivity's receiver filters on this action, and setPackage limits delivery to this
        // app's package.
        audioSessionIntent.setAction("ACTION_AUDIO_SESSION");
        audioSessionIntent.setPackage(getPackageName());
        audioSessionIntent.putExtra("audioSessionId", audioSessionId);
        sendBroadcast(audioSessionIntent);
    }

    public final void stop_audio() {
        // Clearing the flag first makes a second call a no-op.
        if (isListening) {
            isListening = false;
            if (recorder != null) {
                // The thread is joined before the track and record are released, so it has ended
                // before those objects are stopped.
                recorder.interrupt();
                try {
                    recorder.join();
                } catch (InterruptedException ignored) {
                } finally {
                    recorder = null;
                }
            }

            if (playerObj != null) {
                try {
                    playerObj.stop();
                    playerObj.release();
                } catch (Exception ignored) {

                } finally {
                    playerObj = null;
                }
            }

            if (recorderObj != null) {
                try {
                    recorderObj.stop();
                    recorderObj.release();
                } catch (Exception ignored) {
                } finally {
                    recorderObj = null;
                }
            }

            if (loudnessController != null) {
                try {
                    loudnessController.release();
                } catch (Exception ignored) {

                } finally {
                    loudnessController = null;
                }
            }

            // A recording is finalised with its header sizes before any open file is closed.
            StopRecording();
            // Closes a stream that is still open after StopRecording, which happens only if
            // isRecording was already false; otherwise StopRecording has already nulled it.
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (Exception ignored) {

                } finally {
                    outStream = null;
                }
            }
            // Done last so that communication mode is reset only after the streams are gone.
            stop_bluetooth();
        }
    }

    /**
     * Prefix of every recording file name.
     */
    private static final String APP_DIR = "REC";

    public LoudnessEnhancer loudnessController = null;
    /**
     * Byte count of PCM data following the 44-byte header. StartRecording zeroes it and
     * StopRecording writes it into the header.
     */
    public int audioDataSize = 0;
    public FileOutputStream outStream = null;
    public File outFile = null;

    // Little-endian helpers for the WAV file header
    public static byte[] intToLittleEndianBytes(int value) {
        // Example: 44100 (0xAC44) gives the bytes 0x44, 0xAC, 0x00, 0x00, the
        // least-significant-first order that WAV fields use.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    public static byte[] shortToLittleEndianBytes(short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }

    public final void StartRecording() {
        // Recordings go to the app's private files directory.
        File filesDir = getFilesDir();

        Date date = Calendar.getInstance().getTime();
        // Names resolve to the second. A second recording in the same second gets the same name,
        // createNewFile returns false without throwing, and the stream below truncates that file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmssddMMyyyy", Locale.getDefault());
        String currentDateTimeString = dateFormat.format(date);
        String dateTimeKey = APP_DIR + currentDateTimeString;
        String outputFileName = dateTimeKey + ".mp3";

        outFile = new File(filesDir, outputFileName);
        try {
            outFile.createNewFile();
        } catch (IOException e) {
            outFile = null;
        }

        if (outFile != null) {
            // Set up the WAV file output and stream it as we record
            int sampleRate = frequency;
            try {
                outStream = new FileOutputStream(outFile);
                audioDataSize = 0;

                // Both size fields are written as 0 placeholders, at offsets 4 and 40, and
                // StopRecording fills them in.
                outStream.write("RIFF".getBytes());
                outStream.write(intToLittleEndianBytes(0));
                outStream.write("WAVE".getBytes());
                outStream.write("fmt ".getBytes());
                // fmt chunk: 16 bytes holding PCM format 1, 2 channels, sample rate, byte rate,
                // block align 4 and 16 bits per sample, which brings the header to 44 bytes.
                outStream.write(intToLittleEndianBytes(16));
                outStream.write(shortToLittleEndianBytes((short) 1));
                outStream.write(shortToLittleEndianBytes((short) 2));
                outStream.write(intToLittleEndianBytes(sampleRate));
                // Byte rate is rate times channels times bytes per sample: at 44100 Hz, 44100 * 2
                // * 16 / 8 = 176400.
                outStream.write(intToLittleEndianBytes(sampleRate * 2 * 16 / 8));
                outStream.write(shortToLittleEndianBytes((short) 4));
                outStream.write(shortToLittleEndianBytes((short) 16));
                outStream.write("data".getBytes());
                outStream.write(intToLittleEndianBytes(0));
            } catch (IOException e) {
                // A write failure leaves outStream null, which makes isRecording false below.
                outStream = null;
            }

            isRecording = outStream != null;
        }
    }

    public final void StopRecording() {
        // Only an active recording is finalised, so the calls from ACTION_STOP_LISTENING,
        // stop_audio and onDestroy patch the header once.
        if (isRecording) {
            isRecording = false;

            // Write the final sizes into the WAV header
            if (outFile != null) {
                try {
                    // A separate RandomAccessFile patches the header while outStream is still
                    // open. Integer.reverseBytes is needed because writeInt writes big-endian.
                    RandomAccessFile raf = new RandomAccessFile(outFile, "rw");
                    raf.seek(4);
                    // The RIFF size counts everything after its own first 8 bytes, that is 36
                    // header bytes plus the data: 176400 data bytes give 176436.
                    raf.writeInt(Integer.reverseBytes(36 + audioDataSize));

                    raf.seek(40);
                    // Offset 40 is the data chunk's size field, just after the "data" tag at
                    // offset 36.
                    raf.writeInt(Integer.reverseBytes(audioDataSize));
                    raf.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }

            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    // Do nothing
                } finally {
                    outStream = null;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A stop by the caller or the system releases what ACTION_STOP_LISTENING would; stop_audio
        // ends the loop before it finalises a recording, and StopRecording ends one without a loop.
        stop_audio();
        StopRecording();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; clients control the service only through startService intents.
        return null;
    }
}
