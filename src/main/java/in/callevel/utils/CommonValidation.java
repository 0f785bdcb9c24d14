package in.callevel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import in.callevel.R;
import in.callevel.model.AddressDetails;

/**
 * Checks the fields of the address form before it is sent. The first empty required field shows
 * its message and stops the check.
 */
public class CommonValidation {

    private Context mContext;

    public CommonValidation(Context context) {
        mContext = context;
    }

    /**
     * The area id is set only in area mode, where the area name stands in for the pincode.
     * checkState asks for a state of the chosen country.
     */
    public boolean addressValidation(Context context, AddressDetails addressDetails, boolean checkState) {
        int error = 0;
        if (TextUtils.isEmpty(addressDetails.getmFname())) {
            error = R.string.validation_first_name;
        } else if (TextUtils.isEmpty(addressDetails.getmLname())) {
            error = R.string.validation_last_name;
        } else if (TextUtils.isEmpty(addressDetails.getmMobileNumber())) {
            error = R.string.validation_mobile;
        } else if (TextUtils.isEmpty(addressDetails.getmStreet())) {
            error = R.string.validation_street;
        } else if (TextUtils.isEmpty(addressDetails.getmCity())) {
            error = R.string.validation_city;
        } else if (addressDetails.getmAreaId() != null && addressDetails.getmAreaId().isEmpty()) {
            error = R.string.validation_area;
        } else if (TextUtils.isEmpty(addressDetails.getmPinCode())) {
            error = R.string.validation_pincode;
        } else if (TextUtils.isEmpty(addressDetails.getmCountryId())) {
            error = R.string.validation_country;
        } else if (checkState && TextUtils.isEmpty(addressDetails.getmRegionId())) {
            error = R.string.validation_state;
        }
        if (error != 0) {
            Toast.makeText(context, context.getString(error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
