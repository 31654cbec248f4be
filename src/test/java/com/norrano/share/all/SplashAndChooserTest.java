/*
 * Robolectric tests for the launcher splash activity and the chooser it opens. The launch intent
 * must name Splaish_Act. Its percent text and progress bar must reach 100 before anything starts,
 * and the chooser opens, with the splash finishing, only after the main looper idles further. A
 * pause and resume inside that delay must still give exactly one chooser start, and the chooser
 * must lead to MainActivity and History_Activity.
 */
package com.norrano.share.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.norrano.share.all.MYHistory.History_Activity;
import com.norrano.share.all.utils.TextProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SplashAndChooserTest extends AppHost {
    @Test
    public void theLauncherCountsToAHundredThenOpensTheChooser() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splaish_Act splash = Robolectric.buildActivity(Splaish_Act.class, launch).setup().get();
        assertEquals(Splaish_Act.class.getName(), launch.getComponent().getClassName());
        final TextView percent = splash.findViewById(R.id.textView);
        // The wait ends only when the text reads exactly "100 %", so any other format of the count
        // would keep it waiting.
        waitUntil(() -> percent.getText().toString().equals("100 %"));
        TextProgressBar bar = splash.findViewById(R.id.progressBar);
        assertEquals(100, bar.getProgress());
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // The bar draws its own text on the canvas, and the first drawn text must read "100/100",
        // which is the progress over a maximum of 100.
        assertEquals("100/100", shadowOf(canvas).getDrawnTextEvent(0).text);
        // Reaching 100 starts nothing yet, so the hand-over waits for the delay that the
        // five-second idle below covers.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Choose_Activity_new.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPauseWithinTheDelayStillOpensTheChooserOnce() {
        ActivityController<Splaish_Act> splash = Robolectric.buildActivity(Splaish_Act.class).setup();
        splash.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Choose_Activity_new.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read of the next started activity giving null shows that the pause and resume
        // queued no duplicate start.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void theChooserOpensSendAndHistory() {
        assertTrue(choose(R.id.send, MainActivity.class) != null);
        assertTrue(choose(R.id.history, History_Activity.class) != null);
    }
}
