/*
 * Shows the raffle screen: the draw date and countdown, the current user's points and tickets, the
 * participant list, the winner, and ticket purchases. onCreateView binds the views and starts
 * three persistent Realtime Database listeners. The first keeps the user's points and email under
 * Usuarios/<uid>. The second keeps the user's ticket count under Sorteos/Participantes/<uid>. The
 * third keeps the draw date and status under Sorteos. The click handlers read this cached state,
 * so a purchase is only accepted after the first two listeners have delivered data. The listeners
 * are stored in fields and removed in onDestroyView.
 */
package com.fennoria.diamantesff.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fennoria.diamantesff.Adapters.ParticipantesAdapter;
import com.fennoria.diamantesff.Models.ParticipantesModel;
import com.fennoria.diamantesff.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SorteosFragment extends Fragment {
    TextView resultados;
    TextView participantes;
    CountdownView myCountdownView;
    TextView textfecha;
    /**
     * Both references point at the database root. mDatabaseReference is used to register and later
     * remove the three persistent listeners. rootReference is used only by the participants
     * dialog.
     */
    private DatabaseReference rootReference;
    private DatabaseReference mDatabaseReference;
    private FirebaseAuth mAuth;
    private RecyclerView participantesRecyclerView;
    ParticipantesAdapter participantesAdapter;
    List<ParticipantesModel> participantesList;
    CardView cardViewSorteo, cardViewParticipar;
    /**
     * Copied from Sorteos/status by the sorteoListener. It stays null until the first snapshot
     * arrives, and the "actived".equals(status) checks treat null as an inactive draw.
     */
    String status;

    /**
     * misPuntos is the raw text of the user's points, and count is the same value parsed to an
     * int, so the two always come from the same snapshot. misIntentos stays null until
     * retrieveInfoParticipante's first callback, and the purchase handlers require it to be
     * non-null.
     */
    private String misPuntos;
    private String misIntentos;
    private String myNames;
    private int count;

    private Dialog progressDialogThreeBounce;
    /**
     * Kept so onDestroyView can detach exactly the listeners that were registered. Without this,
     * the callbacks would keep firing after the view is gone.
     */
    private ValueEventListener puntosListener, intentosListener, sorteoListener;

    public SorteosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sorteos, container, false);
        mAuth = FirebaseAuth.getInstance();
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        rootReference = FirebaseDatabase.getInstance().getReference();

        resultados = view.findViewById(R.id.text_resultados);
        participantes = view.findViewById(R.id.text_participantes);
        myCountdownView = view.findViewById(R.id.countdownView);
        textfecha = view.findViewById(R.id.textfecha);
        cardViewSorteo = view.findViewById(R.id.cardViewSorteo);
        cardViewParticipar = view.findViewById(R.id.cardViewParticipar);

        // Must run before retrieveHours, which shows this loading dialog immediately.
        initThreeBounce();

        SpannableString content = new SpannableString("Ver Resultados");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        resultados.setText(content);

        SpannableString participar = new SpannableString("Ver Participantes");
        participar.setSpan(new UnderlineSpan(), 0, participar.length(), 0);
        participantes.setText(participar);

        // Sacar mis puntos
        extraerDatosFirebase();
        // Mis Participaciones
        retrieveInfoParticipante();
        //  obtener fecha y estado del sorteo
        retrieveHours();


        resultados.setOnClickListener(v -> {
            // While the draw is active there is no winner to show. Any other status, including the
            // null status before the first snapshot, opens the winner dialog.
            if ("actived".equals(status)){
                Toast.makeText(getContext(), "Aún no se realiza el sorteo, los usuarios siguen participando.", Toast.LENGTH_SHORT).show();
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setBackground(getResources().getDrawable(R.drawable.alert_dialog_bg));
                View customDialog = LayoutInflater.from(getContext()).inflate(R.layout.layout_winner, null);
                TextView txtganador = customDialog.findViewById(R.id.winnersorteo);
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference myRef = database.getReference().child("Sorteos");
                // A fresh listener is added every time the dialog opens, so the text updates live
                // if Sorteos changes while it is showing. The dismiss listener below removes it so
                // the listeners don't pile up.
                ValueEventListener ganadorListener = myRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("calendar").exists()) {
                            // calendar holds epoch milliseconds. Prefixing with "" turns the
                            // stored value (typically a Long) into text for parseLong, and
                            // DateFormat.FULL then renders it as a long localized date.
                            long tiempo = Long.parseLong("" + snapshot.child("calendar").getValue());
                            String cadenafecha = DateFormat.getDateInstance(DateFormat.FULL).format(tiempo);
                            // Html.fromHtml colours only the winner's name, which comes from
                            // Sorteos/ganador. If that child is absent, the concatenation produces
                            // the text "null".
                            txtganador.setText(Html.fromHtml("<font color=#f44336>"+snapshot.child("ganador").getValue()+"</font>, fuiste ganador del sorteo realizado el " + cadenafecha));
                        } else {
                            Toast.makeText(getContext(), "Ocurrió un error", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(getContext(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setView(customDialog);
                // Both the ACEPTAR button and a tap outside end in dismiss, so this is the single
                // place where ganadorListener is detached.
                builder.setOnDismissListener(dialog -> myRef.removeEventListener(ganadorListener));
                builder.show();
            }
        });

        participantes.setOnClickListener(v -> {
            showParticipants();
        });

        cardViewSorteo.setOnClickListener(v -> {
            showParticipants();
        });


        cardViewParticipar.setOnClickListener(v -> {
            // Tickets can only be bought while the draw is active. A null status, before the first
            // snapshot, shows the "finished" toast.
            if ("actived".equals(status)){
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                View mView = getLayoutInflater().inflate(R.layout.dialog_participar, null);
                mBuilder.setView(mView);
                final AlertDialog dialogb = mBuilder.create();
                // A transparent window background lets the rounded shape of the custom
                // dialog_participar layout show, instead of the default dialog frame.
                dialogb.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                CardView ticket1 = mView.findViewById(R.id.cardViewTicket1);
                CardView ticket3 = mView.findViewById(R.id.cardViewTicket3);
                CardView ticket5 = mView.findViewById(R.id.cardViewTicket5);
                ticket1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Costs 300 points for 1 ticket, using the cached count. For example, with
                        // count 450 the check 450-300=150 passes and points become 150, while
                        // ticket3's check 450-700=-250 fails. misIntentos must already be loaded,
                        // so the increment below has a base value.
                        if ((count - 300) >= 0 && misIntentos != null){
                            // The new balance is computed from misPuntos, which was parsed from
                            // the same snapshot as count. puntos is kept as the pre-purchase value
                            // for the rollback below.
                            int puntos = Integer.parseInt(misPuntos);
                            int precio = 300;
                            Map<String, Object> map = new HashMap<>();
                            map.put("points", puntos-precio);
                            // Step one deducts the points. Tickets are added only from this
                            // write's success callback, so a failed deduction never grants
                            // tickets.
                            FirebaseDatabase.getInstance().getReference("Usuarios")
                                    .child(""+ mAuth.getUid())
                                    .updateChildren(map)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {
                                            // Tickets are stored as a string. For example, a
                                            // stored "2" becomes "3" after this one-ticket
                                            // purchase. names is written alongside so the
                                            // participants list can show who holds the tickets.
                                            int intentos = Integer.parseInt(misIntentos);
                                            int res = intentos + 1;
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("names", ""+myNames);
                                            map.put("intentos", String.valueOf(res));
                                            FirebaseDatabase.getInstance().getReference("Sorteos")
                                                    .child("Participantes")
                                                    .child(""+ mAuth.getUid())
                                                    .updateChildren(map)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void unused) {
                                                            Toast.makeText(getContext(), "Genial!! Obtuviste 1 oportunidad de ganar", Toast.LENGTH_SHORT).show();
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            // If adding the tickets fails, the balance is set
                                                            // back to the pre-purchase value in puntos, so the
                                                            // earlier deduction is undone.
                                                            FirebaseDatabase.getInstance().getReference("Usuarios").child(""+ mAuth.getUid()).child("points").setValue(puntos);
                                                            Toast.makeText(getContext(), "Ocurrió un error", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }else{
                            Toast.makeText(getContext(), "Tus puntos son insuficientes!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                ticket3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same two-step purchase as ticket1, with a price of 700 points and 3
                        // tickets added. For example, a count of 700 passes with a new balance of
                        // 0.
                        if ((count - 700) >= 0 && misIntentos != null){
                            int puntos = Integer.parseInt(misPuntos);
                            int precio = 700;
                            Map<String, Object> map = new HashMap<>();
                            map.put("points", puntos-precio);
                            FirebaseDatabase.getInstance().getReference("Usuarios")
                                    .child(""+ mAuth.getUid())
                                    .updateChildren(map)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {
                                            int intentos = Integer.parseInt(misIntentos);
                                            // For example, a stored "4" becomes "7".
                                            int res = intentos + 3;
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("names", ""+myNames);
                                            map.put("intentos", String.valueOf(res));
                                            FirebaseDatabase.getInstance().getReference("Sorteos")
                                                    .child("Participantes")
                                                    .child(""+ mAuth.getUid())
                                                    .updateChildren(map)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void unused) {
                                                            Toast.makeText(getContext(), "Genial!! Obtuviste 3 oportunidades de ganar", Toast.LENGTH_SHORT).show();
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            // Restores the balance from before this 700-point
                                                            // deduction.
                                                            FirebaseDatabase.getInstance().getReference("Usuarios").child(""+ mAuth.getUid()).child("points").setValue(puntos);
                                                            Toast.makeText(getContext(), "Ocurrió un error", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }else{
                            Toast.makeText(getContext(), "Tus puntos son insuficientes!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                ticket5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow again, with a price of 1000 points and 5 tickets added. For
                        // example, a count of 999 gives -1 and is rejected.
                        if ((count - 1000) >= 0 && misIntentos != null){
                            int puntos = Integer.parseInt(misPuntos);
                            int precio = 1000;
                            Map<String, Object> map = new HashMap<>();
                            map.put("points", puntos-precio);
                            FirebaseDatabase.getInstance().getReference("Usuarios")
                                    .child(""+ mAuth.getUid())
                                    .updateChildren(map)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {
                                            int intentos = Integer.parseInt(misIntentos);
                                            int res = intentos + 5;
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("names", ""+myNames);
                                            map.put("intentos", String.valueOf(res));
                                            FirebaseDatabase.getInstance().getReference("Sorteos")
                                                    .child("Participantes")
                                                    .child(""+ mAuth.getUid())
                                                    .updateChildren(map)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void unused) {
                                                            Toast.makeText(getContext(), "Genial!! Obtuviste 5 oportunidades de ganar", Toast.LENGTH_SHORT).show();
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            // Restores the balance from before this 1000-point
                                                            // deduction.
                                                            FirebaseDatabase.getInstance().getReference("Usuarios").child(""+ mAuth.getUid()).child("points").setValue(puntos);
                                                            Toast.makeText(getContext(), "Ocurrió un error", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }else{
                            Toast.makeText(getContext(), "Tus puntos son insuficientes!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // None of the ticket handlers dismiss dialogb. It stays open after a purchase, so
                // the user can buy more while the cached count and misIntentos refresh through
                // their listeners.
                dialogb.show();
            }else {
                Toast.makeText(getContext(), "El Sorteo anterior finalizó, espere el siguiente sorteo.", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Builds a dialog with a vertical RecyclerView fed by a live listener on
     * Sorteos/Participantes. Each dialog instance owns its own listener, which is removed when the
     * dialog is dismissed.
     */
    private void showParticipants() {
        View customDialog = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_list_participantes, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(customDialog);
        Button mBtn_ok = customDialog.findViewById(R.id.btn_ok);
        participantesRecyclerView = customDialog.findViewById(R.id.recyclerviewparticipantes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        participantesRecyclerView.setLayoutManager(linearLayoutManager);

        ValueEventListener participantesListener = rootReference.child("Sorteos").child("Participantes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The list and adapter are rebuilt from scratch on every change. An empty
                // Participantes node leaves the RecyclerView with an empty adapter.
                participantesList  = new ArrayList<>();
                participantesList.clear();
                for (DataSnapshot participante: snapshot.getChildren()) {
                    // Each child keyed by uid is mapped onto ParticipantesModel, for example the
                    // names and intentos fields written by the purchase handlers.
                    ParticipantesModel model = participante.getValue(ParticipantesModel.class);
                    participantesList.add(model);
                }
                participantesAdapter = new ParticipantesAdapter(getActivity(), participantesList);
                participantesRecyclerView.setAdapter(participantesAdapter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Without this, each opening of the dialog would leave another listener attached to
        // Participantes.
        alertDialog.setOnDismissListener(d -> rootReference.child("Sorteos").child("Participantes").removeEventListener(participantesListener));
        alertDialog.show();
        // The window tweaks come after show(), once the dialog's window has been set up.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        mBtn_ok.setOnClickListener(v -> alertDialog.dismiss());
    }

    /**
     * Creates a title-less, transparent-background, non-cancelable loading dialog. It can only be
     * closed from code, which the retrieveHours callbacks do.
     */
    private void initThreeBounce() {
        progressDialogThreeBounce = new Dialog(getContext());
        progressDialogThreeBounce.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialogThreeBounce.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialogThreeBounce.setContentView(R.layout.layout_loading_three_bounce);
        progressDialogThreeBounce.setCancelable(false);
    }

    /**
     * Shows the loading dialog and listens on Sorteos. Each change refreshes the date text, the
     * status, which of the two links is visible, and the countdown. The loading dialog is
     * dismissed on every callback path, including a missing calendar and a cancellation.
     */
    private void retrieveHours() {
        progressDialogThreeBounce.show();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference().child("Sorteos");
        sorteoListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.child("calendar").exists()) {
                    long tiempo = Long.parseLong(String.valueOf(snapshot.child("calendar").getValue()));
                    String cadenafecha = DateFormat.getDateInstance(DateFormat.FULL).format(tiempo);

                    // Concatenating with "" yields "null" when status is absent, so status is
                    // never null after this line and the draw counts as inactive.
                    status = ""+snapshot.child("status").getValue();
                    textfecha.setText(cadenafecha);
                    // Only one link is visible at a time: the participants link while the draw is
                    // active, and the results link otherwise.
                    if (status.equals("actived")){
                        participantes.setVisibility(View.VISIBLE);
                        resultados.setVisibility(View.GONE);
                    } else {
                        participantes.setVisibility(View.GONE);
                        resultados.setVisibility(View.VISIBLE);
                    }

                    try {
                        long systemtime = new Date().getTime();
                        // Remaining time is the draw time minus now. For example, with a calendar
                        // of 1,000,000 and a device clock of 940,000, the countdown starts at
                        // 60,000 ms. The result depends on the device clock, and a date in the
                        // past gives a negative value.
                        long initialTime = tiempo - systemtime;
                        myCountdownView.start(initialTime); // Millisecond
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Dismissed only after the countdown is set up, so the loading overlay covers
                    // the first render of the date and timer.
                    progressDialogThreeBounce.dismiss();
                } else {
                    progressDialogThreeBounce.dismiss();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialogThreeBounce.dismiss();
            }
        });
    }

    /**
     * Requires a signed-in user, since getCurrentUser() is dereferenced directly. The isAdded()
     * guard skips snapshots that arrive while the fragment is detached, leaving the previous
     * cached values in place.
     */
    private void extraerDatosFirebase() {
        String key = mAuth.getCurrentUser().getUid();
        puntosListener = mDatabaseReference.child("Usuarios").child(key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (isAdded()) {
                    if (snapshot.exists()){
                        misPuntos =  String.valueOf(snapshot.child("points").getValue());
                        // count is what the purchase checks compare against, so it always mirrors
                        // the latest points value seen by this listener.
                        count = Integer.parseInt(misPuntos);
                        myNames =  String.valueOf(snapshot.child("email").getValue());
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps misIntentos in step with the user's ticket count under Sorteos/Participantes/<uid>.
     * The purchase handlers add to this value.
     */
    private void retrieveInfoParticipante(){
        DatabaseReference participanteReference = mDatabaseReference.child("Sorteos").child("Participantes").child(""+mAuth.getUid());
        intentosListener = participanteReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    misIntentos =  String.valueOf(snapshot.child("intentos").getValue());
                } else {
                    // A user with no entry yet starts from "0", so their first purchase writes 1,
                    // 3 or 5.
                    misIntentos = "0";
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each listener is removed from the same path it was registered on, since removeEventListener
     * only detaches a listener from the reference it was added to.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDatabaseReference.child("Usuarios").child(mAuth.getUid()).removeEventListener(puntosListener);
        mDatabaseReference.child("Sorteos").child("Participantes").child(""+mAuth.getUid()).removeEventListener(intentosListener);
        mDatabaseReference.child("Sorteos").removeEventListener(sorteoListener);
    }
}
