/*
 * Shows the earnings screen: a native ad, two one-time social cards and three cards that open a
 * reward-video screen. On creation it starts the ad SDK, reads the signed-in user's points from
 * the realtime database into misPuntos and count through a listener kept until the view is
 * destroyed, and sets card visibility from the "dato" preferences. The social cards add 100 points
 * to the stored value, mark themselves done, hide and open an external page; the video cards pass
 * a point amount to ShowVideoRewardActivity, two of them only while count stays below a limit.
 */
package com.fennoria.diamantesff.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fennoria.diamantesff.R;
import com.fennoria.diamantesff.ShowVideoRewardActivity;
import com.fennoria.diamantesff.Views.NativeTemplateStyle;
import com.fennoria.diamantesff.Views.TemplateView;

import java.util.HashMap;
import java.util.Map;

public class GananciasFragment extends Fragment {

    private static final String TAG = " ---- > NativeADS";
    /**
     * Preferences file "dato", holding the "youtube" and "facebook" flags; an empty or missing
     * value keeps the matching card visible.
     */
    SharedPreferences preference;
    private CardView card3,card5,card7,cardViewYoutube,cardViewFacebook;
    /**
     * Whole-number copy of the user's points, updated by the database listener and compared
     * against the limits on card5 and card7; it stays 0 until the first snapshot arrives.
     */
    private int count;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabaseReference;
    /**
     * Points as text from the latest snapshot; it is null until data arrives, and while it is null
     * both social cards ignore clicks.
     */
    private String misPuntos;
    private TemplateView template;
    /**
     * Kept so that onDestroyView can detach the same listener that was registered.
     */
    private ValueEventListener pointsListener;

    public GananciasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ganancias, container, false);
        template=view.findViewById(R.id.my_template_video);
        // The native ad is requested only after the SDK reports that it has initialized, so loadAd
        // runs after this method has returned.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAd();
            }
        });
        cardViewYoutube= view.findViewById(R.id.cardViewYoutube);

        cardViewFacebook= view.findViewById(R.id.cardViewFacebook);
        card3 = view.findViewById(R.id.cardView5);
        card5 = view.findViewById(R.id.cardView10);
        card7 = view.findViewById(R.id.cardView15);
        preference = getContext().getSharedPreferences("dato", Context.MODE_PRIVATE);
        // One editor is shared by both social click listeners; each writes its own flag and
        // commits it synchronously before the card's visibility is checked again.
        SharedPreferences.Editor editorDato = preference.edit();

        mAuth = FirebaseAuth.getInstance();
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Registering the points listener needs a signed-in user, because it reads the current
        // user's id.
        extraerDatosFirebase();
        // Hides the social cards already used in an earlier session, based on the stored flags.
        loadYoutube();
        loadFacebook();


        cardViewYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the listener has delivered points there is no base value to add to, so the
                // click does nothing.
                if (misPuntos == null) {
                    return;
                }
                double point = Double.parseDouble(misPuntos);
                double sumapoint = 100;

                Map<String, Object> mapa = new HashMap<>();
                // The sum is written as a double: with misPuntos "250" the stored points become
                // 350.0.
                mapa.put("points", point + sumapoint);
                // updateChildren changes only the points key and leaves the user's other fields as
                // they are.
                FirebaseDatabase.getInstance().getReference("Usuarios").child(mAuth.getUid()).updateChildren(mapa);
                editorDato.putString("youtube","true");
                editorDato.commit();
                // Reads back the flag just committed, so the card hides at once and stays hidden
                // on later visits.
                loadYoutube();
                Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                Intent i = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(i);
            }
        });

        cardViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the YouTube card, using its own "facebook" flag and link.
                if (misPuntos == null) {
                    return;
                }
                double point = Double.parseDouble(misPuntos);
                double sumapoint = 100;

                Map<String, Object> mapa = new HashMap<>();
                mapa.put("points", point + sumapoint);
                FirebaseDatabase.getInstance().getReference("Usuarios").child(mAuth.getUid()).updateChildren(mapa);
                editorDato.putString("facebook","true");
                editorDato.commit();
                loadFacebook();

                Uri uri = Uri.parse("https://www.facebook.com/example.page/");
                Intent i = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(i);

            }
        });

        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // This card has no limit check; the reward amount is passed as the string
                    // extra "points".
                    Intent intent = new Intent(getContext(), ShowVideoRewardActivity.class);
                    intent.putExtra("points", "3");
                    startActivity(intent);
                    Animatoo.animateZoom(getContext());

            }
        });
        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option is offered only while count is below this limit; at or above it, a
                // toast is shown instead of opening the video screen.
                if (count >= 7058) {
                    Toast.makeText(getContext(), "Fueron demasiados intentos con esta opción, intente utilizar las demás.", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(getContext(), ShowVideoRewardActivity.class);
                    intent.putExtra("points", "5");
                    startActivity(intent);
                    Animatoo.animateZoom(getContext());
                }
            }
        });
        card7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as card5 but with a lower limit, so this option closes first as the
                // points grow.
                if (count >= 4106) {

                    Toast.makeText(getContext(), "Fueron demasiados intentos con esta opción, intente utilizar las demás.", Toast.LENGTH_SHORT).show();

                } else {

                    Intent intent = new Intent(getContext(), ShowVideoRewardActivity.class);
                    intent.putExtra("points", "7");
                    startActivity(intent);
                    Animatoo.animateZoom(getContext());
                }

            }
        });

        return view;
    }

    /**
     * Requests one native ad for the template view. On success the template gets default styles
     * and is shown; on failure it is hidden, so no empty slot remains.
     */
    private void loadAd() {
        AdLoader adLoader=new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        Log.d(TAG, "onUnifiedNativeAdLoaded");
                        NativeTemplateStyle styles=new NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setVisibility(View.VISIBLE);
                        template.setNativeAd(nativeAd);

                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        Log.d(TAG, "onAdFailedToLoad");
                        template.setVisibility(View.GONE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void extraerDatosFirebase() {
        String id = mAuth.getCurrentUser().getUid();
        pointsListener = mDatabaseReference.child("Usuarios").child(id).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Snapshots can arrive after the fragment is detached; this check stops such
                // callbacks from writing the fields.
                if (isAdded()) {

                    // A missing user node leaves the previous misPuntos and count in place.
                    if (snapshot.exists()) {
                        // The user node is read as a map, and its "points" entry becomes both the
                        // text value and the integer copy.
                        Map<Object, Object> map = (Map) snapshot.getValue();
                        misPuntos = String.valueOf(map.get("points"));
                        count = Integer.parseInt(misPuntos);

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A read failure is only shown to the user; the fields keep their last values.
                Toast.makeText(getContext(), ""+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener from the same path it was added on, so no further updates reach
        // the destroyed view.
        mDatabaseReference.child("Usuarios").child(mAuth.getUid()).removeEventListener(pointsListener);
    }

    /**
     * A card stays visible while its flag is empty or missing; any stored value, such as "true",
     * hides it.
     */
    private void loadYoutube(){
        if (preference.getString("youtube","").equals("")){
            cardViewYoutube.setVisibility(View.VISIBLE);
        }else {
            cardViewYoutube.setVisibility(View.GONE);
        }
    }

    private void loadFacebook(){
        if (preference.getString("facebook","").equals("")){
            cardViewFacebook.setVisibility(View.VISIBLE);
        }else {
            cardViewFacebook.setVisibility(View.GONE);
        }

    }
}
