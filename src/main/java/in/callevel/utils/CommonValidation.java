package in.callevel.utils;

import android.content.Context;

import in.callevel.model.AddressDetails;

public class CommonValidation {

    private Context mContext;

    public CommonValidation(Context context) {
        mContext = context;
    }

    public boolean addressValidation(Context context, AddressDetails addressDetails, boolean checkState) {
        return true;
    }
}
