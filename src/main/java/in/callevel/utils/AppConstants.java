/*
 * Builds and holds the REST endpoints, plus shared helpers. A static block calls getStoreCode when
 * the class loads, and getStoreCode reads base_url, store_code and media_url through configOr and
 * assigns every endpoint field. The endpoints are plain static strings, so getStoreCode must run
 * again after the store settings change before requests use the new store. The helpers join query
 * strings, look up screen texts, read currency rates, show prices, make Base64 keys and save home
 * page settings; formatPrice converts digits because setAppLanguage can make the default locale
 * Arabic.
 */
package in.callevel.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.database.DatabaseHelper;
import in.callevel.model.HomePage;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints, paging numbers, the keys of the screen texts and small helpers. The endpoints are
 * built from the settings base_url and store_code by getStoreCode().
 */
public class AppConstants {

    /**
     * The page size as a number; productsPerPage must hold the same number as text, so change both
     * together.
     */
    public static final int mProductsPerPage = 50;
    public static final String productsPerPage = "50";
    /**
     * Equals ten pages of mProductsPerPage: 500 / 50 = 10.
     */
    public static final int totalProductsRow = 500;

    /**
     * Endpoint fields that stay null until the static block runs getStoreCode and are replaced on
     * every later call.
     */
    public static String mProductsList;
    public static String mCustomProductDetails;
    public static String mStockStatus;
    public static String mProductOptions;
    /**
     * Fixed path suffixes that getStoreCode never touches, so they keep their values when the
     * endpoints are rebuilt.
     */
    public static final String mProductOptionsAll = "/options/all";
    public static String mOptionAttributes;
    public static final String mOptions = "/options";
    public static String mChildProducts;
    public static final String mChildLabel = "/children";
    public static String mReviews;
    public static String mMyReviews;
    public static String mWishlistList;
    public static String mAddWishlist;
    public static String mRemoveWishlist;
    public static String mKeyFeatures;
    public static String mFilterAttibutes;
    public static String mSellerList;
    public static String mGroupSellerList;
    public static String mSellerCategories;
    public static String mAppVersion;
    public static String mLocationList;
    public static String mStoreConfigs;
    public static String mCmsPages;
    public static String mHomePage;
    public static String mStoreCurrency;
    public static String mCartItems;
    public static String mCartClear;
    public static String mCountries;
    public static String mAddAddress;
    public static String mUpdateAddress;
    public static String mShippingMethods;
    public static String mCustomerToken;
    public static String mCustomerDetails;
    public static String mMyOrders;
    public static String mMediaUrl;
    public static String mShareUrl;

