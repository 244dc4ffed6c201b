package hearingaid.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import billing.BillingStatus;

import com.android.billingclient.api.Purchase;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** Starts the app as the system would, and stands in for the microphone and the speaker. */
final class Host {
    static final ConcurrentLinkedQueue<byte[]> microphone = new ConcurrentLinkedQueue<>();
    static final ByteArrayOutputStream played = new ByteArrayOutputStream();

    static MainActivity launch() {
        microphone.clear();
        played.reset();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                byte[] next = microphone.poll();
                if (next == null) {
                    SystemClock.sleep(1);
                    return 0;
                }
                System.arraycopy(next, 0, data, offset, next.length);
                return next.length;
            }
        });
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The store reports a purchase, as it would after the user paid
    static void buy(MainActivity activity) throws Exception {
        activity.billingClient.onPurchasesUpdated(new BillingStatus(0), Collections.singletonList(new Purchase("{\"purchaseState\":1}")));
    }

    static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    static void click(MainActivity activity, int id) {
        ((Button) activity.findViewById(id)).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The next intent that the activity sent to AudioService
    static Intent sent(MainActivity activity) {
        return shadowOf(activity).getNextStartedService();
    }

    // Starts AudioService with the activity's intent, as the system would
    static AudioService start(Intent intent) {
        AudioService service = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    static AudioService listen(MainActivity activity) throws Exception {
        buy(activity);
        grantMicrophone();
        click(activity, R.id.listenButton);
        return start(sent(activity));
    }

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
            before = played.size();
        }
        microphone.add(pcm(samples));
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
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
        }
    }
}
