package in.callevel.holderviews;

import android.view.View;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

/**
 * Holder of R.layout.line_separator_layout: the view that draws the separator line.
 */
public class LineSeparatorViewHolder extends RecyclerViewHolders {
    public View mView;

    public LineSeparatorViewHolder(View itemView) {
        super(itemView);
        mView = itemView.findViewById(R.id.line_separator_view);
    }
}
