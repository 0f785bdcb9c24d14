package in.callevel.holderviews;

import android.view.View;
import android.widget.LinearLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

/**
 * Holder of R.layout.text_content_layout: a block of text. The main layout carries the height and
 * border, the inner layout the background colour.
 */
public class TextSlotViewHolder extends RecyclerViewHolders {
    public PlaceholderTextView mTextContent;
    public LinearLayout mTextMainLayout;
    public LinearLayout mTextContentLayout;

    public TextSlotViewHolder(View itemView) {
        super(itemView);
        mTextContent = itemView.findViewById(R.id.text_content);
        mTextMainLayout = itemView.findViewById(R.id.text_main_layout);
        mTextContentLayout = itemView.findViewById(R.id.text_slot_layout);
    }
}
