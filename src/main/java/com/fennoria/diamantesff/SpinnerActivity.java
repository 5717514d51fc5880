/*
 * Spins a prize wheel and adds the prize under the pointer to the signed-in user's points.
 * onCreate loads the prize values and keeps misPuntos synced from the database. Each tap runs
 * girar. It animates the image to a random angle, then, when the animation ends, it picks the
 * sector from that angle, writes the new total and turns the button back on.
 */
package com.fennoria.diamantesff;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.diamantesff.Common.Common;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SpinnerActivity extends AppCompatActivity {

    private final Random random = new Random();
    private ImageView ruleta;
    private Button btnGirar;
    /**
     * One prize per equal sector: entry i covers the image's angles from i times 360/n up to (i+1)
     * times 360/n.
     */
    private int[] valores;
    private String misPuntos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        ruleta = findViewById(R.id.ruleta);
        btnGirar = findViewById(R.id.btnGirar);
        valores = getResources().getIntArray(R.array.valores_ruleta);

        FirebaseDatabase.getInstance().getReference(Common.USERS).child(FirebaseAuth.getInstance().getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        misPuntos = String.valueOf(snapshot.child("points").getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

        btnGirar.setOnClickListener(v -> girar());
    }

    private void girar() {
        // The button stays off until the animation ends, so a second tap cannot start an
        // overlapping spin.
        btnGirar.setEnabled(false);
        // Starting from the angle reduced below 360 looks the same on screen and stops the stored
        // rotation growing with each spin.
        float desde = ruleta.getRotation() % 360;
        // Five full turns plus a random 0 to 359 degrees decide the stop; from 0 with a draw of
        // 100, the wheel stops at 1900.
        float hasta = desde + 360 * 5 + random.nextInt(360);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ruleta, "rotation", desde, hasta);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // the pointer is at the top: the sector under it is the one turned back by the wheel's angle
                float sector = 360f / valores.length;
                // With 8 prizes each sector is 45 degrees. A stop at 1900 leaves 100, and 360
                // minus 100 is 260; 260 divided by 45 is 5.8, so the prize is entry 5. The outer %
                // 360 turns a stop exactly on 0 into index 0 instead of 8.
                int ganados = valores[(int) (((360 - hasta % 360) % 360) / sector)];
                Map<String, Object> map = new HashMap<>();
                map.put("points", Integer.parseInt(misPuntos) + ganados);
                FirebaseDatabase.getInstance().getReference(Common.USERS)
                        .child(FirebaseAuth.getInstance().getUid())
                        .updateChildren(map);
                Toast.makeText(SpinnerActivity.this, "Ganaste " + ganados + " puntos", Toast.LENGTH_SHORT).show();
                btnGirar.setEnabled(true);
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before finishing, so back always lands on the main screen.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }
}
