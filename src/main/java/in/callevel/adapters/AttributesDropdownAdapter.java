package in.callevel.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.callevel.model.productModel.AttributeValue;

import java.util.List;

public class AttributesDropdownAdapter extends ArrayAdapter<AttributeValue> {

    public AttributesDropdownAdapter(Context context, int resource, List<AttributeValue> objects) {
        super(context, resource, objects);
    }
}
