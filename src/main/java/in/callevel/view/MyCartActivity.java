package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import in.callevel.R;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

/** The cart: its checkout button opens the address form, which then opens checkout. */
public class MyCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        initToolBar();
        Button checkout = findViewById(R.id.cart_checkout);
        checkout.setText(AppConstants.getTextString(this, AppConstants.checkoutText));
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the form leads here; no edit details and no mode: a new shipping and billing address
                SharedPreference.getInstance().saveString(MyCartActivity.this, "screen_from", "cart");
                SharedPreference.getInstance().saveString(MyCartActivity.this, "edit_address_details", "");
                startActivity(new Intent(MyCartActivity.this, AddaddressActivity.class));
            }
        });
    }
}
