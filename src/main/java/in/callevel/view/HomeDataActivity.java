package in.callevel.view;

import android.content.Intent;

import in.callevel.controllers.CustomerController;
import in.callevel.controllers.ProductsController;
import in.callevel.database.CustomProductDetailService;
import in.callevel.database.ProductdetailService;
import in.callevel.model.HomePage;
import in.callevel.model.HomePageList;
import in.callevel.model.webModel.ImageList;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The home data chain of the chosen store, as LocationActivity runs it: the home page, the
 * products of slots 20 to 23, the seller groups with slot 30, the store currency, then the home
 * screen. SplashView runs it at a later start and SettingsActivity after a change.
 */
public abstract class HomeDataActivity extends BaseActivity {

    protected CustomerController customerController;
    protected ProductsController productsController;
    private boolean mSellerGridWidget;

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

            ArrayList<String> homeProductSkus = new ArrayList<>();
            mSellerGridWidget = false;
            for (HomePageList homePageList : homePage.getResult().getHomePageList()) {
                if (homePageList.getSlotnumber() >= 20 && homePageList.getSlotnumber() <= 23) {
                    for (ImageList imageList : homePageList.getImagelist()) {
                        if (imageList.getLink().getProduct().getSku() != null) {
                            homeProductSkus.add(URLEncoder.encode(imageList.getLink().getProduct().getSku(), "UTF-8"));
                        }
                    }
                } else if (homePageList.getSlotnumber() == 30) {
                    mSellerGridWidget = true;
                }
            }
            if (homeProductSkus.size() != 0) {
                productsController.getHomeProducts(homeProductSkus);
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

    // Clears the cached product pages, whose prices may have changed, and opens the home screen. The
    // cart rows stay: the server cart keeps its items (only a store change clears them).
    public void currencySuccess() {
        new ProductdetailService(this).deleteServiceRecord();
        new CustomProductDetailService(this).deleteCustomProductDetailsRecord();

        iOSProgressHide();
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void homeFailure(String message) {
        failureResponse(message);
    }

    public void homeProductsFailure(String message) {
        failureResponse(message);
    }

    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
