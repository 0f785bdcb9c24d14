package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.RegionModel;

import java.util.List;

public class StateAdapter extends ArrayAdapter<RegionModel> {

    public StateAdapter(Context context, int resource, List<RegionModel> objects) {
        super(context, resource, objects);
    }
}
