package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.CountryModel;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryModel> {

    public CountryAdapter(Context context, int resource, List<CountryModel> objects) {
        super(context, resource, objects);
    }
}
