/*
 * Exercises the raffle screen. Each test seeds Sorteos with a draw date, a status and a winner,
 * writes a user and opens the raffle item. It then checks the date, the countdown, the links, and
 * what buying chances does to Sorteos/Participantes and to the user's points. participate clicks
 * the join card and returns the ticket dialog it opens. One test sets firebase.deny.write to make
 * writes under a path fail, so that the refund path runs.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;

public class SorteosFragmentTest extends AppTest {
    /**
     * One day in milliseconds, used to place draw dates relative to now.
     */
    private static final long DAY = 86_400_000L;

    private static void writeRaffle(long calendar, String status) {
        db("Sorteos/calendar").setValue(calendar);
        db("Sorteos/status").setValue(status);
        db("Sorteos/ganador").setValue("Luis");
    }

    private static Dialog participate(MainActivity activity) {
        activity.findViewById(R.id.cardViewParticipar).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOpenRaffleSellsChances() {
        // Two days plus one minute. After the few seconds that pass before the screen shows it,
        // the countdown lies between 2d 00h 00m and 2d 00h 01m, and both start with 2d 00h 0.
        long calendar = System.currentTimeMillis() + 2 * DAY + 60_000;
        writeRaffle(calendar, "actived");
        writeUser(2000);
        MainActivity activity = open(R.id.nav_sorteos);
        // FULL date style in the default locale, the same formatting the screen is expected to
        // use.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(calendar),
                ((TextView) activity.findViewById(R.id.textfecha)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.countdownView)).getText().toString().startsWith("2d 00h 0"));
        assertTrue(activity.findViewById(R.id.text_participantes).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.text_resultados).getVisibility());

        Dialog tickets = participate(activity);
        // The 3-ticket pack is bought twice. 2000 points drop to 600, so each pack costs 700, and
        // the chances add up to 6.
        tickets.findViewById(R.id.cardViewTicket3).performClick();
        idle();
        tickets.findViewById(R.id.cardViewTicket3).performClick();
        idle();

        // Chances are stored as text, so the total is compared as "6", not as a number.
        assertEquals("6", read("Sorteos/Participantes/" + UID + "/intentos"));
        // The participant is recorded by email, not by display name.
        assertEquals("ana@correo.com", read("Sorteos/Participantes/" + UID + "/names"));
        assertEquals(600L, read("Usuarios/" + UID + "/points"));
        assertEquals("Genial!! Obtuviste 3 oportunidades de ganar", ShadowToast.getTextOfLatestToast());

        // With 600 points left the 5-ticket pack is refused, and neither the chances nor the
        // points change.
        participate(activity).findViewById(R.id.cardViewTicket5).performClick();
        idle();
        assertEquals("Tus puntos son insuficientes!!", ShadowToast.getTextOfLatestToast());
        assertEquals("6", read("Sorteos/Participantes/" + UID + "/intentos"));
        assertEquals(600L, read("Usuarios/" + UID + "/points"));
    }

    @Test
    public void theParticipantsDialogListsEachNameWithItsChances() {
        writeRaffle(System.currentTimeMillis() + DAY, "actived");
        writeUser(0);
        // Two participants are written directly under keys a and b. The row at adapter position 1
        // is expected to be b's.
        db("Sorteos/Participantes/a/names").setValue("ana@correo.com");
        db("Sorteos/Participantes/a/intentos").setValue("3");
        db("Sorteos/Participantes/b/names").setValue("luis@correo.com");
        db("Sorteos/Participantes/b/intentos").setValue("5");
        MainActivity activity = open(R.id.nav_sorteos);

        activity.findViewById(R.id.text_participantes).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewparticipantes);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("luis@correo.com", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
        // The subtitle is the stored count followed by oportunidades.
        assertEquals("5 oportunidades", ((TextView) row.findViewById(R.id.row_subtitle)).getText().toString());
    }

    @Test
    public void aClosedRaffleShowsItsWinnerAndSellsNothing() {
        // A past date with status finalizado: the countdown must show all zeros and joining must
        // be refused.
        long calendar = System.currentTimeMillis() - DAY;
        writeRaffle(calendar, "finalizado");
        writeUser(2000);
        MainActivity activity = open(R.id.nav_sorteos);
        assertEquals("0d 00h 00m 00s", ((TextView) activity.findViewById(R.id.countdownView)).getText().toString());

        activity.findViewById(R.id.text_resultados).performClick();
        idle();
        TextView winner = ShadowDialog.getLatestDialog().findViewById(R.id.winnersorteo);
        assertEquals("Luis, fuiste ganador del sorteo realizado el "
                + DateFormat.getDateInstance(DateFormat.FULL).format(calendar), winner.getText().toString());

        activity.findViewById(R.id.cardViewParticipar).performClick();
        assertEquals("El Sorteo anterior finalizó, espere el siguiente sorteo.", ShadowToast.getTextOfLatestToast());
        // A refused join leaves no participant node at all.
        assertNull(read("Sorteos/Participantes"));
    }

    @Test
    public void aRefusedEntryGivesThePointsBack() {
        writeRaffle(System.currentTimeMillis() + DAY, "actived");
        writeUser(1000);
        // Writes under Sorteos/Participantes fail from here on. The entry is rejected after the
        // points are charged, and the test expects them back at 1000.
        System.setProperty("firebase.deny.write", "Sorteos/Participantes");
        MainActivity activity = open(R.id.nav_sorteos);

        participate(activity).findViewById(R.id.cardViewTicket1).performClick();
        idle();

        assertEquals("Ocurrió un error", ShadowToast.getTextOfLatestToast());
        assertEquals(1000L, read("Usuarios/" + UID + "/points"));
    }

    @Test
    public void leftScreenNoLongerFollowsTheRaffle() {
        long calendar = System.currentTimeMillis() + DAY;
        writeRaffle(calendar, "actived");
        writeUser(0);
        MainActivity activity = open(R.id.nav_sorteos);
        TextView date = activity.findViewById(R.id.textfecha);
        // Leaving the screen must drop its raffle listener, so the later date change must not
        // reach the old date view.
        select(activity, R.id.nav_home);

        db("Sorteos/calendar").setValue(calendar + 7 * DAY);
        idle();

        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(calendar), date.getText().toString());
    }

    @Test
    public void aRaffleWithoutADateClosesTheLoadingDialog() {
        // No Sorteos data exists at first, and the loading dialog must still close.
        writeUser(0);
        MainActivity activity = open(R.id.nav_sorteos);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The status is finalizado but there is still no date, so opening the results is expected
        // to fail with Ocurrió un error.
        db("Sorteos/status").setValue("finalizado");
        idle();
        activity.findViewById(R.id.text_resultados).performClick();
        idle();
        assertEquals("Ocurrió un error", ShadowToast.getTextOfLatestToast());
    }
}
