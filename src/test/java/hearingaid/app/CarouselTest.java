package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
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
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 200);
        return list;
    }

    static List<float[]> draw(int orientation) {
        RecyclerView list = carousel(new CarouselLayoutManager(orientation));
        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        decoration.keylines = List.of(new Keyline(), new Keyline());
        list.addItemDecoration(decoration);
        List<float[]> lines = new ArrayList<>();
        list.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        });
        return lines;
    }

    @Test
    public void drawsOneLinePerKeyline() {
        List<float[]> horizontal = draw(RecyclerView.HORIZONTAL);
        assertEquals(2, horizontal.size());
        for (float[] line : horizontal) {
            // From the top padding down to the full height
            assertArrayEquals(new float[]{0, 20, 0, 200}, line, 0);
        }
        List<float[]> vertical = draw(RecyclerView.VERTICAL);
        assertEquals(2, vertical.size());
        for (float[] line : vertical) {
            // From the left padding across the full width
            assertArrayEquals(new float[]{10, 0, 300, 0}, line, 0);
        }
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
            view.layout(0, 0, 100, 50);
            assertEquals(1, posted.size());
            view.requestLayout();
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 50);
            assertEquals(1, posted.size());

            assertFalse(list.isLayoutRequested());
            posted.get(0).run();
            assertTrue(list.isLayoutRequested());
        }
    }
}
