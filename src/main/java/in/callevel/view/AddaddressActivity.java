/*
 * Collects, validates and submits a customer address form on Android. onCreate reads stored flags
 * for mobile login, area-based addresses and the marketplace store. initializedLayout then binds
 * the views, requests the country list and prefills the form from a saved "edit_address_details"
 * JSON, from intent extras or from the stored customer profile. Picking a country rebuilds the
 * state spinner from that country's regions, and picking a state rebuilds the area spinner when
 * area addresses are on, so the id and name fields always follow the spinners. Submit builds an
 * AddressDetails from the fields, validates it, and either updates an existing address through
 * CustomerController or adds one through CheckoutController, keeping JSON copies in
 * SharedPreference. successResponse then chooses the next screen from mDefaultAddress and the
 * stored "from" value.
 */
package in.callevel.view;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.AreaListAdapter;
import in.callevel.adapters.CountryAdapter;
import in.callevel.adapters.StateAdapter;
import in.callevel.controllers.CheckoutController;
import in.callevel.controllers.CustomerController;
import in.callevel.model.AddressDetails;
import in.callevel.model.AreaModel;
import in.callevel.model.CountryModel;
import in.callevel.model.RegionModel;
import in.callevel.model.customerModel.CustomerProfile;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CommonValidation;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.InternetCheck;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles every clickable control itself through onClick, switching on the view id.
 */
public class AddaddressActivity extends BaseActivity implements View.OnClickListener {

    private Boolean mRequestingLocationUpdates;
    private Bundle mBundle;
    private Spinner mStateSpinner, mCountrySpinner, mAreaSpinner;
    private LinearLayout mStateLayout, mCountryLayout,mAreaLayout;
    private EditText mNameEdit, mLastNameEdit, mEmailEdit, mMobileEdit, mStreetEdit, mPincodeEdit, mCityEdit, mAddressTypeEdit;
    private PlaceholderTextView mNewAddressLabel, mNameLabel, mLastNameLabel, mEmailLabel, mMobileLabel, mStreetLabel, mPincodeLabel,
            mCityLabel, mCountryLabel, mAreaLabel, mStateLabel,mAddressTypeLabel,mAddressTypeExampleLable;
    private PlaceholderTextView mCancel, mSubmit, mCountryCode;
    private LinearLayout mEmailLayout;
    private ImageView mStateImg,mAreaImg, mCountryImg, mLocationMarkerImg;
    private AppCompatCheckBox mDefaultCheckBox;
    /**
     * Targets used to preselect spinners. countrySelected may hold a country id (from the edit
     * JSON) or a display name (from map extras or the geocoder), so countrySpinner compares
     * against both. stateSelected is compared only with region names.
     */
    private String stateSelected = "", countrySelected = "";
    /**
     * mAreaId and mAreaName start as "" so areaSpinner can compare against them before any area is
     * chosen. With mAreaId "" the area prompt, whose id is also "", matches at index 0.
     */
    private String mCountryId, mRegionId, mAreaId = "", mAreaName = "", mCountryName, mRegionName, mFirstName, mLastName, mStreet, mCity, mPinCode, mPhone,mAddressType;
    /**
     * mEditAddr stays null for a new address and becomes non-null once the edit JSON supplies
     * "edit". That switches submit to sendCustomerAddress and the button text to save changes.
     * mDefaultAddress is compared with "fromDefault", "fromDefaultEdit" and "newAddress" to pick
     * prefill, submit and navigation behaviour.
     */
    private String mIdAddress, mDefaultAddress, mRegionCode, mEditAddr = null;
    private CheckoutController checkoutController;
    private CustomerController customerController;
    private CustomerProfile customerProfile;
    private List<AreaModel> mAreaList;
    private ScrollView mMainLayout;
    /**
     * Passed to the add or update calls. It comes from preferences (marketplace) or the intent
     * extra, then may be overwritten by the edit JSON and by the checkbox. When true the checkbox
     * is hidden.
     */
    private boolean isDefault;
    /**
     * Nothing here sets this to true, so addressValidation always receives true as its last
     * argument.
     */
    private boolean mIsStateEdit = false;
    private Boolean isArea, isMobileLogin, isStoreMarketPlace;
    /**
     * Set only from the edit JSON; they stay 0 for a new address and are forwarded to
     * addressUpdate.
     */
    private int storeId, websiteId;

    /**
     * Backs the country spinner, so spinner position i is sCountryModels.get(i). It starts empty
     * and is replaced by countrySuccess or countryFailure.
     */
    public List<CountryModel> sCountryModels = new ArrayList<>();
    AddressDetails addressDetails;
    private LinearLayout mPinCodeLayout, mCountryCodeLayout,mAddressTypeLayout;
    private LinearLayout mAreaInnerLayout,mStateInnerLayout,mCountryInnerLayout;


    /**
     * Filled by reverse geocoding in updateLocationUI, then copied into the street, city and pin
     * code fields.
     */
    private String mAddressStr, mCityStr, mStateStr, mCountryStr, mPinCodeStr;


    /**
     * A value of 0.0 marks "no location known". These are sent as strings in marketplace submits
     * and passed to the map screen.
     */
    private double mLatitude = 0.0, mLongitude = 0.0;
    /**
     * EDIT_LOCATION is the request code onActivityResult accepts for location results.
     */
    private int MAP_ADDRESS_FLAG = 100, EDIT_LOCATION = 103;

