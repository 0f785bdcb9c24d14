/*
 * Lets the user choose a store location, either matched automatically from the device position or
 * picked by hand from a spinner, and then switches the app to that store and opens MainActivity.
 * When the device is online, setup creates the services and controllers, binds the views and
 * requests the app version and the list of locations. Submitting runs checkLocation, which may
 * first ask to clear a cart that holds items. loadApis then saves the chosen store's configuration
 * to shared preferences and requests the CMS pages and the home page. Methods named for each
 * outcome carry the flow on: homeSuccess, homeProductSuccess and successData each start the next
 * request, currencySuccess ends it, and each failure method ends it with a toast. locationList and
 * the "LocationType" preference are shared by the spinner, the preselection, the automatic
 * matching and the submit check.
 */
package in.callevel.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.LocationDropDownAdapter;
import in.callevel.controllers.CustomerController;
import in.callevel.controllers.LoginController;
import in.callevel.controllers.MyCartController;
import in.callevel.controllers.ProductsController;
import in.callevel.database.CustomProductDetailService;
import in.callevel.database.ProductdetailService;
import in.callevel.database.QuantityUpdateService;
import in.callevel.model.HomePage;
import in.callevel.model.HomePageList;
import in.callevel.model.LocationModel;
import in.callevel.model.webModel.ImageList;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.InternetCheck;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity

