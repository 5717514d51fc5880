/*
 * Shows the home screen: a fixed list of eleven game-mode entries in a RecyclerView, later
 * replaced by a mixed list that places up to three native ads between them. The plain list goes in
 * first through setList so content shows at once. createNativeAd passes the combined list to
 * setObject once the ad loader has stopped loading. A failed load waits ten seconds and tries
 * again, but only while the fragment is still attached.
 */
package com.fennoria.diamantesff.Fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.fennoria.diamantesff.Adapters.MyAdapter;
import com.fennoria.diamantesff.Clases.AdClass;
import com.fennoria.diamantesff.Clases.ItemClass;
import com.fennoria.diamantesff.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment{
    private static final String TAG = " ---- > NativeADS";
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MyAdapter myAdapter;
    private ArrayList<ItemClass> myList;
    private TextView textTitle;
    /**
     * Ads received so far; the list is created once in onCreateView and is not cleared when a
     * retry rebuilds objects.
     */
    private List<NativeAd> nativeAdList;
    /**
     * Combined list of ItemClass and NativeAd entries passed to the adapter; createNativeAd starts
     * it empty on each call.
     */
    private ArrayList<Object> objects;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView=view.findViewById(R.id.id_recyclerView);
        // The RecyclerView's own size does not depend on the adapter's contents, so item changes
        // need not resize it.
        recyclerView.setHasFixedSize(true);

        textTitle=view.findViewById(R.id.textTitle);
        String content = "El uso de esta aplicación es totalmente gratuito.";
        SpannableString spannableString=new SpannableString(content);
        // The underline covers the whole text, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(),0,spannableString.length(), 0);
        textTitle.setText(spannableString);

        // The interleaving in createNativeAd reads indices 0 through 10, so this list must hold at
        // least eleven items; any item past index 10 would not appear in the mixed list.
        myList= new ArrayList<>();

        myList.add(new ItemClass(R.drawable.clasificatoria,"CLASIFICATORIA","partidas muy emocionantes y llenas de adrenalina"));
        myList.add(new ItemClass(R.drawable.clasico,"CLÁSICO","Partidas muy completas, con un loot muy grande disponible en el campo de batalla"));
        myList.add(new ItemClass(R.drawable.dueloescuadras,"DUELO DE ESCUADRAS","Modalidad cooperativa de 4 jugadores y duelos de 2 equipos, jugando un máximo de 7 enfrentamientos para decidir el ganador"));
        myList.add(new ItemClass(R.drawable.sobrecarga,"SOBRECARGA","Se destaca por tener solo un arma para dar de baja a los oponentes"));
        myList.add(new ItemClass(R.drawable.revolucion,"REVOLUCIÓN","Se destaca por darnos adrenalina a medida que vamos eliminando rivales, se puede jugar en modo cooperativo de cuatro o dos jugadores y en modo  individual"));
        myList.add(new ItemClass(R.drawable.saltoexplosivo,"SALTO EXPLOSIVO","Se destaca por tener solo un arma para dar de baja a los oponentes, y unos zapatos especiales (Jet Pack) para saltar mucho más alto"));
        myList.add(new ItemClass(R.drawable.filomortal,"FILO MORTAL","Se destaca por solo usar un «cuchillo» como arma para dar de baja a nuestros oponentes"));
        myList.add(new ItemClass(R.drawable.rafaga,"RÁFAGA", "Partidas mucho más rápidas (8 minutos aproximadamente) que las de clásico o clasificatoria, se puede jugar en modo cooperativo de 4 o 2 jugadores e individual"));
        myList.add(new ItemClass(R.drawable.combate,"COMBATE A MUERTE", "Esta se encuentra disponible solo en algunas ocasiones y por tiempo limitado"));
        myList.add(new ItemClass(R.drawable.antibombas,"ESCUADRÓN ANTIBOMBAS","Modalidad 4 vs 4, es cooperativo y se pondrán a prueba las habilidades de estrategia como equipo para lograr el Booyah"));
        myList.add(new ItemClass(R.drawable.reyarmas,"REY DE LAS ARMAS", "Es un modo de juego espectacular, muy agresivo y donde se pondrá a prueba tus habilidades con las diferentes armas."));

        layoutManager=new LinearLayoutManager(getContext());
        myAdapter=new MyAdapter();
        // The plain items are set first, so the screen is filled before any ad arrives.
        myAdapter.setList(myList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myAdapter);


        nativeAdList = new ArrayList<>();
        createNativeAd();

        return view;
    }


    private void createNativeAd() {
        objects = new ArrayList<>();
        // Holds the loader so that the load callback can ask whether more ads are still coming;
        // the loader is stored only after loadAds is called, so the callback relies on running
        // later than that.
        final AdClass adClass = new AdClass();
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "Google SDK Initialized");
                AdLoader adLoader = new AdLoader.Builder(getContext(),
                        "ca-app-pub-0000000000000000/0000000000")
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                Log.d(TAG, "Native Ad Loaded");
                                // Every ad is collected, but the mixed list is built only by the
                                // callback that sees loading has finished.
                                nativeAdList.add(nativeAd);
                                // Interleave one ad after every three items, as many as arrived, once loading has finished
                                if (!adClass.getAdLoader().isLoading()) {
                                    // Worked example: with two ads the list is items 0 to 2, ad 0,
                                    // items 3 to 5, ad 1, then items 6 to 10, thirteen entries in
                                    // all; with one ad it has twelve.
                                    objects.add(myList.get(0));
                                    objects.add(myList.get(1));
                                    objects.add(myList.get(2));
                                    if (nativeAdList.size() > 0) objects.add(nativeAdList.get(0));
                                    objects.add(myList.get(3));
                                    objects.add(myList.get(4));
                                    objects.add(myList.get(5));
                                    if (nativeAdList.size() > 1) objects.add(nativeAdList.get(1));
                                    objects.add(myList.get(6));
                                    objects.add(myList.get(7));
                                    objects.add(myList.get(8));
                                    if (nativeAdList.size() > 2) objects.add(nativeAdList.get(2));
                                    objects.add(myList.get(9));
                                    objects.add(myList.get(10));

                                    // Passes the mixed list to the adapter, after the item-only
                                    // list set in onCreateView.
                                    myAdapter.setObject(objects);
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.d(TAG, "Native Ad Failed To Load");
                                // Waits 10000 ms and logs the seconds left on each 1000 ms tick
                                // before retrying.
                                new CountDownTimer(10000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        Log.d(TAG, "Timer : " + (millisUntilFinished / 1000));
                                    }

                                    @Override
                                    public void onFinish() {
                                        Log.d(TAG, "Reloading NativeAd");
                                        // Retries only while the fragment is attached, so a
                                        // detached fragment requests no more ads and never asks
                                        // for a missing context.
                                        if (isAdded()) {
                                            createNativeAd();
                                        }
                                    }
                                }.start();
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                // Asks for up to three ads in one request, matching the three ad slots in the
                // mixed list.
                adLoader.loadAds(new AdRequest.Builder().build(),3);
                adClass.setAdLoader(adLoader);
            }
        });
    }
}
