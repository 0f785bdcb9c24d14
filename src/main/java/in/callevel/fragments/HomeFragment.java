/*
 * Builds the home screen list from two JSON strings cached in shared preferences: the page layout
 * under "homePageList" and its products under "homeProducts". onCreateView inflates the layout
 * only once, and initializedLayout parses both strings into HomePageList and ProductsDetail lists
 * before handing them, with this fragment, to WebHomeAdapter. A cart callback saves the server's
 * quote id, replaces the item's row in the local quantity table, calls MainActivity.cartSuccess(0)
 * and redraws the adapter. Failed calls go through errorResponse, which turns status-code strings
 * into localized text for MainActivity.failureResponse.
 */
package in.callevel.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.adapters.WebHomeAdapter;
import in.callevel.controllers.MyCartController;
import in.callevel.controllers.ProductsController;
import in.callevel.database.QuantityUpdateService;
import in.callevel.model.HomePage;
import in.callevel.model.HomePageList;
import in.callevel.model.cartModel.QuantityUpdateModel;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.utils.AppConstants;
import in.callevel.utils.DatabaseUtil;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.MainActivity;
import in.callevel.view.QrcodeBarcode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    //instance variables
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;
    private ProductsController productsController;
    private View mView;
    private MainActivity mMainActivity;
    private RecyclerView mWebHomeView;
    private WebHomeAdapter mWebHomeAdapter;
    private MyCartController mCartController;
    private List<ProductsDetail> productsDetail = new ArrayList<>();
    private List<HomePageList> homePageLists = new ArrayList<>();
    private LinearLayout mMainLayout;
    private Boolean mSearchBelowHeader;
    private QuantityUpdateService quantityUpdateService;
    /**
     * On HTTP 200 the body is read as one cart item object, and any missing key throws a
     * JSONException that is only printed, so the steps after the failing read (the database
     * update, cartSuccess and the redraw) do not run. On other codes the body's "message" field,
     * or the raw body when it is not JSON, is passed through errorResponse.
     */
    private VolleyCallback removeCartItemResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int rCode) {
            // The progress indicator is hidden before branching, so the success, error and
            // parse-failure paths all leave it hidden.
            MainActivity.iOSProgressHide();
            if (rCode == 200) {
                try {
                    JSONObject productJson = new JSONObject(result);
                    // The quote id is saved as a string before the model is filled; a non-numeric
                    // quote_id then throws at setQuote_id, leaving the preference updated but the
                    // local table unchanged.
                    SharedPreference.getInstance().saveString(getActivity(), "quote_id", productJson.getString("quote_id"));
                    QuantityUpdateModel imodel = new QuantityUpdateModel();
                    List<QuantityUpdateModel> ilist = new ArrayList<>();
                    imodel.setItem_id(productJson.getInt("item_id"));
                    imodel.setQuantity(productJson.getInt("qty"));
                    imodel.setProduct_name(productJson.getString("name"));
                    imodel.setPrice(productJson.getString("price"));
                    imodel.setProduct_type(productJson.getString("product_type"));
                    imodel.setQuote_id(productJson.getInt("quote_id"));
                    String msku = productJson.getString("sku");
                    // items with options get the item id appended to their sku
                    if (productJson.has("product_option")) {
                        // The result is discarded, but the call still throws when product_option
                        // is present and is not an object, which aborts the update.
                        productJson.getJSONObject("product_option");
                        msku = msku + productJson.getInt("item_id");
                        Log.e("mskuuu", "" + msku);
                    }
                    imodel.setSku(msku);
                    ilist.add(imodel);
                    // The row for this item id is deleted before the new one is inserted, so the
                    // table keeps one row per item. Database errors are caught here, so
                    // cartSuccess and the redraw still run.
                    try {
                        quantityUpdateService.deleteRecordbyItemid(productJson.getInt("item_id"));
                        quantityUpdateService.insertAddtoCartResponse(ilist);
                        DatabaseUtil.copyDatabaseToExtStg(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mMainActivity.cartSuccess(0);
                    mWebHomeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject errorObject = new JSONObject(result);
                    String sMessage = errorObject.getString("message");
                    mMainActivity.failureResponse(errorResponse(sMessage));
                } catch (JSONException e) {
                    mMainActivity.failureResponse(errorResponse(result));
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String failureResponse) {
            mMainActivity.failureResponse(errorResponse(failureResponse));
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {

        // The inflated view is kept in a field, so when the fragment's view is recreated the same
        // view and adapter are returned without re-reading the preferences.
        if (mView == null) {
            mView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
            //initialization layout
            initializedLayout(mView);
        }
        return mView;
    }

    private void initializedLayout(View view) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mMainActivity = (MainActivity) getActivity();
        mMainLayout = view.findViewById(R.id.web_main_layout);


        String mBackgroundcolor = SharedPreference.getInstance().getString(getActivity(), "template_background");
        // "empty" is treated as no stored colour. A stored value must be a format Color.parseColor
        // accepts, such as "#FF5722", or the uncaught IllegalArgumentException stops layout setup.
        if (!mBackgroundcolor.equals("empty") && !mBackgroundcolor.isEmpty()) {
            mMainLayout.setBackgroundColor(Color.parseColor(mBackgroundcolor));
        } else {
            mMainLayout.setBackgroundColor(Color.WHITE);
        }
        productsController = new ProductsController(getContext());
        quantityUpdateService = new QuantityUpdateService(getContext());
        mCartController = new MyCartController(getContext());

        mWebHomeView = view.findViewById(R.id.webhome_recycler_view);


        mWebHomeView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWebHomeView.setHasFixedSize(true);
        mWebHomeView.setNestedScrollingEnabled(true);

        String homePageList = SharedPreference.getInstance().getString(getActivity(), "homePageList");

        // Every parse error is printed and swallowed, and the adapter below is still built from
        // whatever the lists hold, so a failure midway through the products leaves only the items
        // parsed before it.
        try {
            JSONObject homePageJson = new JSONObject(homePageList);
            JSONObject resultObj = homePageJson.getJSONObject("result");
            JSONArray itemsJSONArray = resultObj.getJSONArray("home_page_list");
            // The "result" and "home_page_list" lookups above throw when those keys are absent, so
            // Gson's HomePage is only used when both exist.
            HomePage homePageResponse = MyApplication.getGsonInstance().fromJson(homePageJson.toString(), HomePage.class);

            homePageLists = homePageResponse.getResult().getHomePageList();


            Log.e("home", "page value " + SharedPreference.getInstance().getString(getActivity(), "homeProducts"));
            // Products are parsed only when a layout list exists and "homeProducts" is not
            // "empty"; otherwise the adapter receives an empty product list.
            if (homePageLists != null && !SharedPreference.getInstance().getString(getActivity(), "homeProducts").equals("empty")) {
                JSONObject homeProductsJson = new JSONObject(SharedPreference.getInstance().getString(getActivity(), "homeProducts"));
                JSONArray productItemsJSONArray = homeProductsJson.getJSONArray("items");

                for (int i = 0; i < productItemsJSONArray.length(); i++) {

                    // Each item must carry a custom_attributes array; a missing one throws and
                    // ends the whole loop.
                    JSONArray customAttributesJson = productItemsJSONArray.getJSONObject(i).getJSONArray("custom_attributes");
                    String imageUrl = "";
                    String description = "";
                    String isOption = "";
                    String specialprice = "";
                    // Attributes not among the four codes are ignored, a repeated code keeps its
                    // last value, and absent codes leave an empty string.
                    for (int j = 0; j < customAttributesJson.length(); j++) {

                        JSONObject jobject = customAttributesJson.getJSONObject(j);
                        String attributeCode = jobject.getString("attribute_code");
                        if (attributeCode.equals("description")) {
                            description = jobject.getString("value");
                        } else if (attributeCode.equals("image")) {
                            imageUrl = jobject.getString("value");
                        } else if (attributeCode.equals("special_price")) {
                            specialprice = jobject.getString("value");
                        } else if (attributeCode.equals("has_options")) {
                            isOption = jobject.getString("value");
                        }
                    }


                    // Gson fills the item's base fields first; the setters after it then overwrite
                    // them with the attribute values.
                    ProductsDetail product = MyApplication.getGsonInstance().fromJson(productItemsJSONArray.getJSONObject(i).toString(), ProductsDetail.class);
                    product.setDescription(description);
                    product.setcheckoption(isOption);
                    product.setImageUrl(imageUrl);
                    product.setSpecialPrice(specialprice);

                    // Prices are set only when extension_attributes exists; otherwise the values
                    // Gson mapped are left as they are.
                    if (productItemsJSONArray.getJSONObject(i).has("extension_attributes")) {

                        if (productItemsJSONArray.getJSONObject(i).getJSONObject("extension_attributes").has("custom_final_price")) {
                            product.setFinalPrice(productItemsJSONArray.getJSONObject(i).getJSONObject("extension_attributes").getString("custom_final_price"));
                        } else {
                            product.setFinalPrice("0");
                        }
                        if (productItemsJSONArray.getJSONObject(i).getJSONObject("extension_attributes").has("original_final_price")) {
                            String originalfinalprice = productItemsJSONArray.getJSONObject(i).getJSONObject("extension_attributes").getString("original_final_price");
                            // An empty original_final_price becomes 0.0 and "249.50" becomes
                            // 249.5; a non-numeric value throws NumberFormatException, which the
                            // general catch below takes, ending the loop.
                            if (originalfinalprice == null || originalfinalprice.equals("")) {
                                product.setPrice(0.0);
                            } else {
                                product.setPrice(Double.parseDouble(originalfinalprice));
                            }
                        } else {
                            product.setPrice(0.0);
                        }
                    }


                    productsDetail.add(product);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter receives this fragment as well as the two lists.
        mWebHomeAdapter = new WebHomeAdapter(getActivity(), homePageLists, productsDetail, HomeFragment.this);
        mWebHomeView.setAdapter(mWebHomeAdapter);

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Without camera permission this only requests it, with request code 124, through the
     * activity, so the result arrives in the activity's permission callback and the scanner is not
     * opened on this call; with permission it starts QrcodeBarcode directly.
     */
    private void loadQRPermissions() {

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            Intent barcodeIntent = new Intent(getActivity(), QrcodeBarcode.class);
            getActivity().startActivity(barcodeIntent);
        }
    }

    /**
     * Only "400", "401", "404", "503" and AppConstants.errorNetwork are replaced with localized
     * text; any other string, such as "500", is returned unchanged. A null message throws
     * NullPointerException at the first comparison.
     */
    public String errorResponse(String errorMessage) {
        if (errorMessage.equals("400")) {
            errorMessage = AppConstants.getTextString(getActivity(), AppConstants.error400);
        } else if (errorMessage.equals("401")) {
            errorMessage = AppConstants.getTextString(getActivity(), AppConstants.error401);
        } else if (errorMessage.equals("404")) {
            errorMessage = AppConstants.getTextString(getActivity(), AppConstants.error404);
        } else if (errorMessage.equals("503")) {
            errorMessage = AppConstants.getTextString(getActivity(), AppConstants.error503);
        } else if (errorMessage.equals(AppConstants.errorNetwork)) {
            errorMessage = AppConstants.getTextString(getActivity(), AppConstants.errorNetwork);
        }
        return errorMessage;
    }
}
