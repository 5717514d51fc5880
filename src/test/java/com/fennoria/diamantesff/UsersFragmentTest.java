/*
 * Checks the winners screen. Winners entries, each with a name and a prize option, are written
 * after the screen opens, and the heading count and the rows must follow them live. Another test
 * switches to home first and expects no further updates. A third denies reads under Winners and
 * expects the loading dialog closed and the denial message shown.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UsersFragmentTest extends AppTest {

    private static void writeWinner(String key, String name, String option) {
        db("Winners/" + key + "/name").setValue(name);
        db("Winners/" + key + "/option").setValue(option);
    }

    @Test
    public void listsTheWinnersWithTheirPrizes() {
        MainActivity activity = open(R.id.nav_ganadores);
        TextView heading = activity.findViewById(R.id.heading_label);
        // An empty Winners node still gives a heading with a count of zero.
        assertEquals("Ganadores (0)", heading.getText().toString());

        writeWinner("w1", "Ana Pérez", "FF 110 DIAMANTES");
        writeWinner("w2", "Luis Gómez", "FF 520 DIAMANTES");
        // Idling delivers both writes to the screen's listener before the list is checked.
        idle();

        assertEquals("Ganadores (2)", heading.getText().toString());
        RecyclerView list = activity.findViewById(R.id.result_list);
        // getChildCount counts laid-out rows, so it equals 2 only while both rows fit on screen.
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Luis Gómez", ((TextView) second.findViewById(R.id.row_title)).getText().toString());
        assertEquals("FF 520 DIAMANTES", ((TextView) second.findViewById(R.id.row_subtitle)).getText().toString());
    }

    @Test
    public void leftScreenNoLongerFollowsTheWinners() {
        MainActivity activity = open(R.id.nav_ganadores);
        TextView heading = activity.findViewById(R.id.heading_label);
        // After this switch, new winners must not reach the old heading, which stays at zero.
        select(activity, R.id.nav_home);

        writeWinner("w1", "Ana Pérez", "FF 110 DIAMANTES");
        idle();

        assertEquals("Ganadores (0)", heading.getText().toString());
    }

    @Test
    public void aDeniedReadClosesTheLoadingDialog() {
        // Reads under Winners fail. The screen must dismiss its loading dialog and toast the
        // failure message.
        System.setProperty("firebase.deny.read", "Winners");
        open(R.id.nav_ganadores);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }
}
