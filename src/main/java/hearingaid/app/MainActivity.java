package hearingaid.app;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ActionRunnable;
import androidx.appcompat.widget.ItemSelectedListener;
import androidx.fragment.app.BackPressHandler;
import androidx.recyclerview.widget.LinearLayoutManager;

import compat.ThemeColors;

import base.BaseActivity;
import base.PermissionChecker;
import base.SessionReceiver;

import input.MicrophoneInputController;

import visual.VisualizerController;

import app.audio.UpgradeDialog;
import app.audio.EqualizerController;
import app.audio.MainButtonListener;
import app.audio.VolumeSeekBarListener;

import core.PermissionRequester;

import content.Api26Helper;
import content.Api33Helper;
import content.DrawableHelper;

/**
 * Main screen. It sends commands to AudioService as intents and holds a copy of the settings that
 * goes into ACTION_START_LISTENING.
 */
public class MainActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    public Button
            recordButton,
            listenButton;

    public AudioManager audioManager;
    public Intent serviceIntent;
    public SessionReceiver receiver;
    public Handler handler;

    // Counters to track the duration of the recorded audio
    public int currentRecordingSeconds = 0;
    public int currentRecordingMinutes = 0;
    public int currentRecordingHours = 0;
    public ActionRunnable updateRunnable;

    public int loudnessGain = 0;
    public boolean listening = false;
    public boolean recording = false;
    public IntentFilter filter = null;
    public double noiseReductionStrength = 0;
    public float leftVolume = 1;
    public float rightVolume = 1;

    public int maxVolume = 0;
    public UpgradeDialog billingClient = null;
    public EqualizerController equalizerObj = null;
    public VisualizerController visualizerObj = null;

    public MicrophoneInputController audioInputObj = null;
    public PermissionChecker permissionHelper = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Keep the screen on while this activity is visible
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Set the dark color for various aspects of the app
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setNavigationBarColor(ThemeColors.getColor(this, R.color.deepAshColor));
        getWindow().setStatusBarColor(ThemeColors.getColor(this, R.color.deepAshColor));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);

        // Let the volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Set the activity to the main layout page
        setContentView(R.layout.activity_main);

        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, true, 1));

        // Check for and request all the required permissions from the user
        permissionHelper = new PermissionChecker(this, this);
        // Where an API level lacks a permission, INTERNET is put in its place so the array keeps a
        // fixed length and order.
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BROADCAST_STICKY, Manifest.permission.BLUETOOTH, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.INTERNET, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_SETTINGS, Manifest.permission.WAKE_LOCK, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Manifest.permission.FOREGROUND_SERVICE : Manifest.permission.INTERNET, Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? Manifest.permission.FOREGROUND_SERVICE_MICROPHONE : Manifest.permission.INTERNET, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS : Manifest.permission.INTERNET};
        PermissionRequester.requestPermissions((BaseActivity) permissionHelper.activity, permissions, 6);

        // Check if the service already runs
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningServices(Integer.MAX_VALUE) returns every service the platform reports. On
        // newer releases that is limited to the caller's own services, which is enough here.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AudioService.class.getName().equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }

        // If the above is true
        if (isServiceRunning) {
            // A service left from an earlier activity instance is stopped, so the UI, which starts
            // out not listening, matches the service.
            serviceIntent = new Intent(this, AudioService.class);
            serviceIntent.setAction("ACTION_STOP_LISTENING");
            startService(serviceIntent);
        }

        // Initialize billing class
        billingClient = new UpgradeDialog(this, this);

        // Initialize visualizer class
        visualizerObj = new VisualizerController(this, this);

        // Initialize the helper classes
        equalizerObj = new EqualizerController(this, this);
        audioInputObj = new MicrophoneInputController(this, this);

        // Input audio positions listener (to alert the user if the microphone position was changed)
        Spinner audioInputPositionsDropdown = (Spinner) audioInputObj.positionDropdown;
        audioInputPositionsDropdown.setOnItemSelectedListener(new ItemSelectedListener(2, this));

        // Initialize the audio manager so that we can control the phone audio output
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // This undoes a communication mode that a stopped service may have left set.
        audioManager.setMode(AudioManager.MODE_NORMAL); // Normal mode

        // Load the font from the assets
        Typeface bahnschrift = Typeface.createFromAsset(getAssets(), "bahnschrift.ttf");

        // Set ability to change the fonts in the main row text views
        TextView controls_text_view_1 = findViewById(R.id.textview_boost);
        controls_text_view_1.setTypeface(bahnschrift);

        TextView controls_text_view_2 = findViewById(R.id.textview_noise_reduction);
        controls_text_view_2.setTypeface(bahnschrift);

        Button text_view_1 = findViewById(R.id.listenButton);
        text_view_1.setTypeface(bahnschrift);
        Button text_view_2 = findViewById(R.id.recordButton);
        text_view_2.setTypeface(bahnschrift);

        // Set ability to change the fonts of the files button
        Typeface barlowMedium = Typeface.createFromAsset(getAssets(), "barlow_medium.ttf");
        Button files_btn = findViewById(R.id.filesButton);
        files_btn.setTypeface(barlowMedium);
        files_btn.setText(getString(R.string.recordings).replace("RECORDINGS", "VIEW RECORDINGS"));

        // Maximum music stream volume, scaled for the seekbars
        maxVolume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);

        // Start editing the seekbars
        // start seekbar_boost
        SeekBar seekbar_boost = findViewById(R.id.seekbar_boost);
        // Set drawable
        seekbar_boost.setProgressDrawable(DrawableHelper.getDrawable(this, R.drawable.drawable_progress));

        // Set thumb
        seekbar_boost.setThumb(DrawableHelper.getDrawable(this, R.drawable.thumb_vertical));

        // Set maximum progress
        seekbar_boost.setMax(maxVolume + 5000);

        // Set initial progress
        seekbar_boost.setProgress((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100));

        // Set seekbarchange listener
        seekbar_boost.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 0));
        // End seekbar_boost


        // start reductionbar
        SeekBar reductionbar = findViewById(R.id.seekbar_noise_reduction);
        reductionbar.setProgressDrawable(DrawableHelper.getDrawable(this, R.drawable.drawable_progress));
        reductionbar.setThumb(DrawableHelper.getDrawable(this, R.drawable.thumb_vertical));
        // 20 steps of noise reduction strength.
        reductionbar.setMax(20);
        reductionbar.setProgress(0);

        // Set an event lister on the noise reduction seekbar
        reductionbar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 1));
        // End reductionbar

        // start balanceBar
        SeekBar balanceBar = findViewById(R.id.seekbar_balance);
        balanceBar.setThumb(DrawableHelper.getDrawable(this, R.drawable.thumb_vertical_balance));
        // A range of 0..10 with 5 as the centre, so balance starts even.
        balanceBar.setMax(10);
        balanceBar.setProgress(5);
        balanceBar.setProgressDrawable(DrawableHelper.getDrawable(this, R.drawable.drawable_progress_balance));
        // Set an event listener on the balance bar
        balanceBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 2));
        // End balanceBar

        seekbar_boost.setSplitTrack(false);
        reductionbar.setSplitTrack(false);
        balanceBar.setSplitTrack(false);

        // Fetch and modify presets in the main row
        // start support for presets
        equalizerObj.presetsList = equalizerObj.host.findViewById(R.id.presetsRecyclerView);
        // Orientation 0 is horizontal.
        equalizerObj.presetsList.setLayoutManager(new LinearLayoutManager(null, 0, false));
        // End support for presets


        // Pause or listen button
        listenButton = (Button) findViewById(R.id.listenButton);

        listenButton.setOnClickListener(new MainButtonListener(this, 0));

        recordButton = (Button) findViewById(R.id.recordButton);
        recordButton.setOnClickListener(new MainButtonListener(this, 1));

        Button filesBtn = findViewById(R.id.filesButton);
        filesBtn.setOnClickListener(new MainButtonListener(this, 2));

        // Initialise filter for audio session id
        filter = new IntentFilter("ACTION_AUDIO_SESSION");
        // This adds an action string to the filter; export scope is set by the
        // RECEIVER_NOT_EXPORTED flag at registration.
        filter.addAction("RECEIVER_NOT_EXPORTED");

        // Receiver for the broadcasts sent by AudioService
        receiver = new SessionReceiver(1, this);

        // Request the battery optimization permission from the user
        boolean isIgnoringBatteryOptimizations;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) ((Context) permissionHelper.context).getSystemService(Context.POWER_SERVICE);
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(((Context) permissionHelper.context).getPackageName());
        } else {
            isIgnoringBatteryOptimizations = true;
        }
        if (!isIgnoringBatteryOptimizations && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + ((Context) permissionHelper.context).getPackageName()));
                ((BaseActivity) permissionHelper.activity).startActivityForResult(intent, 2);

                // It returns before refreshState, which then depends on the activity result with
                // request code 2.
                return;
            } catch (ActivityNotFoundException e) {
                // Do nothing
            }
        }
        permissionHelper.refreshState();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onCreate leaves refreshState to the answer about battery optimisation
        if (requestCode == 2) {
            permissionHelper.refreshState();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Register the receiver for the broadcasts sent by AudioService
        if (receiver != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the receiver must state its export scope.
                Api33Helper.registerReceiver(this, receiver, filter, null, null, RECEIVER_NOT_EXPORTED);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Api26Helper.registerReceiver(this, receiver, filter, null, null, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter, ThemeColors.getReceiverPermission(this), null);
            }
        }

        // The purchase state is checked again on each resume, so a purchase made elsewhere is
        // picked up.
        if (!billingClient.purchased) {
            // Query subscriptions and in-app products again when the activity resumes
            billingClient.queryProducts("subs");
            billingClient.queryProducts("inapp");
        }
    }

    public final void startListening() {
        sendStartListeningIntent(); // Send the intent to start listening
        // The state is set after the intent is sent, so isRecording in the intent reflects the
        // current UI state.
        listening = true; // Update listening state

        // Reset the reduction and progress bar states
        ((SeekBar) findViewById(R.id.seekbar_boost)).setProgress(maxVolume / 3);
        ((SeekBar) findViewById(R.id.seekbar_noise_reduction)).setProgress(0);

        // Update the listen button's icon and text
        listenButton.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(this, R.mipmap.pause_circle), null, null, null);
        listenButton.setText(getString(R.string.pause));
    }

    public final void sendStartListeningIntent() {
        // Prepare service intent
        serviceIntent = new Intent(this, AudioService.class);

        serviceIntent.setAction("ACTION_START_LISTENING");
        serviceIntent.putExtra("microphonePosition", audioInputObj.currentPosition);
        serviceIntent.putExtra("isRecording", recording);
        serviceIntent.putExtra("loudnessGain", loudnessGain);
        serviceIntent.putExtra("leftVolume", leftVolume);
        serviceIntent.putExtra("rightVolume", rightVolume);
        serviceIntent.putExtra("noiseReductionStrength", noiseReductionStrength);
        // Noise reduction always starts off for a new session.
        serviceIntent.putExtra("isChecked", false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From API 26 a background-startable service has to be started as a foreground
            // service, and onCreate calls startForeground in time.
            Api26Helper.startForegroundService(this, serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    public final void stopListening() {
        if (listening) {
            listening = false;

            // Recording is stopped first so the service patches the WAV header before it tears
            // down.
            stopRecording();

            serviceIntent = new Intent(this, AudioService.class);
            serviceIntent.setAction("ACTION_STOP_LISTENING");

            startService(serviceIntent);

            // Update visualizer's view
            ((VisualizerView) visualizerObj.host).setVisibility(View.GONE);
            if (visualizerObj.visualizer != null) {
                try {
                    ((Visualizer) visualizerObj.visualizer).setEnabled(false);
                    ((Visualizer) visualizerObj.visualizer).release();
                } catch (Exception e) {}
                visualizerObj.visualizer = null;
            }
            if (equalizerObj.equalizer != null) {
                try {
                    equalizerObj.equalizer.setEnabled(false);
                    equalizerObj.equalizer.release();
                } catch (Exception e) {}
                equalizerObj.equalizer = null;
            }
            permissionHelper.refreshState();
            listenButton.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(this, R.mipmap.round_play), null, null, null);
            listenButton.setText(getString(R.string.listen));
        }
    }

    // Stop recording the live feed from the user's mic
    public final void stopRecording() {
        if (recording) {
            // Create a new intent to stop recording
            serviceIntent = new Intent(this, AudioService.class);
            serviceIntent.setAction("ACTION_STOP_RECORDING");
            startService(serviceIntent); // Send the intent
            recording = false;  // Update recording status

            if (handler != null && updateRunnable != null)
                handler.removeCallbacks(updateRunnable);

            // Reset the record button
            recordButton.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getDrawable(this, R.drawable.microphone), null, null, null);
            recordButton.setText(getString(R.string.record));

            // Reset the timer
            currentRecordingSeconds = 0;
            currentRecordingMinutes = 0;
            currentRecordingHours = 0;
        }
    }

    @Override
    public final void onDestroy() {

        // Stop recording and listening
        stopListening();

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Remove receiver if receiver exists
        if (receiver != null) {
            // This matches the registration in onResume, so each pause unregisters exactly once.
            unregisterReceiver(receiver);
        }

        super.onPause();
    }
}
