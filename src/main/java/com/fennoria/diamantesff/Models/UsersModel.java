/*
 * Holds a user's name and option text, read-only; nothing in the class assigns them.
 */
package com.fennoria.diamantesff.Models;

public class UsersModel {
    private String name;
    private String option;

    public UsersModel() {
    }

    public String getName() {
        return name;
    }

    public String getOption() {
        return option;
    }
}
