/*
 * Drives the app's start-up as a script and saves what it shows. It creates the splash activity
 * and advances the main looper past the splash delay. It then creates whatever activity the splash
 * started and waits until StubServer holds a push token. Next it jumps the pager to its last page
 * and taps the button shown there, expecting Hometabs. save() draws each window into a bitmap for
 * a PNG, which relies on the class's native graphics mode.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start: runs the app as a phone's launcher would, with Robolectric as the host. It starts the
 * stand-in server, creates the launcher activity, lets the splash time pass, and opens each
 * activity the app starts in turn, saving every screen under target/screens/.
 * Run with: mvn -q test -Dtest=LaunchHarness
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHarness extends UiSupport {

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server started on 127.0.0.1:80 and 443");
        Activity splash = resumed(splashscreenNew.class, new Intent());
        save(splash, "1-splashscreenNew");
        // Three seconds of simulated time is past the splash delay, which LaunchTest pins between
        // 2.9 and 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash time passed; the app starts " + next.getComponent().getShortClassName());
        Activity onboarding = resumed(Splashscreen.class, next);
        save(onboarding, "2-Splashscreen-page1");
        waitFor(() -> !StubServer.tokens().isEmpty());
        System.out.println("push registration stored by the backend: " + StubServer.tokens());

        ViewPager pager = onboarding.findViewById(R.id.pager);
        // Index 3 is the fourth and last page, the only one where LaunchTest finds the try-it-now
        // button visible. Passing false skips the smooth scroll.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(onboarding, "3-Splashscreen-page4");
        System.out.println("swiped to page 4; tapping \"try it now\"");
        onboarding.findViewById(R.id.imgtryitnow).performClick();

        next = shadowOf(onboarding).getNextStartedActivity();
        System.out.println("the app starts " + next.getComponent().getShortClassName());
        assertEquals(Hometabs.class.getName(), next.getComponent().getClassName());
        Activity home = resumed(Hometabs.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        save(home, "4-Hometabs");
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. An unmeasured view would have zero
        // width, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it is first needed and leaves an existing directory alone.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " saved to " + file.getPath());
    }
}
