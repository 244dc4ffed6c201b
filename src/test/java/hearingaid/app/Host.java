package hearingaid.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import billing.BillingStatus;

import com.android.billingclient.api.Purchase;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** Starts the app as the system would, and stands in for the microphone and the speaker. */
final class Host {
    static final List<AudioService> services = new ArrayList<>();
    static ConcurrentLinkedQueue<byte[]> microphone;
    static ByteArrayOutputStream played;
    static ActivityController<MainActivity> controller;

    // Stops the services of earlier tests, then starts MainActivity with a new microphone and speaker
    static MainActivity launch() {
        // Services of earlier tests keep their loops running on other threads, so they are stopped
        // before the shared shadows are replaced.
        for (AudioService service : services) {
            service.stop_audio();
        }
        services.clear();
        // The callbacks capture these locals, so one left from an earlier launch keeps using that
        // launch's queue and stream.
        ConcurrentLinkedQueue<byte[]> microphone = Host.microphone = new ConcurrentLinkedQueue<>();
        ByteArrayOutputStream played = Host.played = new ByteArrayOutputStream();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each queued buffer is one read and must fit in size bytes, or arraycopy throws.
                byte[] next = microphone.poll();
                if (next == null) {
                    // Thread.sleep: Robolectric's SystemClock.sleep would move the main looper's clock
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    // Returns 0 when nothing is queued, which the loop gets as an empty read.
                    return 0;
                }
                System.arraycopy(next, 0, data, offset, next.length);
                return next.length;
            }
        });
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // The listener runs on the playback thread while loop reads on the test thread, so
            // every use of played locks it.
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    // The store reports a purchase, as it would after the user paid
    static void buy(MainActivity activity) throws Exception {
        // Response code 0 and purchase state 1 are Play Billing's OK and PURCHASED.
        activity.billingClient.onPurchasesUpdated(new BillingStatus(0), Collections.singletonList(new Purchase("{\"purchaseState\":1}")));
    }

    static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    static void click(MainActivity activity, int id) {
        ((Button) activity.findViewById(id)).performClick();
        // Idles the main looper so work posted by the click runs before the test checks it.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The next intent that the activity sent to AudioService
    static Intent sent(MainActivity activity) {
        // Each call takes the intent off the queue and returns null once none is left.
        return shadowOf(activity).getNextStartedService();
    }

    // Forgets the intents sent so far
    static void drain(MainActivity activity) {
        // Relies on sent consuming each intent.
        while (sent(activity) != null) {
        }
    }

    // Starts AudioService with the activity's intent, as the system would
    static AudioService start(Intent intent) {
        // Start id 1 for the first command; the tests send later ones by hand with 2 and up.
        AudioService service = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 1).get();
        // Kept so the next launch can stop it.
        services.add(service);
        idle();
        return service;
    }

    // Pays, grants the microphone and presses a button that starts AudioService: the intent sent
    static Intent paidPress(MainActivity activity, int button) throws Exception {
        buy(activity);
        grantMicrophone();
        click(activity, button);
        return sent(activity);
    }

    static AudioService listen(MainActivity activity) throws Exception {
        return start(paidPress(activity, R.id.listenButton));
    }

    // A list's row, after laying the list out
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Rows exist only after a layout; a position not laid out returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * 16-bit little-endian PCM, two bytes per sample. Values outside the short range wrap.
     */
    static byte[] pcm(int... samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int sample : samples) {
            buffer.putShort((short) sample);
        }
        return buffer.array();
    }

    // Feeds samples to the microphone and returns the samples that the loop played for them
    static int[] loop(int... samples) {
        int before;
        synchronized (played) {
            // Only output after this mark belongs to this call.
            before = played.size();
        }
        microphone.add(pcm(samples));
        // Assumes the loop plays one output sample per input sample, in order.
        waitFor(() -> {
            synchronized (played) {
                return played.size() >= before + samples.length * 2;
            }
        });
        ByteBuffer out;
        synchronized (played) {
            out = ByteBuffer.wrap(played.toByteArray(), before, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        }
        int[] result = new int[samples.length];
        for (int i = 0; i < samples.length; i++) {
            result[i] = out.getShort();
        }
        return result;
    }

    static void waitFor(BooleanSupplier condition) {
        // Busy-waits up to five seconds, then fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
        }
    }
}
