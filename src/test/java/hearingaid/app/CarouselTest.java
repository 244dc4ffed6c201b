/*
 * Checks two carousel helpers on an empty, laid-out RecyclerView. The debug decoration must draw
 * one line per keyline in both orientations, placed on the keyline and coloured by its mask. The
 * layout-change listener must post one relayout when a view's bounds change and none when a layout
 * leaves them equal. Drawing goes to a Canvas that only records lines, and posting to a View that
 * only collects runnables.
 */
package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.ItemAdapter;
import app.carousel.CarouselDebugDecoration;
import app.carousel.Keyline;
import app.carousel.LayoutChangeListener;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
    // An empty 300 x 200 list with padding 10, 20, 30, 40 (left, top, right, bottom)
    static RecyclerView carousel(CarouselLayoutManager manager) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(manager);
        list.setAdapter(new ItemAdapter(RuntimeEnvironment.getApplication(), new ArrayList(), null, 0));
        list.setPadding(10, 20, 30, 40);
        // Measuring and laying out gives the list its 300 × 200 size, which the expected line ends
        // below depend on.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 200);
        return list;
    }

    static List<float[]> draw(int orientation) {
        RecyclerView list = carousel(new CarouselLayoutManager(orientation));
        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        // An unmasked keyline at 40 and a fully masked one at 120
        decoration.keylines = List.of(new Keyline(0, 40), new Keyline(1, 120));
        list.addItemDecoration(decoration);
        List<float[]> lines = new ArrayList<>();
        // Each recorded line keeps its colour as a float fifth entry; the expected Color constants
        // go through the same int-to-float conversion, so a zero tolerance compares them exactly.
        list.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY, paint.getColor()});
            }
        });
        return lines;
    }

    @Test
    public void drawsOneLinePerKeyline() {
        List<float[]> horizontal = draw(RecyclerView.HORIZONTAL);
        // At each keyline, from the top padding down to the full height, magenta blended to blue by its mask
        assertEquals(2, horizontal.size());
        // The line ends at the full height 200, not at 160 above the 40 bottom padding.
        assertArrayEquals(new float[]{40, 20, 40, 200, Color.MAGENTA}, horizontal.get(0), 0);
        assertArrayEquals(new float[]{120, 20, 120, 200, Color.BLUE}, horizontal.get(1), 0);
        List<float[]> vertical = draw(RecyclerView.VERTICAL);
        // At each keyline, from the left padding across the full width
        assertEquals(2, vertical.size());
        // Likewise it ends at the full width 300, not short of the 30 right padding.
        assertArrayEquals(new float[]{10, 40, 300, 40, Color.MAGENTA}, vertical.get(0), 0);
        assertArrayEquals(new float[]{10, 120, 300, 120, Color.BLUE}, vertical.get(1), 0);
    }

    @Test
    public void aBoundsChangePostsARelayout() {
        for (int kind = 0; kind < 2; kind++) {
            CarouselLayoutManager manager = new CarouselLayoutManager(RecyclerView.HORIZONTAL);
            RecyclerView list = carousel(manager);
            List<Runnable> posted = new ArrayList<>();
            View view = new View(RuntimeEnvironment.getApplication()) {
                @Override
                public boolean post(Runnable action) {
                    return posted.add(action);
                }
            };
            view.addOnLayoutChangeListener(new LayoutChangeListener(manager, kind));
            // From 0 × 0 to 100 × 50 is a bounds change, so exactly one relayout is posted.
            view.layout(0, 0, 100, 50);
            assertEquals(1, posted.size());
            // Requesting layout and measuring make the second layout actually run with equal
            // bounds, which must post nothing more.
            view.requestLayout();
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 50);
            assertEquals(1, posted.size());

            assertFalse(list.isLayoutRequested());
            // The list was left laid out by carousel(), so the flag turns on only through the
            // posted runnable acting on the manager attached to it.
            posted.get(0).run();
            assertTrue(list.isLayoutRequested());
        }
    }
}
