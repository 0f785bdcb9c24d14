package in.callevel.holderviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

/**
 * Holder of R.layout.big_banner_layout: a list of banners or products in one home slot.
 */
public class FirstSlotViewHolder extends RecyclerViewHolders {
    public RecyclerView mFirstSlotRecyclerView;

    public FirstSlotViewHolder(View itemView) {
        super(itemView);
        mFirstSlotRecyclerView = itemView.findViewById(R.id.first_slot_recycler_view);
    }
}
