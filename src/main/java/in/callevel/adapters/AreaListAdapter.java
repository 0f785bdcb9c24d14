package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.AreaModel;

import java.util.List;

/** Spinner adapter of the address screen: each area shows its name, in the closed box and in the drop-down alike. */
public class AreaListAdapter extends ArrayAdapter<AreaModel> {

    public AreaListAdapter(Context context, int resource, List<AreaModel> objects) {
        super(context, resource, objects);
    }
}
