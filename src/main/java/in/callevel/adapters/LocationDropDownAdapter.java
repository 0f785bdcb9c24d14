package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.LocationModel;

import java.util.List;

public class LocationDropDownAdapter extends ArrayAdapter<LocationModel> {

    public LocationDropDownAdapter(Context context, int resource, List<LocationModel> objects) {
        super(context, resource, objects);
    }
}
