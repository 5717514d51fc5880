/*
 * Follows the roulette flow. The play button on the second page of the earn screen's pager starts
 * SpinnerActivity and finishes MainActivity. The test builds SpinnerActivity from that intent,
 * spins, and checks the win against the sector values and the stored points. Back must start
 * MainActivity again and finish the spinner.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpinnerActivityTest extends AppTest {

    @Test
    public void aSpinAddsTheSectorsPointsAndBackReturnsToTheMainScreen() {
        writeUser(100);
        MainActivity activity = open(R.id.nav_ganar);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        activity.findViewById(R.id.btnjugarruleta).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpinnerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        SpinnerActivity spinner = Robolectric.buildActivity(SpinnerActivity.class, intent).setup().get();
        idle();
        spinner.findViewById(R.id.btnGirar).performClick();
        // Four seconds of main-looper time let the spin finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The amount is random, so it is read from the toast and must equal one of the
        // valores_ruleta values.
        Matcher toast = Pattern.compile("Ganaste (\\d+) puntos").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(toast.matches());
        int won = Integer.parseInt(toast.group(1));
        boolean isSector = false;
        for (int value : spinner.getResources().getIntArray(R.array.valores_ruleta)) {
            isSector |= value == won;
        }
        assertTrue(isSector);
        // The starting 100 points plus the win: a toast of 50 must leave 150 stored.
        assertEquals(100L + won, read("Usuarios/" + UID + "/points"));

        spinner.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(spinner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(spinner.isFinishing());
    }
}
