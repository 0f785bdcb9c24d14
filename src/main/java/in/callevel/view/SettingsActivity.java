package in.callevel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.callevel.R;
import in.callevel.controllers.CustomerController;
import in.callevel.controllers.ProductsController;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store settings the customer can change: the currency of a multi-currency store. A change is
 * saved and runs the home data chain again, which reopens the home screen.
 */
public class SettingsActivity extends HomeDataActivity {

    private RadioGroup mCurrencyGroup;
    private String mCurrencyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolBar();
        mCurrencyGroup = findViewById(R.id.settings_currency_group);
        productsController = new ProductsController(this);
        customerController = new CustomerController(this);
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
                    RadioButton currencyButton = new RadioButton(SettingsActivity.this);
                    currencyButton.setText(code);
                    currencyButton.setTypeface(robotoRegular);
                    currencyButton.setChecked(code.equals(mCurrencyCode));
                    currencyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeCurrency(code);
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

    // The chain saves the rate and symbol of the picked currency and reopens the home screen.
    private void changeCurrency(String code) {
        if (code.equals(mCurrencyCode)) {
            return;
        }
        mCurrencyCode = code;
        SharedPreference.getInstance().saveString(this, "currency_session", code);
        iOSStartProgressShow();
        customerController.homePageBuilder();
    }
}
