package in.callevel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.callevel.R;
import in.callevel.controllers.CustomerController;
import in.callevel.controllers.ProductsController;
import in.callevel.utils.SharedPreference;

import java.util.List;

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
            customerController.getCurrencyList();
        } else {
            findViewById(R.id.settings_currency_label).setVisibility(View.GONE);
            findViewById(R.id.settings_empty_text).setVisibility(View.VISIBLE);
        }
    }

    /** One choice per currency of the store, the current one checked. */
    public void currencyListSuccess(List<String> codes, String currentCode) {
        iOSProgressHide();
        mCurrencyCode = currentCode;
        for (final String code : codes) {
            RadioButton currencyButton = new RadioButton(this);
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
    }

    public void currencyListFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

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
