/*
 * Base for lists that show each item as a title and a subtitle in row_two_lines. A subclass only
 * says how to turn its item into the two strings. This class inflates the row, finds the text
 * views and binds them.
 */
package com.fennoria.diamantesff.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.diamantesff.R;

import java.util.List;

/** A list whose rows show two lines of text for each item. */
public abstract class TwoLineAdapter<T> extends RecyclerView.Adapter<TwoLineAdapter.Holder> {
    private final Context context;
    private final List<T> items;

    TwoLineAdapter(Context context, List<T> items) {
        this.context = context;
        // The list is stored as given, not copied, so the count and the rows follow the caller's
        // list.
        this.items = items;
    }

    /**
     * Package-private, so only subclasses in this package can supply the two strings.
     */
    abstract String title(T item);

    abstract String subtitle(T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_two_lines, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(title(items.get(position)));
        holder.subtitle.setText(subtitle(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            // Both text views are found once per row here, so binding only has to set text.
            title = view.findViewById(R.id.row_title);
            subtitle = view.findViewById(R.id.row_subtitle);
        }
    }
}
