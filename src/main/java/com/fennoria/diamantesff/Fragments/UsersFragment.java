/*
 * Lists the entries under the Winners node and shows their count in the heading. onCreateView
 * shows a loading dialog, wires an adapter to a list the fragment owns, and attaches a live
 * listener. Each database change clears and refills that same list and then notifies the adapter.
 * The listener is kept in a field and removed in onDestroyView.
 */
package com.fennoria.diamantesff.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fennoria.diamantesff.Adapters.UserListAdapter;
import com.fennoria.diamantesff.Models.UsersModel;
import com.fennoria.diamantesff.R;

import java.util.ArrayList;
import java.util.List;

public class UsersFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<UsersModel> userList;
    private UserListAdapter usersAdapter;
    private EditText searchUserEt;
    private Dialog progressDialogThreeBounce;
    private TextView numGanadores;
    /**
     * Stored so onDestroyView can detach it. Otherwise it would keep updating views that no longer
     * exist.
     */
    private ValueEventListener winnersListener;

    public UsersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_users, container, false);

        // Onload dialog
        initThreeBounce();
        // Shown before the listener is attached. Every onDataChange or onCancelled path dismisses
        // it.
        progressDialogThreeBounce.show();

        recyclerView = view.findViewById(R.id.result_list);
        recyclerView.setHasFixedSize(true);
        numGanadores = view.findViewById(R.id.heading_label);
        userList = new ArrayList<>();
        // The adapter keeps this exact list instance, which is why the listener clears and refills
        // it in place instead of replacing it.
        usersAdapter = new UserListAdapter(getContext(), userList);

        recyclerView.setAdapter(usersAdapter);

        // getAllUsers
        getAllUsers();

        return view;
    }

    private void initThreeBounce() {
        progressDialogThreeBounce = new Dialog(getContext());
        progressDialogThreeBounce.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialogThreeBounce.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialogThreeBounce.setContentView(R.layout.layout_loading_three_bounce);
        progressDialogThreeBounce.setCancelable(false);
    }

    private void getAllUsers() {
        //1. Create database reference
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("Winners");

        //2. Get all data from this reference
        winnersListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                //3. Before getting data, clear list
                userList.clear();

                if (snapshot.exists()) {
                    for (DataSnapshot ds : snapshot.getChildren()) {
                        //4. Get data
                        UsersModel modelUser = ds.getValue(UsersModel.class);
                        userList.add(modelUser);
                        // Runs on every iteration, so the final heading equals the full list size.
                        // For example, 3 winners give "Ganadores (3)". The loading dialog is
                        // dismissed on the first child, and later calls have no further effect.
                        numGanadores.setText("Ganadores ("+userList.size()+")");
                        progressDialogThreeBounce.dismiss();
                    }
                } else {
                    // An absent or empty Winners node shows a count of 0 and still closes the
                    // loading dialog.
                    numGanadores.setText("Ganadores (0)");
                    progressDialogThreeBounce.dismiss();
                }

                //5. Refresh adapter
                usersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialogThreeBounce.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the same Winners reference path it was added on.
        FirebaseDatabase.getInstance().getReference("Winners").removeEventListener(winnersListener);
    }

}
