/*
 * Shows a single button that replaces the current screen with SpinnerActivity.
 */
package com.fennoria.diamantesff.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.fennoria.diamantesff.R;
import com.fennoria.diamantesff.SpinnerActivity;

public class EncuestasFragment extends Fragment {

    MaterialButton btnjugar;

    public EncuestasFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_encuestas, container, false);
        // The button is looked up in the freshly inflated view before that view is returned.
        btnjugar = view.findViewById(R.id.btnjugarruleta);

        btnjugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startActivity(new Intent(getContext(), SpinnerActivity.class));
                    // Finishing the host activity after the start takes this screen off the back
                    // stack, so pressing back from the spinner does not return here.
                    getActivity().finish();

            }
        });

        return view;
    }
}
