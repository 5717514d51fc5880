/*
 * Drives the earnings screen with a seeded user and checks the points written back. One card adds
 * 100 once and hides. A video card's rewarded flow adds that card's value. Some cards refuse once
 * points pass their limits. One card writes nothing before the user's points have loaded.
 */
package com.fennoria.diamantesff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GananciasFragmentTest extends AppTest {

    @Test
    public void youtubeCardAddsAHundredOnceAndHides() {
        writeUser(100);
        MainActivity activity = open(R.id.nav_ganar);
        View card = activity.findViewById(R.id.cardViewYoutube);
        assertTrue(card.isShown());
        assertTrue(activity.findViewById(R.id.my_template_video).isShown());

        card.performClick();
        idle();

        // 100 seeded plus the card's 100.
        assertEquals(200L, read("Usuarios/" + UID + "/points"));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aThreePointVideoAddsThreeAfterTheRewardedAd() {
        writeUser(100);
        MainActivity activity = open(R.id.nav_ganar);
        activity.findViewById(R.id.cardView5).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoRewardActivity.class.getName(), intent.getComponent().getClassName());

        // Building the reward activity from the captured intent carries the points extra into it,
        // as the real launch would.
        ShowVideoRewardActivity video = Robolectric.buildActivity(ShowVideoRewardActivity.class, intent).setup().get();
        idle();

        // 100 stored plus the extra of 3.
        assertEquals(103L, read("Usuarios/" + UID + "/points"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void theFiveAndSevenPointCardsRefuseAtTheirLimits() {
        // At 4106 points cardView15 refuses with a toast, while cardView10 still launches with a
        // prize of 5; raising the points to 7058 makes cardView10 refuse as well.
        writeUser(4106);
        MainActivity activity = open(R.id.nav_ganar);

        activity.findViewById(R.id.cardView15).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Fueron demasiados intentos con esta opción, intente utilizar las demás.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cardView10).performClick();
        assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("points"));

        writeUser(7058);
        // Idling lets the live points listener pick up the new value before the next tap.
        idle();
        activity.findViewById(R.id.cardView10).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSocialCardTappedBeforeThePointsArriveGivesNothing() {
        MainActivity activity = open(R.id.nav_ganar);
        View card = activity.findViewById(R.id.cardViewFacebook);
        card.performClick();
        idle();

        // No user was seeded, and the tap wrote none either.
        assertNull(read("Usuarios"));
        assertTrue(card.isShown());
    }
}
