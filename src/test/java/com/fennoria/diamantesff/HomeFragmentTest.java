/*
 * Checks the home list: a notice title with one underline, eleven modes with a native ad after
 * every third, and a shorter list when fewer ads fill.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.diamantesff.Views.TemplateView;

import org.junit.Test;

import java.time.Duration;

public class HomeFragmentTest extends AppTest {

    @Test
    public void showsTheModesWithAnAdAfterEveryThird() {
        MainActivity activity = open(R.id.nav_home);
        TextView title = activity.findViewById(R.id.textTitle);
        assertEquals("El uso de esta aplicación es totalmente gratuito.", title.getText().toString());
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), UnderlineSpan.class).length);

        RecyclerView list = activity.findViewById(R.id.id_recyclerView);
        // 11 modes plus 3 ads: modes at 0 to 2, ad at 3, modes 4 to 6, ad at 7, modes 8 to 10, ad
        // at 11, modes 12 and 13.
        assertEquals(14, list.getAdapter().getItemCount());
        String[] rows = new String[14];
        for (int i = 0; i < 14; i++) {
            // Rows exist only while on screen, so each position is scrolled to before its holder
            // is looked up.
            list.scrollToPosition(i);
            AppTest.idle();
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows[i] = row instanceof TemplateView ? "AD" : ((TextView) row.findViewById(R.id.item_title)).getText().toString();
        }
        assertEquals("CLASIFICATORIA", rows[0]);
        assertEquals("AD", rows[3]);
        assertEquals("SOBRECARGA", rows[4]);
        assertEquals("AD", rows[7]);
        assertEquals("AD", rows[11]);
        assertEquals("REY DE LAS ARMAS", rows[13]);
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(11).itemView).getText().toString().contains("Anuncio"));
    }

    @Test
    public void fewerAdsThanAskedForAreStillInterleaved() {
        System.setProperty("ads.fill", "2");
        MainActivity activity = open(R.id.nav_home);
        RecyclerView list = activity.findViewById(R.id.id_recyclerView);
        // Two filled ads give 11 plus 2 rows.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedAdIsNotReloadedOnceTheScreenIsLeft() {
        System.setProperty("ads.fill", "0");
        MainActivity activity = open(R.id.nav_home);
        // With no ads filled, the list holds only the 11 modes.
        assertEquals(11, ((RecyclerView) activity.findViewById(R.id.id_recyclerView)).getAdapter().getItemCount());
        select(activity, R.id.nav_ganadores);

        // Runs eleven seconds of looper time after the home screen is replaced; with no assertion
        // after it, the test fails only if something scheduled in that window throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }
}