    // Keys of the screen texts: each names a string resource.
    public static final String accountEditAddress = "accountEditAddress";
    /**
     * Each value equals its own name and is looked up by getTextString as a string resource name,
     * which shows the raw key when no resource matches. Renaming a key therefore requires renaming
     * its resource too.
     */
    public static final String addCartText = "addCartText";
    public static final String addNewAddressText = "addNewAddressText";
    public static final String addText = "addText";
    public static final String addedCartText = "addedCartText";
    public static final String addressType = "addressType";
    public static final String addressTypeExample = "addressTypeExample";
    public static final String alertText = "alertText";
    public static final String areaText = "areaText";
    public static final String cancelText = "cancelText";
    public static final String cartClearError = "cartClearError";
    public static final String changeLocationText = "changeLocationText";
    public static final String checkoutText = "checkoutText";
    public static final String emailText = "emailText";
    public static final String error400 = "error400";
    public static final String error401 = "error401";
    public static final String error404 = "error404";
    public static final String error503 = "error503";
    public static final String errorNetwork = "errorNetwork";
    public static final String externalStoragePermissionText = "externalStoragePermissionText";
    public static final String filterText = "filterText";
    public static final String itemAddtoCartText = "itemAddtoCartText";
    public static final String listSort = "listSort";
    public static final String myAccountText = "myAccountText";
    public static final String myAddressText = "myAddressText";
    public static final String myHistory = "myHistory";
    public static final String myOrdersText = "myOrdersText";
    public static final String myPoints = "myPoints";
    public static final String myReferrals = "myReferrals";
    public static final String myReviewsText = "myReviewsText";
    public static final String myRewards = "myRewards";
    public static final String myWallet = "myWallet";
    public static final String myWishlistText = "myWishlistText";
    public static final String newAddressCityText = "newAddressCityText";
    public static final String newAddressCountryText = "newAddressCountryText";
    public static final String newAddressFirstnameText = "newAddressFirstnameText";
    public static final String newAddressLastnameText = "newAddressLastnameText";
    public static final String newAddressMobileText = "newAddressMobileText";
    public static final String newAddressPincodetext = "newAddressPincodetext";
    public static final String newAddressStateText = "newAddressStateText";
    public static final String newAddressStreetText = "newAddressStreetText";
    public static final String newAddressSuccessText = "newAddressSuccessText";
    public static final String noProductsFoundText = "noProductsFoundText";
    public static final String noSellerDataForLocation = "noSellerDataForLocation";
    public static final String okText = "okText";
    public static final String othersText = "othersText";
    public static final String outOfStockText = "outOfStockText";
    public static final String passwordText = "passwordText";
    public static final String permissionNecessaryText = "permissionNecessaryText";
    public static final String productsText = "productsText";
    public static final String qrcodeText = "qrcodeText";
    public static final String resultText = "resultText";
    public static final String sameShippinBillingAddressText = "sameShippinBillingAddressText";
    public static final String saveChangesText = "saveChangesText";
    public static final String seeMoreText = "seeMoreText";
    public static final String selectAreaText = "selectAreaText";
    public static final String selectStateText = "selectStateText";
    public static final String selectText = "selectText";
    public static final String selectValidLocationError = "selectValidLocationError";
    public static final String sellerText = "sellerText";
    public static final String setCountryText = "setCountryText";
    public static final String settingsText = "settingsText";
    public static final String showingText = "showingText";
    public static final String signInEmptyText = "signInEmptyText";
    public static final String signInText = "signInText";
    public static final String sortAscendingtoDescendingText = "sortAscendingtoDescendingText";
    public static final String sortDescendingtoAscendingText = "sortDescendingtoAscendingText";
    public static final String sortHighToLowText = "sortHighToLowText";
    public static final String sortLowToHighText = "sortLowToHighText";
    public static final String sortPositionAsctoDescText = "sortPositionAsctoDescText";
    public static final String sortPositionDesctoAscText = "sortPositionDesctoAscText";
    public static final String sortText = "sortText";
    public static final String storeChangeCartClearAlert = "storeChangeCartClearAlert";
    public static final String storeClosed = "storeClosed";
    public static final String storeLocateText = "storeLocateText";
    public static final String submitText = "submitText";
    public static final String wishlistFailureText = "wishlistFailureText";
    public static final String wishlistRemoveText = "wishlistRemoveText";
    public static final String wishlistSuccessText = "wishlistSuccessText";

    static {
        // Runs on first use of the class, so SharedPreference must be usable by then. Endpoints
        // built before the settings are saved use the fallbacks until getStoreCode runs again.
        getStoreCode();
    }

