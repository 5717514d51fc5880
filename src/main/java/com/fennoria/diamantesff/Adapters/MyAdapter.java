/*
 * Feeds a RecyclerView a mixed list of mode entries and native ads, and picks each row's layout by
 * the element's runtime type. A list arrives through setList or setObject. getItemViewType tags
 * each position, onCreateViewHolder inflates item_ad or item_mode to match, and onBindViewHolder
 * fills the row from the same element.
 */
package com.fennoria.diamantesff.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.diamantesff.Clases.ItemClass;
import com.fennoria.diamantesff.R;
import com.fennoria.diamantesff.Views.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/** The game modes, with native ads between them once they have arrived. */
public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    /**
     * Elements must be ItemClass or NativeAd, because binding casts anything that is not a
     * NativeAd to ItemClass.
     */
    private List<Object> items = new ArrayList<>();

    public void setList(ArrayList<ItemClass> list) {
        // Copies the modes, so later changes to the caller's list are not seen here.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setObject(ArrayList<Object> objects) {
        // Keeps the caller's list itself, not a copy.
        items = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Three modes followed by an ad give TYPE_ITEM for positions 0 to 2 and TYPE_AD for
        // position 3.
        return items.get(position) instanceof NativeAd ? TYPE_AD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_ad : R.layout.item_mode;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // ViewHolder is abstract, so an empty subclass just wraps the view, and binding looks up
        // the child views each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof NativeAd) {
            ((TemplateView) view).setNativeAd((NativeAd) item);
        } else {
            ItemClass mode = (ItemClass) item;
            ((ImageView) view.findViewById(R.id.item_image)).setImageResource(mode.getImage());
            ((TextView) view.findViewById(R.id.item_title)).setText(mode.getTitle());
            ((TextView) view.findViewById(R.id.item_description)).setText(mode.getDescription());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
