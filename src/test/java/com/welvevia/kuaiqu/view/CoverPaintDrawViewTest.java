package com.welvevia.kuaiqu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.welvevia.kuaiqu.view.shape.ShapeFactory;

import java.io.File;
import java.io.FileInputStream;

/**
 * Native graphics give real pixels for displayBitmap, the screen bitmap and the saved files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverPaintDrawViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sends the event straight to onTouchEvent without view dispatch, then recycles it.
     */
    private static void touch(CoverPaintDrawView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Down at (x1,y1), moved to (x2,y2) and up there. */
    private static void drag(CoverPaintDrawView view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    @Test
    public void strokeDrawnOnTheFittedImageIsSavedInImageCoordinates() throws Exception {
        // a white 200x100 picture in a 400x400 canvas: scale 2, shown 400x200, 100 px down
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        CoverPaintDrawView view = new CoverPaintDrawView(RuntimeEnvironment.getApplication(), null);
        view.setCanvasSize(400, 400);
        view.setBackgroundBitmap(picture, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
        assertEquals(400, view.displayBitmap.getWidth());
        assertEquals(200, view.displayBitmap.getHeight());
        assertEquals(100, view.offset.y);

        // the default pen: a red path, 10 px wide, across the view at y = 200
        touch(view, MotionEvent.ACTION_DOWN, 100, 200);
        touch(view, MotionEvent.ACTION_MOVE, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 300, 200);
        touch(view, MotionEvent.ACTION_UP, 300, 200);
        // the finished stroke shows once on screen, not again offset.y higher
        Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        view.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(200, 200));
        // (200,100) lies offset.y (100) above the stroke, where a doubled drawing would show.
        assertEquals(Color.WHITE, screen.getPixel(200, 100));
        // a rectangle from view (120, 230) to (280, 290)
        view.setDrawTool(ShapeFactory.createShape(RuntimeEnvironment.getApplication(), 5));
        drag(view, 120, 230, 280, 290);

        // The folder does not exist yet; saveImage is given its path as is.
        File dir = new File(folder.getRoot(), "cover");
        assertTrue(view.saveImage("out.png", dir.getPath()));
        // a second save writes the same picture
        assertTrue(view.saveImage("again.png", dir.getPath()));
        Bitmap saved = decode(new File(dir, "out.png"));
        assertTrue(saved.sameAs(decode(new File(dir, "again.png"))));
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // view (200, 200) is image (100, 50)
        assertEquals(Color.RED, saved.getPixel(100, 50));
        assertEquals(Color.WHITE, saved.getPixel(100, 20));
        // Image x 20 is view x 40, left of where the stroke starts at view x 100.
        assertEquals(Color.WHITE, saved.getPixel(20, 50));
        // the rectangle's top edge at image y 65, its inside left white
        assertEquals(Color.RED, saved.getPixel(100, 65));
        // Image y 80 is view y 260, inside the rectangle that runs from view y 230 to 290.
        assertEquals(Color.WHITE, saved.getPixel(100, 80));
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void aPressJustBesideARectangleDrawsAndOneInsideMovesIt() {
        CoverPaintDrawView view = whiteView(5);
        drag(view, 40, 60, 160, 140);
        // 5 px left of the rectangle (40,60)-(160,140) a new one is drawn
        drag(view, 35, 100, 10, 150);
        assertEquals(2, view.getAllDrawToolsList().size());
        assertEquals(40, view.getAllDrawToolsList().get(0).startX, 0);
        // pressed inside, it moves with the finger
        drag(view, 100, 100, 110, 100);
        assertEquals(2, view.getAllDrawToolsList().size());
        // Pressed inside and moved 10 px right, the rectangle's startX goes from 40 to 50.
        assertEquals(50, view.getAllDrawToolsList().get(0).startX, 0);
    }

    /** A ShapeFactory tool over a white 200x200 picture shown at scale 1. */
    private static CoverPaintDrawView whiteView(int type) {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        CoverPaintDrawView view = new CoverPaintDrawView(RuntimeEnvironment.getApplication(), null);
        view.setCanvasSize(200, 200);
        view.setBackgroundBitmap(picture, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
        view.setDrawTool(ShapeFactory.createShape(RuntimeEnvironment.getApplication(), type));
        return view;
    }

    /** One gesture with a ShapeFactory tool on a white 200x200 picture shown at scale 1: down at (40,60), through (100,60), up at (160,140). */
    private static Bitmap drawWith(int type, float width, int alpha) {
        CoverPaintDrawView view = whiteView(type);
        view.setDrawToolStrokeWidth(width);
        view.setDrawToolAlpha(alpha);
        touch(view, MotionEvent.ACTION_DOWN, 40, 60);
        touch(view, MotionEvent.ACTION_MOVE, 100, 60);
        touch(view, MotionEvent.ACTION_MOVE, 160, 140);
        touch(view, MotionEvent.ACTION_UP, 160, 140);
        // Drawing makes the finished shape show on displayBitmap, the picture at scale 1 that the
        // checks read.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        return view.displayBitmap;
    }

    @Test
    public void eachToolDrawsItsShapeWhereTheFingerWentWithTheChosenWidthAndAlpha() {
        int red = Color.RED;
        int white = Color.WHITE;
        // the pen follows the finger through (100,60); line and arrow go straight, only the arrow has a head
        Bitmap pen = drawWith(0, 10, 255);
        assertEquals(red, pen.getPixel(70, 60));
        assertEquals(white, pen.getPixel(100, 100));
        Bitmap line = drawWith(1, 10, 255);
        assertEquals(red, line.getPixel(100, 100));
        // (70,60) lies on the pen's path through (100,60), not on the straight line.
        assertEquals(white, line.getPixel(70, 60));
        // The line from (40,60) to (160,140) is at y ≈ 132.7 when x is 149. (149,121) lies about
        // 12 px above it, where only the arrow head reaches.
        assertEquals(white, line.getPixel(149, 121));
        // The line is at y 100 when x is 100. At width 10 it reaches 5 px either side, so y 108
        // stays white. At width 20 (below) it reaches 108.
        assertEquals(white, line.getPixel(100, 108));
        Bitmap arrow = drawWith(2, 10, 255);
        assertEquals(red, arrow.getPixel(100, 100));
        assertEquals(red, arrow.getPixel(149, 121));
        // ovals and rectangles in the box (40,60)-(160,140), outlined or filled
        Bitmap oval = drawWith(3, 10, 255);
        // (40,100) is the midpoint of the box's left side.
        assertEquals(red, oval.getPixel(40, 100));
        assertEquals(white, oval.getPixel(100, 100));
        Bitmap ovalFill = drawWith(4, 10, 255);
        assertEquals(red, ovalFill.getPixel(100, 100));
        // (45,65) is inside the box corner but outside the ellipse.
        assertEquals(white, ovalFill.getPixel(45, 65));
        Bitmap rect = drawWith(5, 10, 255);
        assertEquals(red, rect.getPixel(40, 100));
        assertEquals(red, rect.getPixel(100, 60));
        assertEquals(white, rect.getPixel(100, 100));
        Bitmap rectFill = drawWith(6, 10, 255);
        assertEquals(red, rectFill.getPixel(100, 100));
        assertEquals(white, rectFill.getPixel(30, 100));
        assertEquals(red, drawWith(7, 10, 255).getPixel(100, 100));
        // the clearing rectangle empties its box
        assertEquals(0, Color.alpha(drawWith(8, 10, 255).getPixel(100, 100)));

        // a 20 px line at alpha 128 reaches (100,108) and lets half the white through
        Bitmap wide = drawWith(1, 20, 128);
        for (int pixel : new int[]{wide.getPixel(100, 100), wide.getPixel(100, 108)}) {
            assertEquals(255, Color.red(pixel));
            // Red at alpha 128 over white leaves green and blue at about 255 × 127/255 = 127. The
            // 2 allows for rounding.
            assertEquals(127, Color.green(pixel), 2);
            assertEquals(127, Color.blue(pixel), 2);
        }
    }

    @Test
    public void draggedSteppedBackAndRestoredShapesShowOnScreen() {
        CoverPaintDrawView view = whiteView(5);
        drag(view, 40, 60, 160, 140);
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // dragged 20 px right, its left edge goes from x 40 to x 60
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 120, 100);
        // Drawn mid-gesture, before the up, so the move must already show.
        view.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(60, 100));
        assertEquals(Color.WHITE, screen.getPixel(40, 100));
        touch(view, MotionEvent.ACTION_UP, 120, 100);
        // With reback set the move is not shown, so x 60 is white. Clearing it shows the moved
        // shape again.
        view.setRebackDraw(true);
        view.draw(new Canvas(screen));
        assertEquals(Color.WHITE, screen.getPixel(60, 100));
        view.setRebackDraw(false);
        view.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(60, 100));
    }

    @Test
    public void levelArrowIsDrawn() {
        CoverPaintDrawView view = whiteView(2);
        // A level drag checks the arrow when the slope is zero.
        drag(view, 40, 100, 160, 100);
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.RED, view.displayBitmap.getPixel(100, 100));
    }
}
