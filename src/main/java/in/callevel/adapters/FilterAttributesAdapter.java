package in.callevel.adapters;

import in.callevel.model.filterModel.FilterselectedAttributes;

import java.util.ArrayList;
import java.util.List;

public class FilterAttributesAdapter {

    public static List<FilterselectedAttributes> filterselectedAttributes = new ArrayList<>();
}
