/*
 * Renders the app's first screen end to end: it starts the local reseller server, stores the
 * member, launches MainActivity and waits until both banner views hold adapters. It then lists
 * every visible text to standard output and draws the window into a PNG file under target. The
 * finally block stops the server and clears the otoreport.server property, even when a step
 * throws.
 */
package com.quasarix.otoreport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.ResellerServer;

/**
 * The start (README): the server stand-in, its member stored as a login would, MainActivity launched;
 * prints the texts on the screen and saves it as target/app-start.png. Run with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server runs before the activity is built because the home and menu pages ask it for
        // banners as soon as they start.
        ResellerServer server = TestSupport.startServer();
        try {
            TestSupport.storeMember("");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView banners = main.findViewById(R.id.home_container).findViewById(R.id.list);
            ViewPager pager = main.findViewById(R.id.menu_container).findViewById(R.id.pager);
            // Both adapters appear only after the banner replies arrive, so waiting here makes the
            // printout and the picture include the banners.
            TestSupport.waitUntil(() -> banners.getAdapter() != null && pager.getAdapter() != null);

            View screen = main.getWindow().getDecorView();
            // The decor view can still be unmeasured here. It is then laid out at 1080 by 1920
            // pixels, which is the configured 360 by 640 dp at the xxhdpi factor of 3.
            if (screen.getWidth() == 0 || screen.getHeight() == 0) {
                screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, 1080, 1920);
            }
            System.out.println("Texts on the screen:");
            printTexts(screen);

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Areas the window leaves transparent would stay transparent in the PNG, so the canvas
            // is filled white before the view draws over it.
            canvas.drawColor(Color.WHITE);
            screen.draw(canvas);
            File png = new File("target", "app-start.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            // Clearing the property keeps the server address from carrying over into later tests
            // that run in the same JVM.
            server.stop();
            System.clearProperty("otoreport.server");
        }
    }

    /**
     * Walks the tree depth first and prints each non-empty TextView text indented by two spaces. A
     * view that is not shown is skipped together with all of its children. Buttons and edit fields
     * are TextViews too, so their texts are printed as well.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
