/*
 * Shows store locations in a spinner, naming each one in both the closed box and the open list by
 * the field chosen in the saved location type. The type is read once when the adapter is created,
 * so a later change to the preference only shows in a new adapter.
 */
package in.callevel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.callevel.model.LocationModel;
import in.callevel.utils.SharedPreference;

import java.util.List;

/** Store locations in a spinner, each shown by the field the store picks by (pref "LocationType"). */
public class LocationDropDownAdapter extends ArrayAdapter<LocationModel> {

    private String mLocationType;

    public LocationDropDownAdapter(Context context, int resource, List<LocationModel> objects) {
        super(context, resource, objects);
        // Read once here, then compared in locationName for every view that is drawn.
        mLocationType = SharedPreference.getInstance().getString(context, "LocationType");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // Overwrites the toString text that the base adapter sets with the chosen location field.
        textView.setText(locationName(getItem(position)));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(locationName(getItem(position)));
        return textView;
    }

    /**
     * Maps "country", "state", "city" and "zipcode" to the matching field, and any other type to
     * the location field. For example, type "state" shows the region name.
     */
    private String locationName(LocationModel locationModel) {
        if (mLocationType.equals("country")) {
            return locationModel.getCountryName();
        } else if (mLocationType.equals("state")) {
            return locationModel.getRegionName();
        } else if (mLocationType.equals("city")) {
            return locationModel.getCity();
        } else if (mLocationType.equals("zipcode")) {
            return locationModel.getZipCode();
        }
        return locationModel.getLocation();
    }
}
