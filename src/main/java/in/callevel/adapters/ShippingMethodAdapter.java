package in.callevel.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.callevel.R;
import in.callevel.model.ShippingMethod;
import in.callevel.view.CheckoutActivity;

import java.util.List;

/**
 * This is the spinner adapter for shipping methods. Each entry shows the carrier title in bold,
 * then a dash and the method title.
 */
public class ShippingMethodAdapter extends ArrayAdapter<ShippingMethod> {
    Context mcontext;
    int resource;
    LayoutInflater inflater;
    List<ShippingMethod> items;
    CheckoutActivity activity;
    public ShippingMethodAdapter(Context context, int resource, List<ShippingMethod> objects) {
        super(context, resource, objects);
        this.mcontext = context;
        this.resource = resource;
        inflater = LayoutInflater.from(context);
        this.items = objects;
        activity = new CheckoutActivity();
    }

    /**
     * What is displayed in the BOX with the down arrow and in the drop down menu after an item has been selected
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View row = convertView;
        if (row == null) {
            row = this.inflater.inflate(R.layout.spinner_layout, null);
            row.setTag(holder);
        }

        /**
         * Displaying the carrier and method title of the shipping method in the BOX
         */
        holder.mCaptionText = row.findViewById(R.id.spinner_text);
        // The closed box shows one line, ellipsized at the end, so a long title cannot grow the
        // spinner.
        holder.mCaptionText.setPadding(10, 10, 100, 10);
        holder.mCaptionText.setMaxLines(1);
        holder.mCaptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext,R.color.new_address_edit_text));
        holder.mCaptionText.setTypeface(activity.robotoLight);
        // Html.fromHtml collapses the two spaces, so carrier "A" with method "B" shows as bold A
        // followed by " - B".
        holder.mCaptionText.setText(Html.fromHtml("<b>"+items.get(position).getCarrierTitle()+"</b>  - "+items.get(position).getMethodTitle()));
        return row;
    }

    /**
     * This is only for the drop down menu
     * This is the text displayed in the actual list of values
     * <p>
     * starts at position 0 - size-1
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View row = convertView;
        if (row == null) {
            // The drop-down rows use the spinner_text layout but look up the same
            // R.id.spinner_text view as the closed box.
            row = this.inflater.inflate(R.layout.spinner_text, null);
            row.setTag(holder);
        }

        holder.mCaptionText = row.findViewById(R.id.spinner_text);
        // The drop-down rows get larger padding and no line limit, so long titles wrap there
        // instead of being cut.
        holder.mCaptionText.setPadding(40, 20, 40, 20);
        holder.mCaptionText.setTextColor(ContextCompat.getColor(mcontext,R.color.new_address_edit_text));
        holder.mCaptionText.setTypeface(activity.robotoLight);
        holder.mCaptionText.setText(Html.fromHtml("<b>"+items.get(position).getCarrierTitle()+"</b>  - "+items.get(position).getMethodTitle()));
        return row;
    }


    /**
     * reference to the text displayed in the BOX
     */
    public class ViewHolder {
        TextView mCaptionText;
    }
}
