/*
 * Shows the signed-in user's name and point balance, and lets them spend points on one of four
 * fixed reward options by filing a request in Firebase Realtime Database. onCreateView starts two
 * live listeners: one on the user's node under "Usuarios" for name, uid and points, and one on
 * "Montos" for the point cost of each option. Both write into fields that the click handlers read
 * later. Each reward card opens dialogPayments with its cost, which checks the cached balance,
 * writes a record under "Solicitudes", and only then writes back the reduced balance.
 * onDestroyView detaches both listeners.
 */
package com.fennoria.diamantesff.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fennoria.diamantesff.R;

import java.util.HashMap;
import java.util.Map;

public class ProfileFragment extends Fragment {

    private TextView mTextViewMyNames;

    /**
     * Each of the first four cards maps to one reward option, and cardViewConvert opens a
     * read-only table of the current costs.
     */
    private CardView cardViewDiamantes110, cardViewDiamantes310, cardViewDiamantes520, cardViewDiamantes1060, cardViewConvert;

    private DatabaseReference mDatabase;
    private FirebaseAuth mAuth;
    private FirebaseDatabase firebaseDatabase;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser currentUser;

    private String misPuntos;
    private TextView myPoints;
    /**
     * One progress dialog is shared by the initial load and by request sending, and each path
     * shows and dismisses it.
     */
    private ProgressDialog progressDialogThreeBounce;
    String code, names;

    /**
     * The montofree fields hold the point costs read from "Montos" and stay 0 until the first
     * snapshot arrives. upoints is the cached balance that dialogPayments checks and adjusts
     * locally.
     */
    int montofree110, montofree310, montofree520, montofree1060, upoints, option;
    private String message;
    /**
     * The listener handles are kept so that onDestroyView can detach exactly these listeners from
     * the same paths.
     */
    private ValueEventListener userListener, montosListener;

