/*
 * Drives the app from its launcher through every bottom tab and writes a PNG of each screen; it
 * checks nothing. It resets the stub server and captures the splash, then the privacy dialog over
 * a dimmed splash, and agrees. Next it builds the home page from the intent the splash started,
 * and waits for the first tab's current content fragment to resume. It then clicks each remaining
 * tab in turn and captures it. runUntil and nextIntent come from HomeActivityTest, and NATIVE
 * graphics mode is what lets views draw real pixels into the bitmaps.
 */
package com.fenralia.app.appfactory.activity.home;

import static com.fenralia.app.appfactory.activity.home.HomeActivityTest.nextIntent;
import static com.fenralia.app.appfactory.activity.home.HomeActivityTest.runUntil;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.nav2.AppHome21Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The README's start command (not a test): the app from its launcher, a PNG of each screen in target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A relative path, resolved against the directory the test runs in.
     */
    private static final File DIR = new File("target/screens");

    @Test
    public void start() throws Exception {
        StubServer.reset();
        HomeActivity splash = Robolectric.buildActivity(HomeActivity.class).setup().get();
        save("01-splash", screen(splash));
        Dialog privacy = ShadowDialog.getLatestDialog();
        save("02-privacy", withDialog(screen(splash), privacy));
        privacy.findViewById(R.id.privacy_agree).performClick();

        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, nextIntent(splash)).setup().get();
        SecondNav tab = (SecondNav) home.currentPage();
        runUntil(() -> tab.getContentFragmentAdapter() != null && tab.getContentFragmentAdapter().getCount() > 0);
        // The capture waits until the visible pager page's fragment has resumed, so the home shot
        // shows its content and not a blank pager.
        runUntil(() -> tab.getContentFragmentAdapter().getItem(tab.getViewPager().getCurrentItem()).isResumed());
        save("03-home", screen(home));
        ViewGroup tabs = home.homeTableGuideGroup;
        // Starts at 1 because tab 0 is already saved as 03-home; the names go on from there, so i
        // = 1 gives "04-tab-" followed by the page's class name.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // A copy of i, because the lambda may capture only an effectively final variable.
            int index = i;
            runUntil(() -> home.currentPage() != null && home.currentPage().isResumed() && home.getCurrentIndex() == index);
            save(String.format("%02d-tab-%s", 3 + i, home.currentPage().getClass().getSimpleName()), screen(home));
        }
    }

    /** The activity's window as the screen shows it, once its loads (lists, pictures) had 3 s to answer. */
    private static Bitmap screen(Activity activity) throws InterruptedException {
        long until = System.currentTimeMillis() + 3000;
        // Each runUntil round idles the looper for 100 ms and sleeps 50 ms of real time, so three
        // real seconds take at most about 60 of its 600 rounds.
        runUntil(() -> System.currentTimeMillis() > until);
        return draw(activity.getWindow().getDecorView(), null);
    }

    /** The screen dimmed, with the dialog's window drawn over its middle. */
    private static Bitmap withDialog(Bitmap under, Dialog dialog) {
        // Covers the screen shot with 0x99 alpha black, dimming it before the dialog is drawn on
        // top.
        new Canvas(under).drawColor(0x99000000);
        return draw(dialog.getWindow().getDecorView(), under);
    }

    private static Bitmap draw(View view, Bitmap under) {
        android.util.DisplayMetrics size = view.getResources().getDisplayMetrics();
        // A window that was never laid out has width 0. It is measured with the screen size as an
        // AT_MOST bound and placed at the origin, so it takes its own natural size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (under == null) {
            // With no background given, a white bitmap the exact size of the view is made, so the
            // centering offset below comes out as zero.
            under = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            under.eraseColor(Color.WHITE);
        }
        Canvas canvas = new Canvas(under);
        // Centers the view on the background: an 800x400 dialog on a 1080x1920 shot is drawn at
        // (140, 760).
        canvas.translate((under.getWidth() - view.getWidth()) / 2f, (under.getHeight() - view.getHeight()) / 2f);
        view.draw(canvas);
        return under;
    }

    private static void save(String name, Bitmap bitmap) throws Exception {
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(DIR, name + ".png").getAbsolutePath());
    }
}
