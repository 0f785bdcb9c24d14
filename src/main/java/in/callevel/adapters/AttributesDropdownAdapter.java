/*
 * Shows each product variant in a spinner by its label, in both the closed box and the open list,
 * on views that the base adapter inflates or recycles.
 */
package in.callevel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.model.productModel.AttributeValue;

import java.util.List;

/**
 * The variants of a product in a spinner, shown by their labels (the value is the variant SKU).
 */
public class AttributesDropdownAdapter extends ArrayAdapter<AttributeValue> {

    public AttributesDropdownAdapter(Context context, int resource, List<AttributeValue> objects) {
        super(context, resource, objects);
        // The open list uses the spinner_text layout, while the closed box keeps the resource
        // passed to the constructor.
        setDropDownViewResource(R.layout.spinner_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The base adapter fills the view with the item's toString text; overwriting it here shows
        // the label instead.
        view.setText(getItem(position).getLabel());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getLabel());
        return view;
    }
}
