package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.model.HomePage;
import in.callevel.model.HomePageList;
import in.callevel.model.webModel.ImageList;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store settings the customer can change: the currency of a multi-currency store. A change is
 * saved, the home data is loaded again from the stored home page, and the home screen reopens.
 */
public class SettingsActivity extends BaseActivity {

    private RadioGroup mCurrencyGroup;
    private ProductsController productsController;
    private String mCurrencyCode;
    private boolean mSellerGridWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolBar();
        mCurrencyGroup = findViewById(R.id.settings_currency_group);
        productsController = new ProductsController(this);
        if (SharedPreference.getInstance().getBoolean(this, "is_multi_currency")) {
            iOSProgressShow();
            MyApplication.NetworkCallMethod(true, AppConstants.mStoreCurrency, currencyResponse);
        } else {
            findViewById(R.id.settings_currency_label).setVisibility(View.GONE);
            findViewById(R.id.settings_empty_text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The store's currencies: one choice per exchange rate, the current one checked (the one
     * picked before, else the store's display currency).
     */
    VolleyCallback currencyResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            iOSProgressHide();
            try {
                JSONObject currency = new JSONObject(response);
                if (statusCode != 200) {
                    snackBar(currency.getString("message"));
                    return;
                }
                mCurrencyCode = SharedPreference.getInstance().getString(SettingsActivity.this, "currency_session");
                if (mCurrencyCode.equals("empty") || mCurrencyCode.isEmpty()) {
                    mCurrencyCode = currency.getString("default_display_currency_code");
                }
                JSONArray rates = currency.getJSONArray("exchange_rates");
                for (int i = 0; i < rates.length(); i++) {
                    final String code = rates.getJSONObject(i).getString("currency_to");
                    final String rate = rates.getJSONObject(i).getString("rate");
                    // Only the base currency has a symbol in the reply; the others show their code.
                    final String symbol = code.equals(currency.getString("base_currency_code")) ? currency.getString("base_currency_symbol") : code;
                    RadioButton currencyButton = new RadioButton(SettingsActivity.this);
                    currencyButton.setText(code);
                    currencyButton.setTypeface(robotoRegular);
                    currencyButton.setChecked(code.equals(mCurrencyCode));
                    currencyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeCurrency(code, rate, symbol);
                        }
                    });
                    mCurrencyGroup.addView(currencyButton);
                }
            } catch (Exception e) {
                e.printStackTrace();
                snackBar(AppConstants.getTextString(SettingsActivity.this, AppConstants.errorNetwork));
            }
        }

        @Override
        public void Failure(String message) {
            iOSProgressHide();
            snackBar(message);
        }
    };

    private void changeCurrency(String code, String rate, String symbol) {
        if (code.equals(mCurrencyCode)) {
            return;
        }
        mCurrencyCode = code;
        SharedPreference.getInstance().saveString(this, "currency_session", code);
        SharedPreference.getInstance().saveString(this, "currency_rate", rate);
        SharedPreference.getInstance().saveString(this, "currency_symbol", symbol);
        loadHomeData();
    }

    /**
     * Loads the home data again from the stored home page as the location screen does: the
     * products of slots 20 to 23, then the sellers when slot 30 is there.
     */
    private void loadHomeData() {
        iOSStartProgressShow();
        try {
            HomePage homePage = MyApplication.getGsonInstance().fromJson(SharedPreference.getInstance().getString(this, "homePageList"), HomePage.class);
            ArrayList<String> homeproducts = new ArrayList<>();
            for (HomePageList homePageList : homePage.getResult().getHomePageList()) {
                int slot = homePageList.getSlotnumber();
                if (slot == 20 || slot == 21 || slot == 22 || slot == 23) {
                    for (ImageList imageList : homePageList.getImagelist()) {
                        if (imageList.getLink().getProduct().getSku() != null) {
                            homeproducts.add(URLEncoder.encode(imageList.getLink().getProduct().getSku(), "UTF-8"));
                        }
                    }
                } else if (slot == 30) {
                    mSellerGridWidget = true;
                }
            }
            if (homeproducts.size() != 0) {
                productsController.getHomeProducts(homeproducts);
            } else {
                homeProductSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            homeProductsFailure(AppConstants.getTextString(this, AppConstants.errorNetwork));
        }
    }

    public void homeProductSuccess() {
        if (mSellerGridWidget) {
            productsController.getGroupSellerList();
        } else {
            successData();
        }
    }

    /** End of the chain: the home screen opens again with the new data. */
    public void successData() {
        iOSProgressHide();
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

    public void homeProductsFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
