/*
 * Plays a rewarded video as soon as one loads and closes when the video is dismissed. When the
 * reward is earned, it adds the points passed in the intent to the signed-in user's stored points.
 * A live listener keeps misPuntos in step with the database, so the write adds to the latest value
 * it has seen.
 */
package com.fennoria.diamantesff;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.diamantesff.Common.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class ShowVideoRewardActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    /**
     * The stored points as text, taken from the latest snapshot and parsed when the reward
     * arrives.
     */
    private String misPuntos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video_reward);
        mAuth = FirebaseAuth.getInstance();
        // The prize comes from the "points" extra as a string and is parsed at reward time.
        String premio = getIntent().getStringExtra("points");

        FirebaseDatabase.getInstance().getReference(Common.USERS).child(mAuth.getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        misPuntos = String.valueOf(snapshot.child("points").getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

        // The ad is shown straight from the load callback, so nothing plays until loading
        // succeeds.
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Finishing only on dismissal keeps the screen open while the
                                // video plays.
                                finish();
                            }
                        });
                        rewardedAd.show(ShowVideoRewardActivity.this, rewardItem -> {
                            Map<String, Object> mapa = new HashMap<>();
                            // The new total is stored points plus prize, so 100 stored and an
                            // extra of "3" write 103.
                            mapa.put("points", Integer.parseInt(misPuntos) + Integer.parseInt(premio));
                            FirebaseDatabase.getInstance().getReference(Common.USERS).child(mAuth.getUid()).updateChildren(mapa);
                        });
                    }
                });
    }
}