    /**
     * Builds every endpoint from the settings: the server (base_url), the store code that names
     * the store view in the REST path, and the media address of the chosen store.
     */
    public static void getStoreCode() {
        // base_url is joined directly with "rest/", so it must end with a slash.
        String baseUrl = configOr("base_url", "http://localhost:8080/");
        // For example, with base_url B and store_code "ar", api is B + "rest/ar/V1/", which makes
        // mCartItems B + "rest/ar/V1/carts/mine/items".
        String api = baseUrl + "rest/" + configOr("store_code", "default") + "/V1/";
        // Without media_url the media address falls back to B + "media/", which makes mMediaUrl B
        // + "media/catalog/product".
        String media = configOr("media_url", baseUrl + "media/");
        mProductsList = api + "products";
        mCustomProductDetails = api + "customproduct/details/";
        mStockStatus = api + "stockStatuses/";
        // mProductOptions and mChildProducts are built from the same path, so both hold the same
        // string.
        mProductOptions = api + "configurable-products/";
        mOptionAttributes = api + "products/attributes/";
        mChildProducts = api + "configurable-products/";
        mReviews = api + "reviews/customer/";
        mMyReviews = api + "reviews/product/";
        mWishlistList = api + "wishlist/items/";
        mAddWishlist = api + "wishlist/add";
        mRemoveWishlist = api + "wishlist/delete/";
        mKeyFeatures = api + "keyfeatures/";
        mFilterAttibutes = api + "filterattributes/";
        mSellerList = api + "sellerfilter/";
        mGroupSellerList = api + "sellergroups";
        mSellerCategories = api + "sellercategories/";
        mAppVersion = api + "appversion";
        mLocationList = api + "storelocations";
        mStoreConfigs = api + "store/storeConfigs";
        mCmsPages = api + "cmsPages";
        mHomePage = api + "homepage";
        mStoreCurrency = api + "directory/currency";
        mCartItems = api + "carts/mine/items";
        mCartClear = api + "carts/mine/clear";
        mCountries = api + "directory/countries";
        mAddAddress = api + "customers/me/addresses";
        mUpdateAddress = api + "customers/me/addresses/";
        mShippingMethods = api + "carts/mine/estimate-shipping-methods";
        mCustomerToken = api + "integration/customer/token";
        mCustomerDetails = api + "customers/me";
        mMyOrders = api + "orders";
        // mShareUrl is the media root itself, while mMediaUrl adds the product image folder.
        mShareUrl = media;
        mMediaUrl = media + "catalog/product";
    }

    private static String configOr(String key, String fallback) {
        // The value is compared with equals, so getConfigString must return a non-null string.
        // Both "empty" and "" count as unset and take the fallback.
        String value = SharedPreference.getInstance().getConfigString(key);
        return value.equals("empty") || value.isEmpty() ? fallback : value;
    }

