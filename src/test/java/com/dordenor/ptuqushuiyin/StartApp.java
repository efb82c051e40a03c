package com.dordenor.ptuqushuiyin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

// The start command (README: mvn -q test -Dtest=StartApp; its name keeps it out of the plain `mvn test`): the server
// stand-in on the loopback, then the launcher's activity run as a user would, to the main menu; it prints what the
// menu shows and saves a screenshot of it to target/start.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("ptu.server", server.url());
        System.out.println("server stand-in: " + server.url());
        Activity splash = StartTest.launch();
        System.out.println("started " + splash.getClass().getName() + "; the agreement is accepted");
        // Accepting the agreement; idleFor(0) then runs what the click posted, so the splash has
        // already started the menu when next() asks for it.
        StartTest.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.idleFor(0);
        MainMenuActivity menu = StartTest.next(splash, MainMenuActivity.class);
        StartTest.answerStorage(menu, PackageManager.PERMISSION_GRANTED);
        System.out.println("storage granted; the menu shows:");
        ViewPager banner = menu.cycleViewPager.getView().findViewById(R.id.viewPager);
        System.out.println("  banner: " + StartTest.bannerPages(menu).size() + " pages, page " + banner.getCurrentItem()
                + " shown, pictures from " + server.url() + "/uploads/app_ads/");
        print(menu.getWindow().getDecorView());

        View decor = menu.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. At xhdpi (2 px per dp) the 360dp-wide screen
        // gives a bitmap 720 px wide.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality 100 is ignored, since PNG is lossless. compress returns false
            // when it cannot write, and that fails the run.
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: " + png);
        // The property is cleared before the server stops, so nothing later in the same JVM is
        // pointed at a stopped server.
        System.clearProperty("ptu.server");
        server.stop();
    }

    // the labels on the screen, in layout order
    private static void print(View view) {
        // A hidden or gone view is skipped along with all its children, so only what is on screen
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  item: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
