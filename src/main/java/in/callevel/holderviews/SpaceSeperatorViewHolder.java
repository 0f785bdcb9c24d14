package in.callevel.holderviews;

import android.view.View;
import android.widget.LinearLayout;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

/**
 * Holder of R.layout.space_seperator_layout: an empty gap whose height the slot sets.
 */
public class SpaceSeperatorViewHolder extends RecyclerViewHolders {
    public LinearLayout mSpaceSeperatorLayout;

    public SpaceSeperatorViewHolder(View itemView) {
        super(itemView);
        mSpaceSeperatorLayout = itemView.findViewById(R.id.space_seperator_layout);
    }
}
