package com.welvevia.kuaiqu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaledImageViewTest {

    @Test
    public void backgroundIsFittedAndCentredInTheCanvas() {
        // 100x200, left half red, right half blue, into a 400x300 canvas: scale 1.5, shown 150x300
        Bitmap picture = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int y = 0; y < 200; y++) {
            for (int x = 50; x < 100; x++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        ScaledImageView view = new ScaledImageView(RuntimeEnvironment.getApplication(), null);
        view.setCanvasSize(400, 300);
        view.setBackgroundBitmap(picture, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);

        assertEquals(1.5f, view.scale, 0f);
        assertEquals(150, view.displayBitmap.getWidth());
        assertEquals(300, view.displayBitmap.getHeight());
        assertEquals(125, view.offset.x);
        assertEquals(0, view.offset.y);
        assertEquals(Color.RED, view.displayBitmap.getPixel(30, 150));
        assertEquals(Color.BLUE, view.displayBitmap.getPixel(120, 150));
        // the source keeps its size and takes drawing
        assertTrue(view.sourceBitmap.isMutable());
        assertEquals(100, view.sourceBitmap.getWidth());
    }
}
