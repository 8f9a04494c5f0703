/*
 * Launches MainActivity under Robolectric, optionally drives one paste of a link, and reports the
 * result. The steps run in order: type the link, idle 3 s, click, poll with waitUntil, idle 1 s,
 * then read the fields and draw the decor view into a PNG.
 */
package com.norvidor.reposter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, where Robolectric hosts it: MainActivity launched from its
 * launcher intent as Android would. Given -Dlink=..., it types the link into the link field and
 * taps Paste, lets the fetch finish, prints what the screen shows and saves it as
 * target/screen.png. Not one of the tests: run it with mvn -q test -Dtest=Start -Dlink=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Runs the main looper until done holds, as the app's background work ends, for at most 10 s.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // A timeout is silent: the loop just stops after 200 rounds, so the prints below show
        // whatever state was reached.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The sleep gives background threads real time, while idleFor runs main-looper tasks
            // due within the next 50 ms, such as results those threads posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Waits until the fetch has ended and a shown preview has its picture.
     */
    static void waitForPreview(MainActivity activity) throws InterruptedException {
        // A fetch that fails and leaves the content layout hidden also ends the wait, not only one
        // that shows a picture.
        waitUntil(() -> !activity.progressDialog.isShowing()
                && (activity.postImage.getDrawable() != null || activity.contentLayout.getVisibility() != View.VISIBLE));
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Without -Dlink the empty default skips the paste, so only the launch screen is printed
        // and saved.
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            activity.urlEditText.setText(link);
            // The device has been up a while, as Paste ignores taps in its first 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            activity.pasteButton.performClick();
            waitForPreview(activity);
            // One more second runs anything posted after the wait ended, before the fields are
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("Caption: " + activity.postTextView.getText());
        System.out.println("Media: " + (activity.videoUrl == null ? "" : activity.videoUrl.isEmpty() ? activity.imageUrl : activity.videoUrl));
        System.out.println("Profile: " + activity.profileNameView.getText());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class uses NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Quality 100 has no effect, as PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