    /** Joins the parameters to the URL as they are: callers pass values already encoded. */
    public static String mUrlFormation(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // For example, url "P" with params {q=a, page=2} gives "P?q=a&page=2". If url already has
        // "?", the first pair is joined with "&" instead. Pairs follow the map's iteration order,
        // and an empty map leaves url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Neither keys nor values are encoded here, so a value containing a space or & must be
            // encoded before the call.
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = "&";
        }
        return builder.toString();
    }

    /** The text of a screen, from the string resource that the key names. */
    public static String getTextString(Context context, String key) {
        // getIdentifier returns 0 when no string resource has that name, so the key itself is
        // shown; for example, a missing "okText" appears as "okText".
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /** Rate from the base currency to the currency shown (1 when none is chosen). */
    public static double getCurrentCurrencyrate(Context context) {
        String rate = SharedPreference.getInstance().getString(context, "currency_rate");
        // An unset or blank rate gives 1, so prices show unconverted. Any other value must parse
        // as a number, or parseDouble throws NumberFormatException; for example, "3.75" gives
        // 3.75.
        return rate.equals("empty") || rate.isEmpty() ? 1 : Double.parseDouble(rate);
    }

    /** Rate from the currency shown back to the base currency. */
    public static double getDefaultCurrentCurrencyrate(Context context) {
        // For example, a rate of 3.75 gives 1 / 3.75 ≈ 0.2667. A stored rate of 0 gives Infinity,
        // because double division does not throw.
        return 1 / getCurrentCurrencyrate(context);
    }

    /** Formatting in an Arabic locale gives Arabic-Indic digits; prices are shown with Latin ones. */
    public static String convertNumberArabicToEnglish(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                // Each digit from U+0660 to U+0669 maps by its offset from U+0660; for example,
                // U+0663 minus U+0660 is 3, which gives '3'.
                builder.append((char) ('0' + (c - '\u0660')));
            } else if (c == '\u066B') {
                // The Arabic decimal separator U+066B becomes a dot, and every other character,
                // including other separators, is copied unchanged.
                builder.append('.');
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** The price, struck through when the final price is lower, and then the final price. */
    public static void showPrice(TextView priceText, TextView specialPriceText, double price, String finalPrice) {
        // A null or empty final price counts as 0, meaning no special price. Any other text must
        // parse as a number, or parseDouble throws.
        double special = (finalPrice != null && !finalPrice.equals("")) ? Double.parseDouble(finalPrice) : 0;
        priceText.setText(formatPrice(priceText.getContext(), price));
        // For example, price 100 with final "80" strikes through 100 and shows 80. A final of
        // "100" or "120" shows only 100, because the final price must be above 0 and below the
        // price.
        if (special > 0 && special < price) {
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            specialPriceText.setText(formatPrice(priceText.getContext(), special));
            specialPriceText.setVisibility(View.VISIBLE);
        } else {
            // The strike flag is cleared here as well as set above because a TextView keeps its
            // paint flags. Without this, a view reused for another product would stay struck
            // through.
            priceText.setPaintFlags(priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            specialPriceText.setVisibility(View.GONE);
        }
    }

    /** A price in the chosen currency, in the store's price format. */
    public static String formatPrice(Context context, double price) {
        // For example, with mPriceFormat 2 the pattern is "%.2f", so 12.5 becomes "12.50", placed
        // after the symbol and a space. String.format uses the default locale, which
        // setAppLanguage may switch to Arabic, and that is why the digits are converted.
        return SharedPreference.getInstance().getString(context, "currency_symbol") + " "
                + convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", price));
    }

    /** A key for a text that may hold any character (Base64 of its UTF-8 bytes). */
    public static String baseString(String value) {
        // NO_WRAP keeps the result on one line with no trailing newline, so it can serve as a
        // table key; the same text always gives the same key.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Both animation helpers only load the given animation resource; they differ only in which
     * resource the caller passes.
     */
    public static Animation setAnimateIn(Context context, int animation) {
        return AnimationUtils.loadAnimation(context, animation);
    }

    public static Animation setAnimateOut(Context context, int animation) {
        return AnimationUtils.loadAnimation(context, animation);
    }

    public static boolean isDbExists(Context context) {
        // Checks only that the database file exists, not that its tables are present.
        return context.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists();
    }

    /** Keeps the store settings of the home page, each under its own key. */
    public static void sharedPreferences(Context context, HomePage homePage) {
        Map<String, Object> settings = homePage.getResult().getSettings();
        // A home page without settings leaves the stored values as they were.
        if (settings == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : settings.entrySet()) {
            // Booleans keep their type. Every other value, numbers included, is stored as text
            // through String.valueOf, so a Double 5.0 is saved as "5.0" and a null value as
            // "null".
            if (entry.getValue() instanceof Boolean) {
                SharedPreference.getInstance().saveBoolean(context, entry.getKey(), (Boolean) entry.getValue());
            } else {
                SharedPreference.getInstance().saveString(context, entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /** The language code that the home page texts are picked by. */
    public static void storeIsoCode(Context context, HomePage homePage) {
        String isoCode = homePage.getResult().getIsoCode();
        // A missing or empty code keeps the iso_code saved earlier.
        if (isoCode != null && !isoCode.isEmpty()) {
            SharedPreference.getInstance().saveString(context, "iso_code", isoCode);
        }
    }

    /** Shows the app in the language of the chosen store (config store_locale, e.g. "ar_SA"). */
    public static void setAppLanguage(Context context) {
        String storeLocale = SharedPreference.getInstance().getConfigString("store_locale");
        // Without a store_locale setting, the device language stays in use.
        if (storeLocale.equals("empty")) {
            return;
        }
        // Only the language part is used: "ar_SA" splits to "ar", so the region is dropped.
        Locale locale = new Locale(storeLocale.split("_")[0]);
        // Setting the default locale also changes how String.format writes numbers in formatPrice.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Updates the resources of the given context; views that already loaded their texts keep
        // them.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
