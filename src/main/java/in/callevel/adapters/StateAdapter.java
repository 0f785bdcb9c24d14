package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.RegionModel;

import java.util.List;

/** Spinner adapter of the address screen: each state shows its name, in the closed box and in the drop-down alike. */
public class StateAdapter extends ArrayAdapter<RegionModel> {

    public StateAdapter(Context context, int resource, List<RegionModel> objects) {
        super(context, resource, objects);
    }
}
