/*
 * Finds the seller list RecyclerView once, when the holder is built, so binding code reaches it
 * through mSellerList without another lookup.
 */
package in.callevel.holderviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

/**
 * Holder of R.layout.seller_list_layout: the list of seller groups.
 */
public class SellerGridViewHolder extends RecyclerViewHolders {
    public RecyclerView mSellerList;

    public SellerGridViewHolder(View itemView) {
        super(itemView);
        mSellerList = itemView.findViewById(R.id.seller_list_recycler_view);
    }
}
