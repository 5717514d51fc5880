/*
 * Drives the profile screen to check diamond-pack requests. Each test seeds the Montos prices and
 * a user, opens the profile item, clicks cards and dialog buttons, then reads back the database
 * tree and the latest toast. send fills and submits the request form that a pack card opens, and
 * idles the looper so the database callbacks and toasts land before any assertion. The last test
 * clears the prices before opening the screen, to show that the loading dialog waits for them.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ProfileFragmentTest extends AppTest {

    @Before
    public void writePrices() {
        // Prices per pack in points. The 310 pack costs 2500, so a 5000-point user keeps 2500. The
        // 110 pack costs 1000, which is above the 900 points the refusal test gives.
        Map<String, Object> prices = new HashMap<>();
        prices.put("free110", 1000);
        prices.put("free310", 2500);
        prices.put("free520", 4000);
        prices.put("free1060", 8000);
        db("Montos").setValue(prices);
    }

    private static Dialog send(MainActivity activity, int pack, String fullname, String ffid) {
        // The form is taken as the latest dialog, so the card click must open it before
        // getLatestDialog runs.
        activity.findViewById(pack).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.form_fullname)).setText(fullname);
        ((EditText) form.findViewById(R.id.form_id_ff)).setText(ffid);
        form.findViewById(R.id.btn_send_solicitud).performClick();
        // Idling lets the write, the points update and the toast run before the caller asserts.
        idle();
        return form;
    }

    @Test
    public void aRequestIsStoredAndPaidWithPoints() {
        writeUser(5000);
        MainActivity activity = open(R.id.nav_perfil);
        TextView points = activity.findViewById(R.id.myPoints);
        assertEquals("Ana Pérez", ((TextView) activity.findViewById(R.id.mTextViewMyNames)).getText().toString());
        assertEquals("5000 PUNTOS", points.getText().toString());

        Dialog form = send(activity, R.id.cardViewDiamantes310, "Ana Pérez", "123456");

        // Each request sits under a generated key below the uid, so the test takes the only value
        // instead of a known key.
        Map<?, ?> requests = (Map<?, ?>) read("Solicitudes/" + UID);
        assertEquals(1, requests.size());
        Map<?, ?> request = (Map<?, ?>) requests.values().iterator().next();
        assertEquals("FF 310 DIAMANTES", request.get("option"));
        assertEquals("123456", request.get("ffid"));
        assertEquals("En Progreso", request.get("status"));
        // 5000 minus the 2500 price of the 310 pack, expected as a Long.
        assertEquals(2500L, read("Usuarios/" + UID + "/points"));
        assertEquals("2500 PUNTOS", points.getText().toString());
        assertEquals("Solicitud Enviada con éxito", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isShowing());
    }

    @Test
    public void aRequestIsRefusedWithAnEmptyFieldOrTooFewPoints() {
        writeUser(900);
        MainActivity activity = open(R.id.nav_perfil);

        // An id of a single space must count as empty, so the check has to trim its input.
        send(activity, R.id.cardViewDiamantes110, "Ana Pérez", " ");
        assertEquals("Complete todos los campos", ShadowToast.getTextOfLatestToast());

        send(activity, R.id.cardViewDiamantes110, "Ana Pérez", "123456");
        assertEquals("Tus monedas son insuficientes", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt may store a request or change the 900 points.
        assertNull(read("Solicitudes"));
        assertEquals(900L, read("Usuarios/" + UID + "/points"));
    }

    @Test
    public void theConversionCardShowsThePrices() {
        writeUser(0);
        MainActivity activity = open(R.id.nav_perfil);
        activity.findViewById(R.id.cardViewConvert).performClick();
        TextView table = ShadowDialog.getLatestDialog().findViewById(R.id.muestraconversion);
        // The point values match Montos. The diamond counts (341, 572, 1166) appear nowhere in the
        // prices written here.
        assertEquals("110 diamantes = 1000 Puntos.\n341 diamantes = 2500 Puntos."
                + "\n572 diamantes = 4000 Puntos.\n1166 diamantes = 8000 Puntos.", table.getText().toString());
    }

    @Test
    public void theLoadingDialogWaitsForThePrices() {
        // Without prices the screen keeps its loading dialog up until writePrices runs and the
        // looper idles.
        db("Montos").setValue(null);
        writeUser(5000);
        open(R.id.nav_perfil);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        writePrices();
        idle();
        assertTrue(!loading.isShowing());
    }
}
