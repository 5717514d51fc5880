/*
 * Checks the app-open ad cycle and the date picker dialog. The ad test sends the process to the
 * background and back. It expects no ad on the first start, since the first ON_START only starts a
 * load. It expects an ad on return, and a different ad after dismissal, since a dismissed ad is
 * replaced. The picker test hosts the dialog fragment in a bare activity and reads back what the
 * fragment delivers.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.fennoria.diamantesff.Clases.DatePickerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

public class ClasesTest extends AppTest {

    /** Leaves the app for the background and brings it back. */
    private void backToForeground() {
        controller.pause().stop();
        // The process is reported stopped only after a short delay, so a second of looper time
        // lets ON_STOP arrive before the restart sends ON_START.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        idle();
    }

    @Test
    public void theAppOpenAdShowsWhenTheAppComesBackToTheForeground() {
        // Starts ProcessLifecycleOwner so that process start events reach the observer
        // AppOpenManager registers.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        open(R.id.nav_home);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        backToForeground();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("Anuncio de prueba", shadowOf(ad).getMessage().toString());

        ad.dismiss();
        idle();
        backToForeground();
        assertNotSame(ad, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Bare host that implements the date callback the fragment is expected to call on its
     * activity.
     */
    public static class HostActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener {
        int[] picked;

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            picked = new int[]{year, month, dayOfMonth};
        }
    }

    @Test
    public void theDatePickerOpensOnTodayAndHandsThePickToItsActivity() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new DatePickerFragment().show(host.getSupportFragmentManager(), "fecha");
        idle();

        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        DatePicker picker = dialog.getDatePicker();
        assertArrayEquals(new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)},
                new int[]{picker.getYear(), picker.getMonth(), picker.getDayOfMonth()});

        dialog.updateDate(2027, 0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The month is zero-based, so the first month arrives as 0.
        assertArrayEquals(new int[]{2027, 0, 15}, host.picked);
    }
}
