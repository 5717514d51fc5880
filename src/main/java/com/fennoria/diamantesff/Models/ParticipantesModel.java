/*
 * Holds a participant's names and intentos as text; nothing in the class assigns them.
 */
package com.fennoria.diamantesff.Models;

public class ParticipantesModel {
    private String names;
    private String intentos;

    public ParticipantesModel() {
    }

    public String getNames() {
        return names;
    }

    public String getIntentos() {
        return intentos;
    }
}
