/*
 * Lists users as two-line rows, with the user's name on top and their option text below.
 */
package com.fennoria.diamantesff.Adapters;

import android.content.Context;

import com.fennoria.diamantesff.Models.UsersModel;

import java.util.List;

public class UserListAdapter extends TwoLineAdapter<UsersModel> {

    public UserListAdapter(Context context, List<UsersModel> users) {
        super(context, users);
    }

    @Override
    String title(UsersModel item) {
        return item.getName();
    }

    @Override
    String subtitle(UsersModel item) {
        return item.getOption();
    }
}
