package in.callevel.holderviews;

import android.view.View;
import android.widget.LinearLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

/**
 * Holder of R.layout.title_separator_layout: a title row. The main layout carries the height and
 * border, the inner layout the background colour.
 */
public class TitleSlotViewHolder extends RecyclerViewHolders {
    public PlaceholderTextView mTitleSlot;
    public LinearLayout mTitleSlotLayout;
    public LinearLayout mTitleMainLayout;

    public TitleSlotViewHolder(View itemView) {
        super(itemView);
        mTitleSlot = itemView.findViewById(R.id.title_slot);
        mTitleSlotLayout = itemView.findViewById(R.id.title_slot_layout);
        mTitleMainLayout = itemView.findViewById(R.id.title_main_layout);
    }
}
