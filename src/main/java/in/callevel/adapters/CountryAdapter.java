package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.CountryModel;

import java.util.List;

/** Spinner adapter of the address screen: each country shows its name, in the closed box and in the drop-down alike. */
public class CountryAdapter extends ArrayAdapter<CountryModel> {

    public CountryAdapter(Context context, int resource, List<CountryModel> objects) {
        super(context, resource, objects);
    }
}
