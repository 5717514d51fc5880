/*
 * Lists participants as two-line rows, with the names on top and the intentos count underneath.
 */
package com.fennoria.diamantesff.Adapters;

import android.content.Context;

import com.fennoria.diamantesff.Models.ParticipantesModel;

import java.util.List;

public class ParticipantesAdapter extends TwoLineAdapter<ParticipantesModel> {

    public ParticipantesAdapter(Context context, List<ParticipantesModel> participantes) {
        super(context, participantes);
    }

    @Override
    String title(ParticipantesModel item) {
        return item.getNames();
    }

    @Override
    String subtitle(ParticipantesModel item) {
        // The count stays text, so "3" shows as "3 oportunidades".
        return item.getIntentos() + " oportunidades";
    }
}
