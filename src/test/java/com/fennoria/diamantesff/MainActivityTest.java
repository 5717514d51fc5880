/*
 * Seeds a user and an active draw, then selects every bottom navigation entry in turn. For each
 * entry it checks that the matching fragment class sits in the container and is visible.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennoria.diamantesff.Fragments.ContainerFragment;
import com.fennoria.diamantesff.Fragments.HomeFragment;
import com.fennoria.diamantesff.Fragments.ProfileFragment;
import com.fennoria.diamantesff.Fragments.SorteosFragment;
import com.fennoria.diamantesff.Fragments.UsersFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void eachEntryShowsItsScreen() {
        writeUser(500);
        // 86_400_000 ms is one day, so the draw date lies in the future.
        db("Sorteos/calendar").setValue(System.currentTimeMillis() + 86_400_000L);
        db("Sorteos/status").setValue("actived");
        int[] entries = {R.id.nav_home, R.id.nav_ganar, R.id.nav_sorteos, R.id.nav_ganadores, R.id.nav_perfil};
        // Entries and expected screens are paired by index.
        Class<?>[] screens = {HomeFragment.class, ContainerFragment.class, SorteosFragment.class, UsersFragment.class, ProfileFragment.class};

        MainActivity activity = open(R.id.nav_home);
        for (int i = 0; i < entries.length; i++) {
            activity.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_navigation)
                    .setSelectedItemId(entries[i]);
            AppTest.idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(screens[i], shown.getClass());
            // isShown needs the fragment's view attached and visible, not merely created.
            assertTrue(shown.getView().isShown());
        }
    }
}