{

    /**
     * Views for the fetching, retry and alert panels. They are bound only in the online branch of
     * initialLayot, so they stay null while the device is offline.
     */
    public LinearLayout mFetchingLayout, mDialogLayout, mAlertLayout, mRetryLayout;
    public PlaceholderTextView mFetchingTxt,
            mErrorTxt, mRetrtTxt, mMsgTxt, mOrTxt, mDifferntLocationTxt, mCityTxt, mLocationCaptionText;


    public ProgressBar mLoadingBar;
    private Spinner mLocationSpinner;
    private Button mSubmitButton, mOkButton;

    /**
     * mAutoLocationLayout is the panel shown while the device position is being resolved, and
     * mSelectLocationLayout holds the manual spinner. Every path in this class sets one of them
     * visible and the other gone.
     */
    private FrameLayout mLocationLayout, mAutoLocationLayout, mSelectLocationLayout;

    /**
     * Local product, custom product and quantity stores. currencySuccess empties all three before
     * MainActivity opens.
     */
    private ProductdetailService productdetailService;
    private CustomProductDetailService customProductdetailService;
    private QuantityUpdateService qtyService;

    private ProductsController productsController;
    private MyCartController myCartController;
    private LoginController loginController;
    private CustomerController customerController;
    /**
     * Widgets from the latest home page response. homeSuccess scans them by slot number.
     */
    private List<HomePageList> homePageLists = new ArrayList<>();
    /**
     * Set to true when any home widget has slot 30. Nothing in this class resets it, so once it is
     * true it stays true for the life of the activity. It decides whether the group seller list is
     * requested after the home products.
     */
    private boolean mSellerGridWidget;

    /**
     * Rows of the spinner. The selected spinner position is used directly as an index into this
     * list, so the list and the adapter's rows must stay in the same order. It is created empty in
     * initialLayot and filled by locationSuccess or locationFailure.
     */
    private List<LocationModel> locationList;
    /**
     * Parts of the geocoded device address. They stay "" until updateLocationUI runs, and any of
     * them may become null if the geocoder leaves that field out.
     */
    private String mCountry = "", mState = "", mCity = "", mArea = "";
    private String mAddress = "";
    private String mPostalCode = "";

    /**
     * 1 when the activity was started with the extra flag "splash" (automatic detection), 0
     * otherwise. It is set in onResume and read in locationSuccess, where 0 turns on preselection
     * of the saved "State".
     */
    private int mSplash = 1;

    /**
     * Displayed value of the chosen row for the current LocationType. checkLocation sets it and
     * loadApis saves it.
     */
    String mSelectedStoreName = "";

    @Override



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_layout);
        initNetworkError();
        // Looked up before the network check: onResume shows one of them even offline.
        mAutoLocationLayout = findViewById(R.id.autoLocationLayout);
        mSelectLocationLayout = findViewById(R.id.chooseLocationLayout);
        // Builds everything else. When offline it only shows the network error layout.
        initialLayot();

    }

    /**
     * The online branch wires the screen and sends the first two requests. The offline branch
     * shows networkLayout with a retry button that runs this method again, so a retry rebuilds the
     * services, the controllers and the view bindings from scratch.
     */
    private void initialLayot() {
        if (InternetCheck.isInternetOn(this)) {
            networkLayout.setVisibility(View.GONE);

            // These are created only in the online branch. Later methods such as currencySuccess
            // and showAlertdialog use them, so they depend on this branch having run at least
            // once.
            productdetailService = new ProductdetailService(this);
            customProductdetailService = new CustomProductDetailService(this);
            myCartController = new MyCartController(this);
            qtyService = new QuantityUpdateService(this);

            loginController = new LoginController(this);
            customerController = new CustomerController(this);
            productsController = new ProductsController(this);


            mFetchingLayout = findViewById(R.id.fetching_lay);
            mRetryLayout = findViewById(R.id.retry_lay);
            mAlertLayout = findViewById(R.id.alert_lay);
            mDialogLayout = findViewById(R.id.dialog_lay);
            mFetchingTxt = findViewById(R.id.fetching_text);
            mErrorTxt = findViewById(R.id.error_text);
            mRetrtTxt = findViewById(R.id.retry_text);
            mMsgTxt = findViewById(R.id.again_text);
            mOrTxt = findViewById(R.id.or_text);
            mDifferntLocationTxt = findViewById(R.id.different_location_text);
            mCityTxt = findViewById(R.id.label);
            mOkButton = findViewById(R.id.ok_but);
            mLoadingBar = findViewById(R.id.progress_bar);


            mLocationCaptionText = findViewById(R.id.location_caption);
            mLocationSpinner = findViewById(R.id.location_spinner);
            mSubmitButton = findViewById(R.id.submit_button);
            mLocationLayout = findViewById(R.id.spinner_layout);


            // The screen starts in the fetching state, with the retry and alert panels hidden.
            mFetchingLayout.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.GONE);
            mAlertLayout.setVisibility(View.GONE);


            mFetchingTxt.setTypeface(robotoRegular);
            mErrorTxt.setTypeface(robotoMedium);
            mRetrtTxt.setTypeface(robotoMedium);
            mOrTxt.setTypeface(robotoRegular);
            mDifferntLocationTxt.setTypeface(robotoRegular);
            mMsgTxt.setTypeface(robotoMedium);
            mCityTxt.setTypeface(robotoMedium);
            mLocationCaptionText.setTypeface(robotoMedium);


            mFetchingTxt.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mErrorTxt.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mLocationCaptionText.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mRetrtTxt.setTextColor(Color.parseColor(CustomBackground.mRedColor));
            mOrTxt.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
            mCityTxt.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mMsgTxt.setTextColor(Color.parseColor(CustomBackground.mRedColor));
            mDifferntLocationTxt.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));


            CustomBackground.setDialogBackground(mDialogLayout);

            // The submit button starts with the inactive button style, showing the localized
            // submit text.
            CustomBackground.setUnActiveButtonBackground(mSubmitButton, AppConstants.getTextString(this, AppConstants.submitText), robotoRegular, CustomBackground.mRedColor);


            // A new empty list each time this branch runs. locationSuccess appends to it, except
            // when only one location arrives.
            locationList = new ArrayList<>();

            // The progress indicator stays up until locationSuccess or locationFailure hides it.
            iOSStartProgressShow();
            // appUpdateSuccess is the method that compares a version string with the installed
            // versionName.
            loginController.checkAppversion();
            loginController.getLocation();


            // The submit path used for manual selection. The automatic path reaches checkLocation
            // directly from autoLocation.
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Picked by hand with no position: "0" means none to getGroupSellerList.
                    if (SharedPreference.getInstance().getString(LocationActivity.this, "store_latitude").equals("empty")) {
                        SharedPreference.getInstance().saveString(LocationActivity.this, "store_latitude", "0");
                        SharedPreference.getInstance().saveString(LocationActivity.this, "store_longitude", "0");
                    }
                    checkLocation();

                }
            });

        } else {

            // Offline: only the network error view is shown, and none of the location views are
            // bound.
            networkLayout.setVisibility(View.VISIBLE);
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initialLayot();
                }
            });
        }
    }

    // submit button onclick function
    public void checkLocation() {


        // If "LocationType" matches none of the five types, mSelectedStoreName keeps its previous
        // value, which starts as "".
        if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getCountryName();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("state")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getRegionName();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("city")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getCity();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("location")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getLocation();
        } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("zipcode")) {
            mSelectedStoreName = locationList.get(mLocationSpinner.getSelectedItemPosition()).getZipCode();
        }


        // The placeholder row holds the localized select text in every field. Rejecting a null
        // value or a "Select" value, compared without case, keeps the placeholder from being saved
        // as a store. The progress indicator is hidden here because the automatic path may be
        // waiting on it.
        if (mSelectedStoreName == null || mSelectedStoreName.equalsIgnoreCase("Select")) {
            iOSProgressHide();
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this, AppConstants.selectValidLocationError), Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the cart is skipped when the choice equals the saved "State" (the same
            // store again) or when "cart_count" is "empty" (never saved) or "0". For example, with
            // the saved State "North" and the pick "South", a cart_count of "3" leads to the
            // alert, while "0" goes straight to loadApis.
            if (SharedPreference.getInstance().getString(LocationActivity.this, "State").equalsIgnoreCase(mSelectedStoreName) || SharedPreference.getInstance().getString(LocationActivity.this, "cart_count").equals("empty") || SharedPreference.getInstance().getString(LocationActivity.this, "cart_count").equals("0")) {
                loadApis();

            } else {
                showAlertdialog();

            }

        }
    }

    /**
     * Saves the selection, then copies the matching store's settings out of the cached
     * "config_details" JSON array into preferences before requesting the store data. Any
     * exception, such as a missing key or unparsable JSON, hides the progress indicator and shows
     * the network error toast. Values saved before the failing line stay saved.
     */
    public void loadApis() {
        try {

            // "State" stores the displayed value of the selected row (the country name for the
            // "country" type), which checkLocation and the preselection compare with.
            if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
                SharedPreference.getInstance().saveString(LocationActivity.this, "State", locationList.get(mLocationSpinner.getSelectedItemPosition()).getCountryName());
            } else {
                SharedPreference.getInstance().saveString(LocationActivity.this, "State", mSelectedStoreName);
            }
            // This store id is the key that the loop below compares against each entry's
            // extension_attributes.store_group_id.
            SharedPreference.getInstance().saveString(LocationActivity.this, "location_store_id", locationList.get(mLocationSpinner.getSelectedItemPosition()).getStoreId());

            JSONArray storeConfigArray = new JSONArray(SharedPreference.getInstance().getString(LocationActivity.this, "config_details"));
            JSONObject storeConfig = null;
            for (int index = 0; index < storeConfigArray.length(); index++) {

                storeConfig = storeConfigArray.getJSONObject(index);
                JSONObject storeExtAttributes = storeConfig.getJSONObject("extension_attributes");
                // The first entry whose store_group_id equals the row's store id wins, and break
                // stops the search. If no entry matches, no configuration values change, and the
                // requests below still run.
                if (locationList.get(mLocationSpinner.getSelectedItemPosition()).getStoreId().equals(storeExtAttributes.getString("store_group_id"))) {

                    SharedPreference.getInstance().saveConfigString("media_url", storeConfig.getString("base_media_url"));
                    SharedPreference.getInstance().saveConfigString("store_code", storeConfig.getString("code"));
                    SharedPreference.getInstance().saveConfigString("store_locale", storeConfig.getString("locale"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_id", storeConfig.getInt("id") + "");
                    SharedPreference.getInstance().saveString(LocationActivity.this, "website_id", storeConfig.getInt("website_id") + "");
                    SharedPreference.getInstance().saveString(LocationActivity.this, "currency_name", storeConfig.getString("default_display_currency_code"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_name", storeExtAttributes.getString("store_name"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_group_id", storeExtAttributes.getString("store_group_id"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_group_name", storeExtAttributes.getString("store_group_name"));
                    // store_group_code is optional in the config and defaults to "".
                    SharedPreference.getInstance().saveString(LocationActivity.this, "store_group_code", (storeExtAttributes.has("store_group_code")) ? storeExtAttributes.getString("store_group_code") : "");
                    // Both language_name and iso_code are filled from the same locale_first value.
                    SharedPreference.getInstance().saveString(LocationActivity.this, "language_name", storeExtAttributes.getString("locale_first"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "iso_code", storeExtAttributes.getString("locale_first"));
                    // If the config has no currency symbol, the currency code itself is stored as
                    // the symbol.
                    SharedPreference.getInstance().saveString(LocationActivity.this, "currency_symbol", (storeExtAttributes.has("default_display_currency_symbol")) ? storeExtAttributes.getString("default_display_currency_symbol") : storeConfig.getString("default_display_currency_code"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "default_currency_symbol", (storeExtAttributes.has("default_display_currency_symbol")) ? storeExtAttributes.getString("default_display_currency_symbol") : storeConfig.getString("default_display_currency_code"));
                    SharedPreference.getInstance().saveString(LocationActivity.this, "default_currency_code", storeConfig.getString("default_display_currency_code"));
                    break;
                } else {
                    continue;
                }


            }


            // Shown again here because checkLocation, cartClearSuccess and the catch branch can
            // hide it. It is hidden only by a later success or failure method.
            iOSStartProgressShow();
            AppConstants.getStoreCode();
            // Clears any currency chosen for the previous store.
            SharedPreference.getInstance().saveString(this, "currency_session", "");
            // The app language is reapplied only when home-page language selection is turned on.
            if (SharedPreference.getInstance().getBoolean(this, "is_home_language_selection")) {
                AppConstants.setAppLanguage(this);
            }
            // homeSuccess is the method in this class that parses a home page response and
            // continues toward MainActivity.
            customerController.getCmsPageList();
            customerController.homePageBuilder();


        } catch (Exception e) {
            iOSProgressHide();
            e.printStackTrace();
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.errorNetwork), Toast.LENGTH_SHORT).show();
        }
    }

    // alert popup while change the different store and items already exist in cart
    public void showAlertdialog() {

        final Dialog alertDialog = new Dialog(this);
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.cart_clear_alet_dialog, null);
        PlaceholderTextView okbut = view.findViewById(R.id.okbut);
        PlaceholderTextView cancelbut = view.findViewById(R.id.cancelbut);
        PlaceholderTextView bodytext = view.findViewById(R.id.bodytext);
        PlaceholderTextView title = view.findViewById(R.id.title);
        View underlineView = view.findViewById(R.id.view);

        // A transparent window background means only the inflated layout's own background is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(view);
        // Back presses and taps outside the dialog do not close it, so the user must press OK or
        // Cancel.
        alertDialog.setCancelable(false);
        alertDialog.show();

        // The texts and colours are set after show(). They apply to views that are already on
        // screen.
        CustomBackground.setTextPropertyWithColor(okbut, AppConstants.getTextString(this, AppConstants.okText), robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(cancelbut, AppConstants.getTextString(this, AppConstants.cancelText), robotoMedium, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(bodytext, AppConstants.getTextString(this, AppConstants.storeChangeCartClearAlert), robotoRegular, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(title, AppConstants.getTextString(this, AppConstants.alertText), robotoMedium, CustomBackground.mThemeColor);

        underlineView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));


        okbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                iOSProgressShow();
                myCartController.clearCartItems();

            }
        });

        cancelbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });


    }

    /**
     * Saves the coordinates, reverse-geocodes one address, stores its parts and tries to match
     * them through autoLocation. If the result is null or any exception occurs, the manual spinner
     * is shown instead. Geocoder.getFromLocation is a blocking call and is deprecated on newer API
     * levels, which is what the annotation suppresses.
     */
    @SuppressWarnings("deprecation")
    public void updateLocationUI(double latitude, double longitude) {
        // The device position is the store position the sellers are asked near.
        SharedPreference.getInstance().saveString(this, "store_latitude", String.valueOf(latitude));
        SharedPreference.getInstance().saveString(this, "store_longitude", String.valueOf(longitude));

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // A maximum of 1 means only the best match is read.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null) {
                mAddress = addresses.get(0).getAddressLine(0);
                mCity = addresses.get(0).getLocality();
                mState = addresses.get(0).getAdminArea();
                mCountry = addresses.get(0).getCountryName();
                mPostalCode = addresses.get(0).getPostalCode();
                addresses.get(0).getFeatureName();


                // If the location list has not arrived yet, autoLocation does nothing, and
                // locationSuccess runs it again later.
                autoLocation();

            } else {
                mAutoLocationLayout.setVisibility(View.GONE);
                mSelectLocationLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAutoLocationLayout.setVisibility(View.GONE);
            mSelectLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the geocoded part for the current "LocationType" with each row, ignoring case. The
     * first match selects that row and submits it through checkLocation. No match switches to
     * manual selection. For example, with type "state", mState "west" and row 3 region "West", row
     * 3 is selected and checkLocation runs. "location" has no branch here, so that type never
     * matches and always ends on the manual screen. An empty or null list leaves both layouts as
     * they were.
     */
    private void autoLocation() {

        if (locationList != null && locationList.size() > 0) {
            Boolean matched = false;
            for (int i = 0; i < locationList.size(); i++) {

                if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
                    if (mCountry != null && mCountry.equalsIgnoreCase(locationList.get(i).getCountryName())) {
                        // Selecting the row before checkLocation matters, because checkLocation
                        // reads the spinner's selected position.
                        mLocationSpinner.setSelection(i);
                        matched = true;
                        break;
                    }
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("state")) {
                    if (mState != null && mState.equalsIgnoreCase(locationList.get(i).getRegionName())) {
                        mLocationSpinner.setSelection(i);
                        matched = true;
                        break;
                    }

                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("city")) {

                    if (mCity != null && mCity.equalsIgnoreCase(locationList.get(i).getCity())) {
                        mLocationSpinner.setSelection(i);
                        matched = true;
                        break;
                    }
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("zipcode")) {

                    if (mPostalCode != null && mPostalCode.equalsIgnoreCase(locationList.get(i).getZipCode())) {
                        mLocationSpinner.setSelection(i);
                        matched = true;
                        break;
                    }
                }

            }


            if (matched) {

                checkLocation();
            } else {
                mAutoLocationLayout.setVisibility(View.GONE);
                mSelectLocationLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Only the exact string "true" continues to loadApis. Any other value keeps the current store
     * and shows the cart clear error.
     */
    public void cartClearSuccess(String success) {
        iOSProgressHide();
        if (success.equals("true")) {
            loadApis();

        } else {
            Toast.makeText(LocationActivity.this, AppConstants.getTextString(LocationActivity.this, AppConstants.cartClearError), Toast.LENGTH_SHORT).show();

        }
    }

    // Location permission refused or location off: the user picks by hand.
    @Override
    public void locationRefused() {
        mAutoLocationLayout.setVisibility(View.GONE);
        mSelectLocationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the failure text as given. The store choice is not saved.
     */
    public void cartClearFailure(String failure) {
        iOSProgressHide();
        Toast.makeText(LocationActivity.this, failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after onCreate and after every pause, so the location fetch starts again each time the
     * screen comes back, which pairs with stopLocationUpdates in onPause. Without the "splash"
     * flag the user goes straight to manual selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("flag") != null && getIntent().getExtras().getString("flag").equals("splash")) {
            mAutoLocationLayout.setVisibility(View.VISIBLE);
            mSelectLocationLayout.setVisibility(View.GONE);
            fetchCurrentLocation(this);
            mSplash = 1;
        } else {
            mAutoLocationLayout.setVisibility(View.GONE);
            mSelectLocationLayout.setVisibility(View.VISIBLE);
            mSplash = 0;
        }
    }

    /**
     * With exactly one location, that list becomes the rows as it is, without a placeholder.
     * Otherwise a placeholder row with the select text is put first. For example, 3 locations give
     * 4 rows, and position 0, the default, is the placeholder, which checkLocation rejects.
     */
    public void locationSuccess(List<LocationModel> list) {
        iOSProgressHide();

        if(list.size()==1) {
            locationList=list;
        }else {

            LocationModel locationModel = new LocationModel();
            locationModel.setCity(AppConstants.getTextString(this, AppConstants.selectText));
            locationModel.setCountryName(AppConstants.getTextString(this, AppConstants.selectText));
            locationModel.setRegionName(AppConstants.getTextString(this, AppConstants.selectText));
            locationModel.setZipCode(AppConstants.getTextString(this, AppConstants.selectText));
            locationModel.setLocation(AppConstants.getTextString(this, AppConstants.selectText));

            locationList.add(locationModel);
            locationList.addAll(list);
        }


        LocationDropDownAdapter locationDropDownAdapter = new LocationDropDownAdapter(LocationActivity.this, R.layout.spinner_layout, locationList);
        mLocationSpinner.setAdapter(locationDropDownAdapter);


        // On the manual path, the row whose value equals the saved "State" is preselected,
        // ignoring case. If no row matches, the selection stays at position 0.
        if (mSplash == 0) {

            for (int i = 0; i < locationList.size(); i++) {
                String rowValue="";

                if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("country")) {
                    rowValue = locationList.get(i).getCountryName();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("state")) {
                    rowValue = locationList.get(i).getRegionName();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("city")) {
                    rowValue = locationList.get(i).getCity();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("location")) {
                    rowValue = locationList.get(i).getLocation();
                } else if (SharedPreference.getInstance().getString(LocationActivity.this, "LocationType").equals("zipcode")) {
                    rowValue = locationList.get(i).getZipCode();
                }

                if (SharedPreference.getInstance().getString(LocationActivity.this, "State").equalsIgnoreCase(rowValue)) {
                    mLocationSpinner.setSelection(i);
                    break;
                }
            }

        }

        // Geocoding may finish before the list arrives. In that case autoLocation found nothing to
        // match then, so matching runs again now. A null field means the geocoder answered
        // without it.
        if (mCountry == null || mState == null || (mCountry.trim().length() > 0 && mState.trim().length() > 0)) {

            autoLocation();
        }
    }

    /**
     * Leaves only the placeholder row in the spinner, so any submit is rejected until the location
     * list loads.
     */
    public void locationFailure(String failure) {
        iOSProgressHide();
        LocationModel locationModel = new LocationModel();
        locationModel.setCity(AppConstants.getTextString(this, AppConstants.selectText));
        locationModel.setCountryName(AppConstants.getTextString(this, AppConstants.selectText));
        locationModel.setRegionName(AppConstants.getTextString(this, AppConstants.selectText));
        locationModel.setZipCode(AppConstants.getTextString(this, AppConstants.selectText));
        locationModel.setLocation(AppConstants.getTextString(this, AppConstants.selectText));


        locationList.add(locationModel);
        LocationDropDownAdapter locationDropDownAdapter = new LocationDropDownAdapter(LocationActivity.this, R.layout.spinner_layout, locationList);
        mLocationSpinner.setAdapter(locationDropDownAdapter);

        Toast.makeText(LocationActivity.this, failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the home page JSON, stores it, applies its settings and theme, and then chooses the
     * next request. If home product SKUs are found, those products are requested. Otherwise a
     * seller grid widget leads to the seller list, and with neither, homeProductSuccess runs at
     * once. Any exception goes to homeFailure with the network error text.
     */
    public void homeSuccess(String success) {
        try {

            SharedPreference.getInstance().saveInt(this, "first_load", 1);
            SharedPreference.getInstance().saveString(this, "priceFormat", "2");


            HomePage homePage = MyApplication.getGsonInstance().fromJson(success,
                    HomePage.class);
            // The response is stored in its re-serialized Gson form, not as the raw string.
            String homeResponse = MyApplication.getGsonInstance().toJson(homePage);
            SharedPreference.getInstance().saveString(this, "homePageList", homeResponse);

            JSONObject response = new JSONObject(homeResponse);
            // The result is not used, but the call throws if "result" or "home_page_list" is
            // missing, which ends in homeFailure.
            response.getJSONObject("result").getJSONArray("home_page_list");

            HomePage homePage1 = MyApplication.getGsonInstance().fromJson(response.toString(),
                    HomePage.class);


            homePageLists = homePage1.getResult().getHomePageList();

            AppConstants.sharedPreferences(LocationActivity.this, homePage1);
            AppConstants.storeIsoCode(this, homePage1);
            CustomBackground.getTheme(LocationActivity.this);


            if (homePageLists != null) {
                ArrayList<String> homeProductSkus = new ArrayList<>();
                for (int i = 0; i < homePageLists.size(); i++) {
                    // Widgets in slots 20 to 23 carry products through their image links. Each
                    // non-null SKU is URL-encoded, so a SKU of "AB 12" is added as "AB+12".
                    if (homePageLists.get(i).getSlotnumber() == 20 || homePageLists.get(i).getSlotnumber() == 21 || homePageLists.get(i).getSlotnumber() == 22 || homePageLists.get(i).getSlotnumber() == 23) {
                        List<ImageList> imageLists = homePageLists.get(i).getImagelist();
                        for (int j = 0; j < imageLists.size(); j++) {
                            if (imageLists.get(j).getLink().getProduct().getSku() != null) {
                                homeProductSkus.add(URLEncoder.encode(imageLists.get(j).getLink().getProduct().getSku(), "UTF-8"));
                            }
                        }
                    } else if (homePageLists.get(i).getSlotnumber() == 30) {
                        mSellerGridWidget = true;
                    }
                }
                // Products are requested first. Once they arrive, homeProductSuccess decides
                // whether the seller list is needed.
                if (homeProductSkus.size() != 0) {
                    productsController.getHomeProducts(homeProductSkus);
                } else if (mSellerGridWidget) {
                    productsController.getGroupSellerList();
                } else {
                    homeProductSuccess();
                }

            }


        } catch (Exception e) {

            e.printStackTrace();
            homeFailure(AppConstants.getTextString(this, AppConstants.errorNetwork));
        }

    }

    /**
     * Part of the chain: if the home page had a seller grid, the seller list is requested next;
     * otherwise the chain moves on to currency.
     */
    public void homeProductSuccess() {
        if (mSellerGridWidget) {
            productsController.getGroupSellerList();
        } else {
            successData();
        }
    }

    /**
     * The store currency is fetched only for multi-currency setups. Otherwise the chain goes
     * straight to currencySuccess.
     */
    public void successData() {

        if (SharedPreference.getInstance().getBoolean(LocationActivity.this, "is_multi_currency")) {
            customerController.getStoreCurrency();
        } else {
            currencySuccess();
        }
    }

    /**
     * Last step of the chain. It empties the local product, custom product and quantity records
     * for the previous store, opens MainActivity and finishes this activity so that Back does not
     * return to it.
     */
    public void currencySuccess() {
        iOSProgressHide();

        productdetailService.deleteServiceRecord();
        customProductdetailService.deleteCustomProductDetailsRecord();
        qtyService.deleteAllRecords();


        startActivity(new Intent(LocationActivity.this, MainActivity.class));
        finish();
    }

    /**
     * The user stays on this screen with the store already saved, and can submit again.
     */
    public void homeProductsFailure(String failure) {
        iOSProgressHide();
        Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
    }

    public void homeFailure(String failure) {
        iOSProgressHide();
        Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops location updates while the screen is hidden, and onResume starts them again when the
     * screen was opened with "splash".
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    /**
     * Any difference from the installed versionName, not only an older one, opens the update
     * dialog. A failed package lookup is logged and ignored.
     */
    public void appUpdateSuccess(String success) {

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            if (!versionName.equals(success)) {
                showAppUpdatedialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the user to the launcher instead of closing the activity. super is not called, so this
     * screen stays in its task until a store is chosen.
     */
    @Override
    public void onBackPressed() {
        Intent homeintent = new Intent(Intent.ACTION_MAIN);
        homeintent.addCategory(Intent.CATEGORY_HOME);
        homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeintent);
    }

}
