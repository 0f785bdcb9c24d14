/*
 * Shows the key features of the product open in ProductdetailActivity. initializedLayout shows the
 * progress bar, reads the product id from the host and asks ProductsController for the features,
 * passing productFeatureResponse. That callback parses a JSON array into KeyFeatures and attaches
 * a KeyFeaturesAdapter, or shows the failure text in place of the list. The host must be
 * ProductdetailActivity with sProductDetail set before the view is created.
 */
package in.callevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.KeyFeaturesAdapter;
import in.callevel.controllers.ProductsController;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.ProductdetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class KeyFeaturesFragment extends Fragment {

    private View view;
    private ProductsController productsController;
    private ProductdetailActivity productdetailActivity;
    private PlaceholderTextView mErrorText;
    private ProgressBar mProgressBar;
    private RecyclerView mKeyFeaturesListView;
    private List<KeyFeatures> mKeyFeaturesList;
    /**
     * Only code 200 is handled; any other code leaves the progress bar visible and shows neither
     * list nor error. A malformed body is sent to Failure with the localized network error text.
     */
    VolleyCallback productFeatureResponse = new VolleyCallback() {
        @Override
        public void Success(String result, int rCode) {
            if (rCode == 200) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // If any element fails to parse, the adapter is never set and the network
                    // error text shows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        KeyFeatures keyFeature = MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(i).toString(), KeyFeatures.class);
                        mKeyFeaturesList.add(keyFeature);
                    }
                    mProgressBar.setVisibility(View.GONE);
                    mErrorText.setVisibility(View.GONE);
                    mKeyFeaturesListView.setVisibility(View.VISIBLE);
                    KeyFeaturesAdapter keyFeaturesAdapter = new KeyFeaturesAdapter(getActivity(), mKeyFeaturesList);
                    mKeyFeaturesListView.setAdapter(keyFeaturesAdapter);
                } catch (JSONException e) {
                    Failure(AppConstants.getTextString(getActivity(), AppConstants.errorNetwork));
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String failureResponse) {
            // Failure hides both the progress bar and the list, so only the message stays on
            // screen.
            mProgressBar.setVisibility(View.GONE);
            mKeyFeaturesListView.setVisibility(View.GONE);
            mErrorText.setText(failureResponse);
            mErrorText.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated again on each call, so every recreation of the view sends a new
        // request.
        view = inflater.inflate(R.layout.fragment_key_features, container, false);
        initializedLayout(view);
        return view;

    }

    private void initializedLayout(View view) {
        productdetailActivity = (ProductdetailActivity) getActivity();
        productdetailActivity.sendGoogleAnalytics("Products Key Featurs Screen");
        productsController = new ProductsController(getActivity());
        mProgressBar = view.findViewById(R.id.progress_bar);
        mKeyFeaturesListView = view.findViewById(R.id.key_feature_list);
        mErrorText = view.findViewById(R.id.error_text);
        mProgressBar.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mKeyFeaturesListView.setLayoutManager(mLayoutManager);
        mErrorText.setTypeface(productdetailActivity.robotoRegular);
        // A new list is created for each view, so the callback appends to an empty list and
        // features are not doubled after a recreation.
        mKeyFeaturesList = new ArrayList<>();
        // The request is made last because the callback uses the views and the list set up above.
        productsController.getKeyProductFeature(productdetailActivity.sProductDetail.getIdProduct(), productFeatureResponse);

    }
}
