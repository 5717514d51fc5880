/*
 * Shows a date picker dialog preset to today's date and sends the chosen date to the host
 * activity.
 */
package com.fennoria.diamantesff.Clases;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);
        // The host activity must implement DatePickerDialog.OnDateSetListener or the cast fails;
        // theme 0 uses the context's default dialog theme, and the month stays zero-based as
        // Calendar returns it.
        return new DatePickerDialog(getActivity(), 0, (DatePickerDialog.OnDateSetListener) getActivity(), y, m, d);
    }
}
