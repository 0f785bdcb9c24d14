package in.callevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.model.CountryModel;

import java.util.List;

/**
 * Spinner adapter of the address screen: each country shows its name, in the closed box and in the
 * drop-down alike.
 */
public class CountryAdapter extends ArrayAdapter<CountryModel> {

    private int mResource;
    private LayoutInflater mInflater;

    public CountryAdapter(Context context, int resource, List<CountryModel> objects) {
        super(context, resource, objects);
        mResource = resource;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return nameView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return nameView(position, convertView, parent);
    }

    private View nameView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
        TextView name = row.findViewById(R.id.spinner_text);
        name.setText(getItem(position).getFullNameLocale());
        return row;
    }
}
