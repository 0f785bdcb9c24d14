/*
 * A view holder with no fields of its own, for adapters that look up their views at bind time.
 */
package in.callevel.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolders extends RecyclerView.ViewHolder {

    public RecyclerViewHolders(View itemView) {
        super(itemView);
    }
}
