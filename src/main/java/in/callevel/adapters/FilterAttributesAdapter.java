/*
 * Each bind rebuilds the check boxes of one attribute row and sets each tick from the shared
 * static selection, so ticks survive recycling and are seen by every instance of the adapter. Tick
 * changes go through selectValue and unselectValue. Both find entries with selectedAttribute and
 * selectedValue, which compare the attribute code and the value string.
 */
package in.callevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.model.filterModel.FilterAttribute;
import in.callevel.model.filterModel.FilterChildModel;
import in.callevel.model.filterModel.FilterselectedAttributes;
import in.callevel.model.filterModel.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per filter attribute with a check box per value. Ticks are kept in the static
 * filterselectedAttributes (one entry per attribute code, dropped when its last value is
 * unticked; price ranges are a single choice), which ProductlistActivity sends to
 * getFilteredProducts.
 */
public class FilterAttributesAdapter extends RecyclerView.Adapter<FilterAttributesAdapter.FilterViewHolder> {

    /**
     * Being static, the selection outlives any one adapter, and each attribute code has at most
     * one entry because selectValue reuses an existing entry.
     */
    public static List<FilterselectedAttributes> filterselectedAttributes = new ArrayList<>();
    private Context mContext;
    private List<FilterAttribute> mAttributes;

    public FilterAttributesAdapter(Context context, List<FilterAttribute> attributes) {
        mContext = context;
        mAttributes = attributes;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.filter_attributes_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterAttribute attribute = mAttributes.get(position);
        holder.mAttributeName.setText(attribute.getName());
        // Recycled rows still hold the previous attribute's boxes, so they are cleared before the
        // new boxes are added.
        holder.mValuesLayout.removeAllViews();
        // An attribute with no value list shows only its name.
        if (attribute.getValue() == null) {
            return;
        }
        for (final Value value : attribute.getValue()) {
            CheckBox checkBox = new CheckBox(mContext);
            // For example, label "Red" with count 4 gives "Red (4)".
            checkBox.setText(value.getLabel() + " (" + value.getCount() + ")");
            final String keyName = attribute.getAttribute_code();
            // The tick is restored before the listener is attached, so restoring it does not fire
            // the listener and add the value a second time.
            checkBox.setChecked(selectedValue(keyName, value.getValue()) != null);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // One price range at most: getFilteredProducts sends one range per attribute
                        ViewGroup values = (ViewGroup) buttonView.getParent();
                        // The loop runs only for "price". Unticking a sibling fires that sibling's
                        // listener, which removes its value before this one is added. For example,
                        // with 0-100 ticked, ticking 100-200 removes 0-100, drops the empty price
                        // entry, and then selectValue creates the entry again holding 100-200.
                        for (int i = 0; keyName.equals("price") && i < values.getChildCount(); i++) {
                            if (values.getChildAt(i) != buttonView) {
                                ((CheckBox) values.getChildAt(i)).setChecked(false);
                            }
                        }
                        // If this is the attribute's first ticked value, a new entry is created
                        // for it.
                        selectValue(keyName, value.getValue());
                    } else {
                        unselectValue(keyName, value.getValue());
                    }
                }
            });
            holder.mValuesLayout.addView(checkBox);
        }
    }

    @Override
    public int getItemCount() {
        return mAttributes.size();
    }

    /**
     * Linear search by attribute code; returns null when no value of that attribute is ticked.
     */
    private FilterselectedAttributes selectedAttribute(String keyName) {
        for (FilterselectedAttributes selected : filterselectedAttributes) {
            if (selected.getKeyName().equals(keyName)) {
                return selected;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no entry or the value string is not among its ticked
     * values.
     */
    private FilterChildModel selectedValue(String keyName, String value) {
        FilterselectedAttributes selected = selectedAttribute(keyName);
        if (selected != null) {
            for (FilterChildModel child : selected.getmValueList()) {
                if (child.getValue().equals(value)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * A new child is appended for each tick, and the entry is created only when missing, so the
     * list keeps one entry per code.
     */
    private void selectValue(String keyName, String value) {
        FilterselectedAttributes selected = selectedAttribute(keyName);
        if (selected == null) {
            selected = new FilterselectedAttributes();
            selected.setKeyName(keyName);
            selected.setmValueList(new ArrayList<FilterChildModel>());
            filterselectedAttributes.add(selected);
        }
        FilterChildModel child = new FilterChildModel();
        child.setValue(value);
        selected.getmValueList().add(child);
    }

    /**
     * Removes the child that selectedValue found and drops the entry once its list is empty, so
     * the selection holds only attributes with at least one ticked value.
     */
    private void unselectValue(String keyName, String value) {
        FilterselectedAttributes selected = selectedAttribute(keyName);
        selected.getmValueList().remove(selectedValue(keyName, value));
        if (selected.getmValueList().isEmpty()) {
            filterselectedAttributes.remove(selected);
        }
    }

    /**
     * Holds the attribute name label and the layout that the check boxes are added to.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView mAttributeName;
        public LinearLayout mValuesLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            mAttributeName = itemView.findViewById(R.id.filter_attribute_name);
            mValuesLayout = itemView.findViewById(R.id.filter_values_layout);
        }
    }
}
