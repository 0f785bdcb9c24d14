package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.AreaModel;

import java.util.List;

public class AreaListAdapter extends ArrayAdapter<AreaModel> {

    public AreaListAdapter(Context context, int resource, List<AreaModel> objects) {
        super(context, resource, objects);
    }
}
