package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import in.callevel.R;
import in.callevel.controllers.CustomerController;
import in.callevel.controllers.LoginController;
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
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. It loads the store configs and locations that LocationActivity reads. With no
 * store chosen yet it opens LocationActivity to find one; otherwise it loads the home data of the
 * chosen store, as LocationActivity does, and opens MainActivity.
 */
public class SplashView extends BaseActivity {

    private LoginController loginController;
    private CustomerController customerController;
    private ProductsController productsController;
    private boolean mSellerGridWidget;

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

    /**
     * Saves the home page and its settings, then fetches the products of slots 20 to 23 and,
     * with slot 30, the seller groups.
     */
    public void homeSuccess(String success) {
        try {
            SharedPreference.getInstance().saveInt(this, "first_load", 1);
            SharedPreference.getInstance().saveString(this, "priceFormat", "2");
            HomePage homePage = MyApplication.getGsonInstance().fromJson(success, HomePage.class);
            SharedPreference.getInstance().saveString(this, "homePageList", MyApplication.getGsonInstance().toJson(homePage));
            AppConstants.sharedPreferences(this, homePage);
            AppConstants.storeIsoCode(this, homePage);
            CustomBackground.getTheme(this);

            ArrayList<String> homeproducts = new ArrayList<>();
            for (HomePageList homePageList : homePage.getResult().getHomePageList()) {
                if (homePageList.getSlotnumber() >= 20 && homePageList.getSlotnumber() <= 23) {
                    for (ImageList imageList : homePageList.getImagelist()) {
                        if (imageList.getLink().getProduct().getSku() != null) {
                            homeproducts.add(URLEncoder.encode(imageList.getLink().getProduct().getSku(), "UTF-8"));
                        }
                    }
                } else if (homePageList.getSlotnumber() == 30) {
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
            failureResponse(AppConstants.getTextString(this, AppConstants.errorNetwork));
        }
    }

    public void homeProductSuccess() {
        if (mSellerGridWidget) {
            productsController.getGroupSellerList();
        } else {
            successData();
        }
    }

    public void successData() {
        if (SharedPreference.getInstance().getBoolean(this, "is_multi_currency")) {
            customerController.getStoreCurrency();
        } else {
            currencySuccess();
        }
    }

    // Clears the cached products and cart rows of the last run, as LocationActivity does.
    public void currencySuccess() {
        new ProductdetailService(this).deleteServiceRecord();
        new CustomProductDetailService(this).deleteCustomProductDetailsRecord();
        new QuantityUpdateService(this).deleteAllRecords();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void homeFailure(String message) {
        failureResponse(message);
    }

    public void homeProductsFailure(String message) {
        failureResponse(message);
    }

    public void failureResponse(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