    /**
     * Marketplace-only free-text label read from the edit JSON ("user_address_type") and shown in
     * mAddressTypeEdit.
     */
    private String mUserAddressType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        // The three flags are read before any layout work, because initializedLayout and
        // loadEditValues branch on them.
        isMobileLogin = SharedPreference.getInstance().getBoolean(AddaddressActivity.this, "login_by_mobile_number");
        isArea = SharedPreference.getInstance().getBoolean(AddaddressActivity.this, "is_area_address");
        isStoreMarketPlace = SharedPreference.getInstance().getBoolean(AddaddressActivity.this, "is_market_place_store_list");
        initToolBar();
        sendGoogleAnalytics("New Address Screen");
        initNetworkError();
        mToolbarTitle.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.addNewAddressText));
        mToolbarTitle.setVisibility(View.VISIBLE);
        mCartIcon.setVisibility(View.GONE);
        mSearchIcon.setVisibility(View.GONE);
        // Marketplace stores keep the default flag in preferences. Other stores take the
        // "isDefault" extra, falling back to false when the intent has no extras.
        if(isStoreMarketPlace) {
            isDefault = SharedPreference.getInstance().getBoolean(AddaddressActivity.this, "isDefault");
        }else
        isDefault = getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("isDefault", false) : false;
        mMainLayout = findViewById(R.id.main_layout);
        // Runs last so isDefault and the flags are already set when setVariablesProperties calls
        // showHideCheckBox.
        initializedLayout();
    }

    /**
     * Binds and configures the form only when a connection is available. Otherwise it shows the
     * network error layout, whose retry button calls this method again. While offline the view
     * fields stay null, which is why the checkbox listener below is guarded.
     */
    private void initializedLayout() {
        if (InternetCheck.isInternetOn(AddaddressActivity.this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);

            // New controllers are created on every successful run, including runs started from the
            // retry button.
            checkoutController = new CheckoutController(AddaddressActivity.this);
            customerController = new CustomerController(AddaddressActivity.this);
            mStateSpinner = findViewById(R.id.state_spinner);
            mCountrySpinner = findViewById(R.id.country_spinner);
            mStateLayout = findViewById(R.id.state_layout);
            mCountryLayout = findViewById(R.id.country_layout);
            mEmailLayout = findViewById(R.id.email_layout);

            mNewAddressLabel = findViewById(R.id.addnew_address_label);
            mNameLabel = findViewById(R.id.new_address_name);
            mLastNameLabel = findViewById(R.id.new_address_lastname);
            mEmailLabel = findViewById(R.id.new_address_email);
            mMobileLabel = findViewById(R.id.new_address_mobile);
            mStreetLabel = findViewById(R.id.new_address_street);
            mPincodeLabel = findViewById(R.id.new_address_pincode);
            mCityLabel = findViewById(R.id.new_address_city);
            mStateLabel = findViewById(R.id.new_address_state);
            mCountryLabel = findViewById(R.id.new_address_country);
            mAreaLabel = findViewById(R.id.new_address_area);
            mCancel = findViewById(R.id.new_address_cancel);
            mSubmit = findViewById(R.id.new_address_submit);

            mNameEdit = findViewById(R.id.new_address_nameEdit);
            mLastNameEdit = findViewById(R.id.new_address_lastnameEdit);
            mEmailEdit = findViewById(R.id.new_address_emailEdit);
            mMobileEdit = findViewById(R.id.new_address_mobileEdit);
            mStreetEdit = findViewById(R.id.new_address_streetEdit);
            mPincodeEdit = findViewById(R.id.new_address_pincodeEdit);
            mCityEdit = findViewById(R.id.new_address_cityEdit);
            mStateImg = findViewById(R.id.state_img);
            mCountryImg = findViewById(R.id.country_img);
            mAreaImg =  findViewById(R.id.area_img);
            mDefaultCheckBox = findViewById(R.id.default_address);
            mCountryCode = findViewById(R.id.country_code);
            mCountryCodeLayout = findViewById(R.id.country_code_lay);
            mAreaLayout = findViewById(R.id.area_layout);
            mPinCodeLayout = findViewById(R.id.pincode_layout);
            mAreaSpinner = findViewById(R.id.area_spinner);
            mLocationMarkerImg = findViewById(R.id.location_marker);
            mAddressTypeEdit=findViewById(R.id.new_address_typeEdit);
            mAddressTypeLabel=findViewById(R.id.new_address_type);
            mAddressTypeLayout=findViewById(R.id.address_type_layout);

            mAddressTypeExampleLable=findViewById(R.id.address_type_example);
            mAreaInnerLayout = findViewById(R.id.area_inner_layout);
            mStateInnerLayout= findViewById(R.id.state_inner_layout);
            mCountryInnerLayout=findViewById(R.id.country_inner_layout);


            // Email is never editable here; it is filled from the stored customer profile.
            mEmailEdit.setEnabled(false);
            mEmailEdit.setBackgroundColor(Color.parseColor(CustomBackground.mWhiteColor));
            // For mobile-number logins the phone comes from the profile's custom attributes, so it
            // is locked and the country code row is shown.
            if (isMobileLogin) {
                mMobileEdit.setEnabled(false);
                mMobileEdit.setBackgroundColor(Color.parseColor(CustomBackground.mWhiteColor));
                mCountryCodeLayout.setVisibility(View.VISIBLE);
            }
            // In area mode the area spinner replaces the pin code field, and at submit the chosen
            // area name is written into the pin code.
            if (isArea) {
                mAreaLayout.setVisibility(View.VISIBLE);
                mPinCodeLayout.setVisibility(View.GONE);
            }else {
                mAreaLayout.setVisibility(View.GONE);
                mPinCodeLayout.setVisibility(View.VISIBLE);
            }


            // A blank AddressDetails exists before the first submit, so getLocationFromAddress has
            // an object to read.
            addressDetails = new AddressDetails();

            // The countries request is made before prefilling; loadEditValues may call
            // countrySpinner while sCountryModels is still the empty initial list.
            checkoutController.getCountries();
            // Must run before loadEditValues, because the edit path overwrites mNewAddressLabel's
            // text and would otherwise be reset to the add-new title.
            setVariablesProperties();

            loadEditValues();
            mCancel.setOnClickListener(this);
            mSubmit.setOnClickListener(this);
            mStateImg.setOnClickListener(this);
            mCountryImg.setOnClickListener(this);
            mAreaImg.setOnClickListener(this);
            mLocationMarkerImg.setOnClickListener(this);
            // In marketplace stores, city, pin code, state, country and area are locked and greyed
            // out. They come from the location marker, which opens the map screen through
            // updateLocationUI.
            if(isStoreMarketPlace){
                mLocationMarkerImg.setVisibility(View.VISIBLE);
                mAddressTypeLayout.setVisibility(View.VISIBLE);
                mStreetEdit.setPadding(20,0,150,0);
                //Set Background
                mCityEdit.setBackgroundResource(R.drawable.background_edittext_disable);
                mStateInnerLayout.setBackgroundResource(R.drawable.background_edittext_disable);
                mCountryInnerLayout.setBackgroundResource(R.drawable.background_edittext_disable);
                mAreaInnerLayout.setBackgroundResource(R.drawable.background_edittext_disable);
                mPincodeEdit.setBackgroundResource(R.drawable.background_edittext_disable);

                mStateImg.setBackgroundColor(getResources().getColor(R.color.keyfeature_viewline_color));
                mCountryImg.setBackgroundColor(getResources().getColor(R.color.keyfeature_viewline_color));
                mAreaImg.setBackgroundColor(getResources().getColor(R.color.keyfeature_viewline_color));


                //Set disable
                mCityEdit.setEnabled(false);
                mPincodeEdit.setEnabled(false);

                mStateSpinner.setEnabled(false);
                mAreaSpinner.setEnabled(false);
                mCountrySpinner.setEnabled(false);

                mStateImg.setEnabled(false);
                mAreaImg.setEnabled(false);
                mCountryImg.setEnabled(false);


            }else {
                mAddressTypeLayout.setVisibility(View.GONE);
                mLocationMarkerImg.setVisibility(View.GONE);
            }
        } else {
            iOSProgressHide();
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry handler shows progress again and repeats the whole initialization,
            // including the countries request.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOSProgressShow();
                    initializedLayout();
                }
            });
        }

        // the checkbox is only looked up once the layout has been initialized online
        if (mDefaultCheckBox != null) {
            // The checkbox only mirrors its state into isDefault; the value is read later by the
            // submit paths.
            mDefaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isDefault=true;
                    } else {
                        isDefault=false;
                    }
                    Log.e("is", "deeeefault" + isDefault);
                }
            });
        }


    }




    /**
     * Applies localized texts from AppConstants.getTextString, fonts and colors to labels, buttons
     * and inputs. It finishes by showing or hiding the default checkbox from the current
     * isDefault.
     */
    private void setVariablesProperties() {
        CustomBackground.setTextBackground(mSubmit, AppConstants.getTextString(AddaddressActivity.this, AppConstants.submitText), robotoMedium);
        CustomBackground.setTextPropertyWithColor(mNewAddressLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.addNewAddressText), robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(mNameLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressFirstnameText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mLastNameLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressLastnameText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mEmailLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.emailText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mMobileLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressMobileText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mStreetLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressStreetText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mPincodeLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressPincodetext), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mAddressTypeLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.addressType), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mCityLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressCityText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mStateLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressStateText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mAddressTypeExampleLable, AppConstants.getTextString(AddaddressActivity.this, AppConstants.addressTypeExample), robotoItalic, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mCountryLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressCountryText), robotoLight, CustomBackground.mDKGrayColor);
        CustomBackground.setTextPropertyWithColor(mAreaLabel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.areaText), robotoLight, CustomBackground.mDKGrayColor);

        CustomBackground.setTextPropertyWithColor(mCancel, AppConstants.getTextString(AddaddressActivity.this, AppConstants.cancelText), robotoMedium, CustomBackground.mThemeColor1);

        CustomBackground.setCancelButtonBackground(mCancel, CustomBackground.mThemeColor1);
        mNameEdit.setTypeface(robotoLight);
        mLastNameEdit.setTypeface(robotoLight);
        mEmailEdit.setTypeface(robotoLight);
        mMobileEdit.setTypeface(robotoLight);
        mStreetEdit.setTypeface(robotoLight);
        mPincodeEdit.setTypeface(robotoLight);
        mCityEdit.setTypeface(robotoLight);
        mAddressTypeEdit.setTypeface(robotoLight);
        CustomBackground.setCheckBoxColor(mDefaultCheckBox, AppConstants.getTextString(this, AppConstants.sameShippinBillingAddressText), robotoRegular);
        showHideCheckBox(isDefault);
    }

    /**
     * true hides the "same shipping and billing" checkbox and false shows it. This runs again
     * after the edit JSON replaces isDefault.
     */
    public void showHideCheckBox(boolean isDefaultAddress) {
        if (isDefaultAddress) {
            mDefaultCheckBox.setVisibility(View.GONE);
        } else {
            mDefaultCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_address_cancel:
                finish();
                break;
            case R.id.new_address_submit:
                // Progress is shown before validation; both submit paths hide it themselves when
                // validation fails.
                iOSProgressShow();
                // A non-null mEditAddr means loadEditValues found an edit JSON, so the existing
                // address is updated instead of added.
                if (mEditAddr != null) {
                    Log.e("sendCustomerAddress", "sendCustomerAddress");
                    sendCustomerAddress();
                } else {
                    Log.e("guestcheckout", "checkoutttt");
                    guestCheckOut();
                }
                break;
            case R.id.state_img:
                mStateSpinner.performClick();
                break;
            case R.id.area_img:
                mAreaSpinner.performClick();
                break;


            case R.id.country_img:
                mCountrySpinner.performClick();
                break;
            // Uses the last known coordinates: marketplace stores open the map picker, other
            // stores reverse geocode into the fields.
            case R.id.location_marker:
                Log.e("mLat123", "mLng " + mLatitude + "  " + mLongitude);
                updateLocationUI(mLatitude, mLongitude);
                break;
            default:
                break;
        }
    }


    /**
     * Builds an AddressDetails from the form and routes it by mAddressType and mDefaultAddress. It
     * may store local JSON copies, call addAddressCall, or go straight to successResponse.
     */
    private void guestCheckOut() {
        String customerJson = SharedPreference.getInstance().getString(AddaddressActivity.this, "customer_info");
        customerProfile = MyApplication.getGsonInstance().fromJson(customerJson, CustomerProfile.class);
        if (customerProfile != null) {
            mEmailEdit.setText(customerProfile.getEmail() + " ");
        }

        addressDetails = new AddressDetails();
        addressDetails.setmFname(mNameEdit.getText().toString().trim());
        addressDetails.setmLname(mLastNameEdit.getText().toString().trim());
        addressDetails.setmEmail(mEmailEdit.getText().toString().trim());
        addressDetails.setmMobileNumber(mMobileEdit.getText().toString().trim());
        addressDetails.setmStreet(mStreetEdit.getText().toString().trim());
        addressDetails.setmCity(mCityEdit.getText().toString().trim());
        addressDetails.setmPinCode(mPincodeEdit.getText().toString().trim());
        addressDetails.setmCountryName(mCountryName);
        addressDetails.setmCountryId(mCountryId);
        addressDetails.setmRegionName(mRegionName);
        addressDetails.setmRegionId(mRegionId);
        addressDetails.setmRegionCode(mRegionCode);
        // In area mode the pin code is overwritten with the area name, so the stored postcode is
        // the area name; loadEditValues reads it back that way.
        if(isArea){
            addressDetails.setmAreaId(mAreaId);
            addressDetails.setmAreaName(mAreaName);
            addressDetails.setmPinCode(mAreaName);
        }
        if(isStoreMarketPlace){
            addressDetails.setmLatitude(""+mLatitude);
            addressDetails.setmLongitude(""+mLongitude);
            addressDetails.setmAddressType(mAddressTypeEdit.getText().toString().trim());
        }
        // When a shipping or billing type was requested, "from" is set to "checkout" and isDefault
        // is forced to false. The JSON is stored under the matching key, and any other type value
        // is stored nowhere but still submitted.
        if (mAddressType != null && !mAddressType.equals("")) {
            if (new CommonValidation(AddaddressActivity.this).addressValidation(AddaddressActivity.this, addressDetails, !mIsStateEdit)) {
                String addressDetailsStr = MyApplication.getGsonInstance().toJson(addressDetails);
                SharedPreference.getInstance().saveString(AddaddressActivity.this, "from", "checkout");
                isDefault = false;
                if (mAddressType.equals("shipping")){
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "shippingAddress", addressDetailsStr);
                }

                else if (mAddressType.equals("billing")){
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "billingAddress", addressDetailsStr);
                }

                checkoutController.addAddressCall(addressDetails, isDefault);
            } else {
                iOSProgressHide();
            }
        } else {
            // Without a requested type, mDefaultAddress decides. "fromDefault" only calls the
            // server; any other non-empty value stores the JSON as both billing and shipping and
            // finishes locally; null or empty stores it and also calls the server.
            if (new CommonValidation(AddaddressActivity.this).addressValidation(AddaddressActivity.this, addressDetails, !mIsStateEdit)) {

                Log.e("is", "deeeefault address" + mDefaultAddress);
                if (mDefaultAddress != null && !mDefaultAddress.equals("")) {

                    if (mDefaultAddress.equals("fromDefault")) {
                        Log.e("is Defaultt", "" + isDefault);
                        checkoutController.addAddressCall(addressDetails, isDefault);
                    } else {
                        Log.e("is", "deeeefault123 address" + mDefaultAddress);
                        String addressDetailsStr = MyApplication.getGsonInstance().toJson(addressDetails);
                        SharedPreference.getInstance().saveString(AddaddressActivity.this, "billingAddress", addressDetailsStr);
                        SharedPreference.getInstance().saveString(AddaddressActivity.this, "shippingAddress", addressDetailsStr);
                        successResponse();
                    }
                } else {
                    Log.e("is", "deeeefault address1111" + mDefaultAddress);
                    String addressDetailsStr = MyApplication.getGsonInstance().toJson(addressDetails);
                    // In pickup mode the shipping copy is left untouched and only billing is
                    // replaced.
                    if(!SharedPreference.getInstance().getBoolean(AddaddressActivity.this,"isPickup")) {
                        SharedPreference.getInstance().saveString(AddaddressActivity.this, "shippingAddress", addressDetailsStr);
                    }
                    SharedPreference.getInstance().saveString(AddaddressActivity.this, "billingAddress", addressDetailsStr);
                    Log.e("is", " Defaultt" + isDefault);
                    checkoutController.addAddressCall(addressDetails, isDefault);
                }
                // Logged once for every valid submit in the no-type branch, whichever of its three
                // sub-branches ran.
                eventGoogleAnalytics("Address", "Added");
            } else {
                iOSProgressHide();
            }
        }
    }

    /**
     * Edit path: builds the same AddressDetails as guestCheckOut, but the email comes from the
     * stored "username" preference rather than the disabled field. It then updates the address by
     * mIdAddress, storeId and websiteId without storing any local copy.
     */
    private void sendCustomerAddress() {
        addressDetails = new AddressDetails();
        addressDetails.setmFname(mNameEdit.getText().toString().trim());
        addressDetails.setmLname(mLastNameEdit.getText().toString().trim());
        addressDetails.setmEmail(SharedPreference.getInstance().getString(AddaddressActivity.this, "username"));
        addressDetails.setmMobileNumber(mMobileEdit.getText().toString().trim());
        addressDetails.setmStreet(mStreetEdit.getText().toString().trim());
        addressDetails.setmCity(mCityEdit.getText().toString().trim());
        addressDetails.setmPinCode(mPincodeEdit.getText().toString().trim());
        addressDetails.setmCountryName(mCountryName);
        addressDetails.setmCountryId(mCountryId);
        addressDetails.setmRegionName(mRegionName);
        addressDetails.setmRegionId(mRegionId);
        addressDetails.setmRegionCode(mRegionCode);
        if(isArea){
            addressDetails.setmAreaId(mAreaId);
            addressDetails.setmAreaName(mAreaName);
            addressDetails.setmPinCode(mAreaName);
        }
        if(isStoreMarketPlace){
            addressDetails.setmLatitude(""+mLatitude);
            addressDetails.setmLongitude(""+mLongitude);
            addressDetails.setmAddressType(mAddressTypeEdit.getText().toString().trim());

        }

        if (new CommonValidation(AddaddressActivity.this).addressValidation(AddaddressActivity.this, addressDetails, !mIsStateEdit)) {
            customerController.addressUpdate(addressDetails, mIdAddress, storeId, websiteId,isDefault);

        } else {
            iOSProgressHide();
        }
    }

    

    /**
     * Replaces the country list, rebuilds the spinner so the preselection can apply, and hides the
     * progress indicator.
     */
    public void countrySuccess(List<CountryModel> countryModels) {
        sCountryModels = countryModels;
        countrySpinner();

        iOSProgressHide();
    }

    /**
     * Puts in one prompt entry with an empty id so the spinner is never empty. Selecting it sets
     * mCountryId to "", and its region list is null, so the state spinner gets only its own
     * prompt.
     */
    public void countryFailure(String errorResponse) {
        sCountryModels = new ArrayList<>();
        // placeholder entry shown when the countries could not be loaded
        CountryModel placeholderCountry = new CountryModel();
        placeholderCountry.setFullNameLocale(AppConstants.getTextString(AddaddressActivity.this, AppConstants.setCountryText));
        placeholderCountry.setId("");
        sCountryModels.add(placeholderCountry);
        countrySpinner();
        iOSProgressHide();
        snackBar(errorResponse);
    }

    /**
     * A new adapter is attached on each call, so it can run again whenever the list or the
     * preselection target changes. The item listener is attached after the selection loop.
     */
    private void countrySpinner() {
        CountryAdapter countryAdapter = new CountryAdapter(AddaddressActivity.this, R.layout.spinner_text, sCountryModels);
        mCountrySpinner.setAdapter(countryAdapter);
        if(countrySelected != null){
            for (int i = 0; i < sCountryModels.size(); i++) {
                // The loop does not stop at the first match, so when several entries match, the
                // last one is selected.
                if (sCountryModels.get(i).getId().equals(countrySelected)|| sCountryModels.get(i).getFullNameLocale().equalsIgnoreCase(countrySelected)) {

                    mCountrySpinner.setSelection(i);
                }
            }
        }




        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // These fields, not the spinner itself, are what the submit methods read.
                mCountryId = sCountryModels.get(i).getId();
                mCountryName = sCountryModels.get(i).getFullNameLocale();

                // Regions are copied into a new list, so sorting does not reorder the country
                // model's own region list.
                final List<RegionModel> regionModels = new ArrayList<>();
                List<RegionModel> tempModels = new ArrayList<>();

                if (sCountryModels.get(i).getAvailableRegions() != null && sCountryModels.get(i).getAvailableRegions().size() > 0) {

                    regionModels.addAll(sCountryModels.get(i).getAvailableRegions());

                }
                // String.compareTo is case-sensitive, so uppercase names sort before lowercase
                // ones; for example "Zeta" comes before "alpha".
                Collections.sort(regionModels,
                        new Comparator<RegionModel>() {
                            @Override
                            public int compare(RegionModel region1, RegionModel region2) {
                                return region1.getName().compareTo(region2.getName());
                            }
                        });

                // An empty-id prompt is always placed at index 0. The list is therefore never
                // empty, and the state row is shown even for a country with no regions.
                RegionModel selectStatePrompt = new RegionModel();
                selectStatePrompt.setName(AppConstants.getTextString(getApplicationContext(), AppConstants.selectStateText));
                selectStatePrompt.setId("");
                selectStatePrompt.setCode("");
                tempModels.add(selectStatePrompt);
                tempModels.addAll(regionModels);

                if (tempModels.size() != 0) {
                    regionSpinner(tempModels);
                } else {
                    mStateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Shows the state row and attaches a new adapter. stateSelected is matched by exact,
     * case-sensitive name, and the last match wins.
     */
    private void regionSpinner(final List<RegionModel> regionModels) {
        mStateLayout.setVisibility(View.VISIBLE);
        StateAdapter stateAdapter = new StateAdapter(AddaddressActivity.this, R.layout.spinner_text, regionModels);
        mStateSpinner.setAdapter(stateAdapter);
        if(stateSelected != null){
            for (int i = 0; i < regionModels.size(); i++) {

                if (regionModels.get(i).getName().equals(stateSelected)) {
                    mStateSpinner.setSelection(i);
                }
            }
        }

        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the prompt sets name, code and id to "", which is left for
                // addressValidation to judge.
                mRegionName = regionModels.get(i).getName();
                mRegionCode = regionModels.get(i).getCode();
                mRegionId = regionModels.get(i).getId();


                // Reads the same "is_area_address" preference that set isArea in onCreate.
                boolean isAreaAddress = SharedPreference.getInstance().getBoolean(AddaddressActivity.this, "is_area_address");
                if (isAreaAddress) {
                    // The area list is rebuilt on every state pick: an empty-id prompt first, then
                    // that region's areas when it has any.
                    mAreaList = new ArrayList<>();
                    AreaModel areaModel = new AreaModel();
                    areaModel.setArea_id("");
                    areaModel.setRegion_code("");
                    areaModel.setArea_name(AppConstants.getTextString(getApplicationContext(), AppConstants.selectAreaText));
                    mAreaList.add(areaModel);
                    if (regionModels.get(i).getAreaList() != null) {
                        mAreaList.addAll(regionModels.get(i).getAreaList());
                    }
                    areaSpinner(mAreaList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Selects by id or name, ignoring case, and later matches override earlier ones. For example,
     * with mAreaId "" and mAreaName "Downtown", index 0 matches first, then an entry named
     * "downtown" replaces it.
     */
    private void areaSpinner(final List<AreaModel> areaModels) {
        AreaListAdapter areaAdapter = new AreaListAdapter(AddaddressActivity.this, R.layout.spinner_text, areaModels);
        mAreaSpinner.setAdapter(areaAdapter);
        for (int i = 0; i < areaModels.size(); i++) {

            if (areaModels.get(i).getArea_id().equalsIgnoreCase(mAreaId) || areaModels.get(i).getArea_name().equalsIgnoreCase(mAreaName)) {
                mAreaSpinner.setSelection(i);
            }
        }

        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // These fields feed submit; in area mode mAreaName also becomes the pin code.
                mAreaId = areaModels.get(i).getArea_id();
                mAreaName = areaModels.get(i).getArea_name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Hides progress and shows the error text.
     */
    public void failureResponse(String errorResponse) {
        iOSProgressHide();
        snackBar(errorResponse);
    }

    /**
     * A non-empty "edit_address_details" JSON means an existing address is being edited. Any key
     * read with getString, getInt or getBoolean must exist; a missing one throws and is caught
     * below, so fields read before it keep their new values and the rest keep their old ones.
     * areaId, latitude, longitude and user_address_type are optional, guarded by has().
     */
    private void loadEditValues() {
        if (!SharedPreference.getInstance().getString(AddaddressActivity.this, "edit_address_details").equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(SharedPreference.getInstance().getString(AddaddressActivity.this, "edit_address_details"));
                mFirstName = jsonObject.getString("fname");
                mLastName = jsonObject.getString("lname");
                mStreet = jsonObject.getString("street");
                mCity = jsonObject.getString("city");
                mPinCode = jsonObject.getString("postcode");
                mPhone = jsonObject.getString("telephone");
                // From here on mEditAddr is non-null, which puts the screen in edit mode.
                mEditAddr = jsonObject.getString("edit");
                stateSelected = jsonObject.getString("state");
                countrySelected = jsonObject.getString("country");
                mIdAddress = jsonObject.getString("idaddress");
                storeId = jsonObject.getInt("storeId");
                websiteId = jsonObject.getInt("websiteId");
                mDefaultAddress = jsonObject.getString("fromDefault");
                // The stored flag replaces the one taken from the intent or preferences, and the
                // checkbox visibility is re-evaluated.
                isDefault = jsonObject.getBoolean("isDefault");
                showHideCheckBox(isDefault);
                if (isArea) {
                    // In area mode the stored postcode holds the area name, matching how both
                    // submit paths write it.
                    mAreaName = jsonObject.getString("postcode");
                    mAreaId = jsonObject.has("areaId") ? jsonObject.getString("areaId") : "";
                }
                if(isStoreMarketPlace){
                    mLatitude = jsonObject.has("latitude")?jsonObject.getDouble("latitude"):0.0 ;
                    mLongitude = jsonObject.has("longitude")?jsonObject.getDouble("longitude"):0.0 ;
                    mUserAddressType = jsonObject.has("user_address_type")? jsonObject.getString("user_address_type"):"";
                }
                mNameEdit.setText(mFirstName);
                mLastNameEdit.setText(mLastName);
                mStreetEdit.setText(mStreet);
                mCityEdit.setText(mCity);
                mPincodeEdit.setText(mPinCode);
                mMobileEdit.setText(mPhone);
                mAddressTypeEdit.setText(mUserAddressType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
                // A new address: prefill from the profile and, for non-marketplace stores, start a
                // location fetch.
                setCustomerBasicDetails(true,true);

        }
        // Extras are applied after the edit JSON, so map values replace stored ones.
        mBundle =getIntent().getExtras();
        if (mBundle != null && mBundle.getString("addressfrom") != null) {
            // Map extras carry names rather than ids, so they become preselection targets. The
            // regex ",$" removes one trailing comma, for example "12 Main St," becomes "12 Main
            // St". sCountryModels is never null here, so the spinner is always rebuilt.
            if (mBundle.getString("addressfrom").equals("map")) {

                mCountryName = mBundle.getString("country");
                mRegionName = mBundle.getString("state");
                stateSelected = mRegionName;
                stateSelected =mRegionName;
                mAreaName =mBundle.getString("area");
                mPincodeEdit.setText(mBundle.getString("zipcode"));
                mStreetEdit.setText(mBundle.getString("street").replaceAll(",$",""));
                mCityEdit.setText(mBundle.getString("city"));

                countrySelected = mCountryName;
                mLatitude = mBundle.getDouble("latitude", 0.0);
                mLongitude = mBundle.getDouble("longitude", 0.0);

                Log.e("mLat", "mLng " + mLatitude + "  " + mLongitude);
                if (sCountryModels != null) {
                    countrySpinner();
                }
            }
        }
        // Non-marketplace stores take fromDefault and addressSelect from extras; marketplace
        // stores read them from preferences in setCustomerBasicDetails, but only when no edit JSON
        // is stored.
        if(mBundle != null && !isStoreMarketPlace) {
            if(mBundle.getString("fromDefault")!= null)
            mDefaultAddress = mBundle.getString("fromDefault");
            if (mBundle.getString("addressSelect") != null)
                mAddressType = mBundle.getString("addressSelect");
        }
        if (mEditAddr != null) {
            mSubmit.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.saveChangesText));
        }
        // "fromDefault" prefills names and location. "fromDefaultEdit" retitles the screen, hides
        // the email row and prefills neither names nor location. A null value falls back to the
        // full prefill.
        if (mDefaultAddress != null) {
            if (mDefaultAddress.equals("fromDefault")) {
                setCustomerBasicDetails(true,true);

                mToolbarTitle.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.addNewAddressText));
                mCartIcon.setVisibility(View.GONE);
                mSearchIcon.setVisibility(View.GONE);
            } else if (mDefaultAddress.equals("fromDefaultEdit")) {
                mToolbarTitle.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.accountEditAddress));
                mNewAddressLabel.setText(AppConstants.getTextString(AddaddressActivity.this, AppConstants.accountEditAddress));
                mEmailLayout.setVisibility(View.GONE);
                setCustomerBasicDetails(false,false);


            }
        }else {
            setCustomerBasicDetails(true,true);
        }
    }

    /**
     * Prefills only when no edit JSON is stored. nameEnable controls email and names; latLngEnable
     * starts fetchCurrentLocation, and only outside marketplace stores.
     */
    public void setCustomerBasicDetails(boolean nameEnable, boolean latLngEnable) {
        if (SharedPreference.getInstance().getString(AddaddressActivity.this, "edit_address_details").equals("")) {
            String customerJson = SharedPreference.getInstance().getString(AddaddressActivity.this, "customer_info");
            customerProfile = MyApplication.getGsonInstance().fromJson(customerJson, CustomerProfile.class);
            if(isStoreMarketPlace){
                mAddressType = SharedPreference.getInstance().getString(AddaddressActivity.this,"addressSelect");
                mDefaultAddress = SharedPreference.getInstance().getString(AddaddressActivity.this,"fromDefault");
            }
            if (customerProfile != null) {
                if(nameEnable){
                    mEmailEdit.setText(customerProfile.getEmail() + " ");
                    mNameEdit.setText(customerProfile.getFirstname() + " ");
                    mLastNameEdit.setText(customerProfile.getLastname() + " ");
                }
                if (isMobileLogin) {
                    try {
                        // The raw profile JSON is parsed again because the phone parts live in a
                        // "custom_attributes" array of attribute_code/value pairs.
                        JSONObject jsonObject = new JSONObject(customerJson);

                        if (jsonObject.has("custom_attributes")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("custom_attributes");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject attributeJson = jsonArray.getJSONObject(i);
                                if (attributeJson.getString("attribute_code").equalsIgnoreCase("telephone_code")) {
                                    String countryCode=attributeJson.getString("value");
                                    // A literal "null" or a blank value becomes an empty country
                                    // code.
                                    mCountryCode.setText(countryCode!=null && !attributeJson.getString("value").equalsIgnoreCase("null") &&attributeJson.getString("value").trim().length()>0? attributeJson.getString("value"):"");
                                }
                                if (attributeJson.getString("attribute_code").equalsIgnoreCase("telephone_number")) {
                                    String phoneNumber=attributeJson.getString("value");
                                    // replace removes every "+91", not only a leading one; for
                                    // example "+911234" becomes "1234". A literal "null" or blank
                                    // becomes "".
                                    mMobileEdit.setText(phoneNumber!=null && !attributeJson.getString("value").equalsIgnoreCase("null") && attributeJson.getString("value").trim().length()>0? attributeJson.getString("value").replace("+91",""):"");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if(latLngEnable && !isStoreMarketPlace){
            fetchCurrentLocation(this);
        }
    }

    //Success Calling Method.
    public void successResponse() {
        iOSProgressHide();

        Log.e("defaultt", "address " + mDefaultAddress);
        // "newAddress", "fromDefault" and "fromDefaultEdit" all show the success toast and open
        // MyAddress. Every branch finishes this activity.
        if (mDefaultAddress != null && mDefaultAddress.equals("newAddress")){
            Toast.makeText(AddaddressActivity.this, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressSuccessText), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AddaddressActivity.this, MyAddress.class));
            finish();
        } else if (mDefaultAddress != null && (mDefaultAddress.equals("fromDefault") || mDefaultAddress.equals("fromDefaultEdit"))) {
            Toast.makeText(AddaddressActivity.this, AppConstants.getTextString(AddaddressActivity.this, AppConstants.newAddressSuccessText), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AddaddressActivity.this, MyAddress.class));
            finish();
        } else {
            // Otherwise the stored "from" value decides: "checkout" returns to CheckoutActivity
            // carrying the requested address type; anything else resets "isChangeAddress" and
            // marks "checkout" before opening it.
            boolean isFromCheckout = SharedPreference.getInstance().getString(AddaddressActivity.this, "from").equals("checkout");
            if (isFromCheckout) {
                Intent intent = new Intent(AddaddressActivity.this, CheckoutActivity.class);
                intent.putExtra("addressSelect",mAddressType);
                startActivity(intent);
                finish();
            } else {
                SharedPreference.getInstance().saveBoolean(AddaddressActivity.this, "isChangeAddress", false);
                SharedPreference.getInstance().saveString(AddaddressActivity.this, "checkout", "checkout");
                startActivity(new Intent(AddaddressActivity.this, CheckoutActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates are stopped whenever the screen leaves the foreground.
        stopLocationUpdates();
    }

    /**
     * Marketplace stores record "newaddress" as screen_from and hand the coordinates to
     * LocationMapsActivity. Other stores reverse geocode one address, strip the country, state,
     * "locality," and "postcode," from its first line, and fill the street, city, pin code, area
     * and spinner targets.
     */
    public void updateLocationUI(double latitude, double longitude) {
        if (isStoreMarketPlace) {
            SharedPreference.getInstance().saveString(AddaddressActivity.this, "screen_from","newaddress");

            Intent intent = new Intent(AddaddressActivity.this, LocationMapsActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            startActivity(intent);
        }else {
            try {
                SharedPreference.getInstance().saveString(AddaddressActivity.this, "screen_from", "");

                Geocoder geocoder = new Geocoder(AddaddressActivity.this, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(
                        latitude,
                        longitude,
                        // get just a single address
                        1);
                // A non-null but empty result list throws at get(0); the catch below prints it and
                // the form stays unchanged, just as for geocoder I/O failures.
                if (addresses != null) {
                    mAddressStr = addresses.get(0).getAddressLine(0);
                    mCityStr = addresses.get(0).getLocality();
                    mStateStr = addresses.get(0).getAdminArea();
                    mCountryStr = addresses.get(0).getCountryName();
                    mPinCodeStr = addresses.get(0).getPostalCode();
                    if (addresses.get(0).getCountryName() != null) {
                        mAddressStr = mAddressStr.replace(addresses.get(0).getCountryName(), "");
                    }
                    if (addresses.get(0).getAdminArea() != null) {
                        mAddressStr = mAddressStr.replace(addresses.get(0).getAdminArea(), "");
                    }
                    if (addresses.get(0).getLocality() != null) {
                        mAddressStr = mAddressStr.replace(addresses.get(0).getLocality() + ",", "");
                    }
                    if (addresses.get(0).getPostalCode() != null) {
                        mAddressStr = mAddressStr.replace(addresses.get(0).getPostalCode() + ",", "");
                    }
                    if (addresses.get(0).getSubLocality() != null) {
                        mAreaName = addresses.get(0).getSubLocality();
                    }
                    countrySelected = mCountryStr;
                    stateSelected = mStateStr;
                    mRegionName = mStateStr;
                    // Unlike countrySpinner, this match is exact and case-sensitive on the display
                    // name.
                    for (int i = 0; i < sCountryModels.size(); i++) {

                        if (sCountryModels.get(i).getFullNameLocale().equals(countrySelected)) {
                            mCountrySpinner.setSelection(i);
                        }
                    }
                    mAddressStr = mAddressStr.trim();
                    // Removes one trailing comma left by the removals, for example "Street 5,"
                    // becomes "Street 5". An empty string here throws and is caught.
                    String subString = mAddressStr.substring(mAddressStr.length() - 1, mAddressStr.length());
                    if (subString.equals(",")) {
                        mAddressStr = mAddressStr.substring(0, mAddressStr.length() - 1);
                    }
                    mStreetEdit.setText("" + mAddressStr);
                    mCityEdit.setText("" + mCityStr);
                    mPincodeEdit.setText("" + mPinCodeStr);
                    stopLocationUpdates();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The screen_from preference picks where back leads: "newaddress" to MyAddress, "cart" to
        // MyCartActivity, "address" to CheckoutActivity.
        String fromscreen = SharedPreference.getInstance().getString(this, "screen_from");
        if (fromscreen.equals("newaddress")) {
            startActivity(new Intent(AddaddressActivity.this, MyAddress.class));
        } else if (fromscreen.equals("cart")) {
            startActivity(new Intent(AddaddressActivity.this, MyCartActivity.class));
        } else if (fromscreen.equals("address")) {
            startActivity(new Intent(AddaddressActivity.this, CheckoutActivity.class));
        } else
            super.onBackPressed();

        finish();
    }

    /**
     * Forward geocodes street, pin code, region and country joined by commas, for example "5 Elm
     * Rd,560001,X,Y". It keeps the first of up to five results and writes the coordinates into
     * addressDetails as strings. It reads addressDetails, so that object must be filled first.
     */
    public void getLocationFromAddress() {

        String addressString = addressDetails.getmStreet() + "," + addressDetails.getmPinCode() + "," + addressDetails.getmRegionName() + "," +addressDetails.getmCountryName();
        Log.e("Manual Address", addressString);
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        try {
            // May throw an IOException
            address = coder.getFromLocationName(addressString, 5);
            // A null list still reaches address.get(0) and throws; the catch leaves both
            // coordinates at 0.0, as it does for an empty list or a geocoder failure.
            if (address == null) {
                mLatitude = 0.0;
                mLongitude = 0.0;
            }
            Address location = address.get(0);

            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();



        } catch (Exception e) {
            mLatitude = 0.0;
            mLongitude = 0.0;

        }
        addressDetails.setmLatitude("" + mLatitude);
        addressDetails.setmLongitude("" + mLongitude);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only successful EDIT_LOCATION results. It clears the "address_edit" flag and
        // applies the returned country, state, area, street, city and coordinates the same way as
        // map extras, but leaves the pin code field untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_LOCATION) {

                SharedPreference.getInstance().saveBoolean(AddaddressActivity.this, "address_edit", false);
                mCountryName = data.getStringExtra("country");
                mRegionName = data.getStringExtra("state");
                stateSelected = mRegionName;
                stateSelected =mRegionName;
                mAreaName =data.getStringExtra("area");
                mStreetEdit.setText(data.getStringExtra("street").replaceAll(",$",""));
                mCityEdit.setText(data.getStringExtra("city"));

                countrySelected = mCountryName;
                mLatitude = data.getDoubleExtra("latitude", 0.0);
                mLongitude = data.getDoubleExtra("longitude", 0.0);

                // The spinner is rebuilt so the returned names become the new preselection.
                if (sCountryModels != null) {
                    countrySpinner();
                }
            }
        }
    }
}
