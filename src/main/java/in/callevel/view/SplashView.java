package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;

import in.callevel.R;
import in.callevel.controllers.CustomerController;
import in.callevel.controllers.LoginController;
import in.callevel.controllers.ProductsController;
import in.callevel.model.LocationModel;
import in.callevel.utils.SharedPreference;

import java.util.List;

/**
 * The launcher. It loads the store configs and locations that LocationActivity reads. With no
 * store chosen yet it opens LocationActivity to find one; otherwise it loads the home data of the
 * chosen store, as LocationActivity does, and opens MainActivity.
 */
public class SplashView extends HomeDataActivity {

    private LoginController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loginController = new LoginController(this);
        customerController = new CustomerController(this);
        productsController = new ProductsController(this);
        loginController.getStoreConfigs();
    }

    public void storeConfigSuccess() {
        loginController.getLocation();
    }

    // "location_store_id" is saved by LocationActivity once a store is chosen.
    public void locationSuccess(List<LocationModel> list) {
        if (SharedPreference.getInstance().getString(this, "location_store_id").equals("empty")) {
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("flag", "splash");
            startActivity(intent);
            finish();
        } else {
            customerController.getCmsPageList();
            customerController.homePageBuilder();
        }
    }
}