    public ProfileFragment() {
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // The dialog is built before the two fetch calls below, because both of them call show()
        // on it straight away.
        progressDialogThreeBounce = new ProgressDialog(getContext());
        progressDialogThreeBounce.setMessage("Cargando datos...");
        progressDialogThreeBounce.setCancelable(false);

        mAuth = FirebaseAuth.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        firebaseDatabase = FirebaseDatabase.getInstance();

        mTextViewMyNames = view.findViewById(R.id.mTextViewMyNames);
        myPoints = view.findViewById(R.id.myPoints);
        cardViewDiamantes110 = view.findViewById(R.id.cardViewDiamantes110);
        cardViewDiamantes310 = view.findViewById(R.id.cardViewDiamantes310);
        cardViewDiamantes520 = view.findViewById(R.id.cardViewDiamantes520);
        cardViewDiamantes1060 = view.findViewById(R.id.cardViewDiamantes1060);

        cardViewConvert = view.findViewById(R.id.cardViewConvert);

        // Both listeners are registered here and may answer in either order, so the loading
        // dialog's dismissal is coordinated between them.
        extraerDatosFirebase();
        extraerMontosFirebase();


        // The cost is read from the field when the card is clicked, not when the listener is set.
        // A click before "Montos" loads therefore passes a cost of 0.
        cardViewDiamantes110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = 1;
                message = "FF 110 DIAMANTES";

                dialogPayments(option, message, montofree110);
            }
        });

        cardViewDiamantes310.setOnClickListener(view1 -> {
            option = 2;
            message = "FF 310 DIAMANTES";

            dialogPayments(option, message, montofree310);
        });

        cardViewDiamantes520.setOnClickListener(view1 -> {
            option = 3;
            message = "FF 520 DIAMANTES";

            dialogPayments(option, message, montofree520);
        });


        cardViewDiamantes1060.setOnClickListener(view1 -> {
            option = 4;
            message = "FF 1060 DIAMANTES";

            dialogPayments(option, message, montofree1060);
        });

        cardViewConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setBackground(getResources().getDrawable(R.drawable.alert_dialog_bg));

                View convert = LayoutInflater.from(getContext()).inflate(R.layout.layout_converter, null);
                TextView muestraconversion = convert.findViewById(R.id.muestraconversion);

                // The text is built at click time from the current costs. For example, if free110
                // is 100, the first line reads "110 diamantes = 100 Puntos.".
                String conversion = "110 diamantes = " + montofree110 + " Puntos." +
                        "\n341 diamantes = " + montofree310 + " Puntos." +
                        "\n572 diamantes = " + montofree520 + " Puntos." +
                        "\n1166 diamantes = " + montofree1060 + " Puntos.";
                muestraconversion.setText(conversion);

                builder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setView(convert);
                builder.show();

            }
        });


        return view;
    }

    /**
     * Precondition: a user must be signed in, because getUid() is called directly on the result of
     * getCurrentUser().
     */
    private void extraerDatosFirebase() {
        progressDialogThreeBounce.show();
        String uid = mAuth.getCurrentUser().getUid();
        DatabaseReference reference = mDatabase.child("Usuarios").child(uid);

        // addValueEventListener fires once with the current data and again on every change, so the
        // shown balance updates after a deduction is written.
        userListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Snapshots that arrive after the fragment has been detached are ignored, so no
                // views or context are touched.
                if (isAdded()) {
                    if (snapshot.exists()) {
                        Map<String, Object> map = (Map<String, Object>) snapshot.getValue();
                        Object names = map.get("name");
                        Object uids = map.get("uid");

                        // misPuntos keeps the raw value for display. upoints below parses the same
                        // child for arithmetic, so "250" becomes 250.
                        misPuntos = String.valueOf(map.get("points"));

                        ProfileFragment.this.names = names.toString();
                        code = uids.toString();

                        upoints = Integer.parseInt(String.valueOf(snapshot.child("points").getValue()));

                        mTextViewMyNames.setText(names.toString());
                        myPoints.setText(new StringBuilder(misPuntos).append(" PUNTOS"));

                        // A nonzero montofree1060 is taken as the sign that costs have loaded. If
                        // costs arrived first, the montos listener has already dismissed the
                        // dialog. Otherwise it will be dismissed when they arrive.
                        if (montofree1060 > 0) {
                            progressDialogThreeBounce.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Either a read failure or being denied access ends loading, and the error text is
                // shown to the user.
                progressDialogThreeBounce.dismiss();
                Toast.makeText(getContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void extraerMontosFirebase() {
        progressDialogThreeBounce.show();
        DatabaseReference reference = mDatabase.child("Montos");

        montosListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If "Montos" does not exist, the costs stay 0 and this listener never dismisses
                // the dialog. The user listener also won't dismiss it, because it waits for
                // montofree1060 to be above 0.
                if (snapshot.exists()) {

                    // Going through String.valueOf before parseInt accepts a value stored either
                    // as a number or as a numeric string, such as 500 or "500".
                    montofree110 = Integer.parseInt(String.valueOf(snapshot.child("free110").getValue()));

                    montofree310 = Integer.parseInt(String.valueOf(snapshot.child("free310").getValue()));

                    montofree520 = Integer.parseInt(String.valueOf(snapshot.child("free520").getValue()));

                    montofree1060 = Integer.parseInt(String.valueOf(snapshot.child("free1060").getValue()));

                    progressDialogThreeBounce.dismiss();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressDialogThreeBounce.dismiss();
                Toast.makeText(getContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * costo is fixed for this dialog instance, so all later clicks on its send button check
     * against the cost given when the dialog was opened.
     */
    private void dialogPayments(int opcion, String titulo, int costo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_request, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        AlertDialog dialog;

        Button button = view.findViewById(R.id.btn_send_solicitud);
        EditText fullnameEt = view.findViewById(R.id.form_fullname);
        EditText freefireIdEt = view.findViewById(R.id.form_id_ff);
        EditText optionSelectedEt = view.findViewById(R.id.form_option_selected);
        EditText numberEt = view.findViewById(R.id.form_contact_number);

        TextView labelFf = view.findViewById(R.id.label_ff);

        // The chosen option is prefilled so that its title is saved in the request's "option"
        // field.
        optionSelectedEt.setText(titulo);

        dialog = builder.create();
        dialog.show();

        // A transparent window background lets the layout's own background shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the game ID and the full name are required. The contact number may be
                // empty, in which case it is stored as "".
                if (!freefireIdEt.getText().toString().trim().isEmpty() && !fullnameEt.getText().toString().trim().isEmpty()) {
                    progressDialogThreeBounce.setMessage("Enviando solicitud...");
                    progressDialogThreeBounce.setCancelable(false);
                    progressDialogThreeBounce.show();

                    // The check uses the locally cached balance. With upoints 300, a cost of 250
                    // passes and a cost of 350 is refused.
                    if (upoints >= costo) {
                        // The timestamp serves both as the child key and as the "id" field, so a
                        // request can be found under its own id.
                        String timestamp = "" + System.currentTimeMillis();

                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("fullname", "" + fullnameEt.getText().toString());
                        hashMap.put("number", "" + numberEt.getText().toString().trim());
                        hashMap.put("ffid", "" + freefireIdEt.getText().toString().trim());
                        hashMap.put("option", "" + optionSelectedEt.getText().toString());
                        hashMap.put("status", "En Progreso");
                        hashMap.put("id", "" + timestamp);

                        // The request is stored at Solicitudes/uid/timestamp, so each user's
                        // requests are grouped and ordered by creation time.
                        FirebaseDatabase.getInstance().getReference().child("Solicitudes")
                                .child(String.valueOf(mAuth.getUid()))
                                .child(timestamp)
                                .setValue(hashMap)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {

                                        HashMap<String, Object> hashMap1 = new HashMap<>();
                                        // Points are deducted only after the request write
                                        // succeeds. The local value is lowered first and then
                                        // written, for example 300 minus 250 gives 50.
                                        upoints -= costo;
                                        hashMap1.put("points", upoints);

                                        FirebaseDatabase.getInstance().getReference().child("Usuarios")
                                                .child(mAuth.getUid())
                                                .updateChildren(hashMap1)
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void unused) {
                                                        Toast.makeText(getContext(), "Solicitud Enviada con éxito", Toast.LENGTH_SHORT).show();
                                                        progressDialogThreeBounce.dismiss();
                                                        // The request dialog closes only when both writes
                                                        // succeed. On any failure it stays open with the
                                                        // user's input kept.
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        // Restores the cached balance when the points write
                                                        // fails, so the next check uses the unchanged value.
                                                        // The request record written earlier stays in place.
                                                        upoints += costo;
                                                        progressDialogThreeBounce.dismiss();
                                                        Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // The request write failed, so no points were deducted and
                                        // only the progress dialog needs closing.
                                        progressDialogThreeBounce.dismiss();
                                        Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        // The progress dialog was shown before the balance check, so this branch
                        // must dismiss it as well.
                        progressDialogThreeBounce.dismiss();
                        Toast.makeText(getContext(), "Tus monedas son insuficientes", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // This branch never shows the progress dialog, so there is nothing to dismiss.
                    Toast.makeText(getContext(), "Complete todos los campos", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are removed through references to the same paths they were added on. This
        // stops callbacks arriving after the views are gone.
        mDatabase.child("Usuarios").child(mAuth.getUid()).removeEventListener(userListener);
        mDatabase.child("Montos").removeEventListener(montosListener);
    }

}
