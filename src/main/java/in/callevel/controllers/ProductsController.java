/*
 * Turns catalogue, stock, review, filter and wishlist REST replies into model objects and local
 * database rows, and hands them to whichever screen built the controller. Each public get, add or
 * remove method builds a URL, usually from searchCriteria parameters passed through
 * AppConstants.mUrlFormation. It sends that URL through a MyApplication network helper, naming one
 * of the VolleyCallback fields as the reply handler. Each handler parses the JSON, writes to
 * services such as ProductdetailService, WishListService or OptionService where needed, and then
 * picks a success or failure method by the runtime type of mContext. A request and its reply share
 * state through fields: the static mCategoryId, mSKU, mSortType and mSortBy, and the
 * configSize/configCount pair. A reply therefore reads whatever the latest call on the same
 * instance stored, or, for mCategoryId, the latest call on any instance.
 */
package in.callevel.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;

import in.callevel.R;
import in.callevel.database.AttributeService;
import in.callevel.database.ConfigurableProductOptionService;
import in.callevel.database.CustomProductDetailService;
import in.callevel.database.DatabaseHelper;
import in.callevel.database.MediaGalleryEntryService;
import in.callevel.database.OptionService;
import in.callevel.database.ProductdetailService;
import in.callevel.database.ProductlistService;
import in.callevel.database.ProductsLinkService;
import in.callevel.database.ValueService;
import in.callevel.database.WishListService;
import in.callevel.model.MyWishlistModel;
import in.callevel.model.WishListModel;
import in.callevel.model.filterModel.FilterAttribute;
import in.callevel.model.filterModel.FilterChildModel;
import in.callevel.model.filterModel.FilterselectedAttributes;
import in.callevel.model.filterModel.Value;
import in.callevel.model.productModel.AttributeValue;
import in.callevel.model.productModel.CategoryLink;
import in.callevel.model.productModel.ChildProducts;
import in.callevel.model.productModel.ConfigurableProductOption;
import in.callevel.model.productModel.CustomProductDetails;
import in.callevel.model.productModel.CustomProductLinks;
import in.callevel.model.productModel.ExtensionAttributes;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.model.productModel.Option;
import in.callevel.model.productModel.PredictiveResult;
import in.callevel.model.productModel.ProductStockitems;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.productModel.ProductsLinks;
import in.callevel.model.reviewsModel.ProductReviewsModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.AccountActivity;
import in.callevel.view.CompareProductsActivity;
import in.callevel.view.FilterattributesActivity;
import in.callevel.view.LocationActivity;
import in.callevel.view.LocationMapsActivity;
import in.callevel.view.MyReviews;
import in.callevel.view.MyWishlist;
import in.callevel.view.ProductDetailsFifthActivity;
import in.callevel.view.ProductdetailActivity;
import in.callevel.view.ProductlistActivity;
import in.callevel.view.ProductsDetailsFourth;
import in.callevel.view.ProductsDetailsSecond;
import in.callevel.view.ProductsDetailsThird;
import in.callevel.view.RecentSearchActivity;
import in.callevel.view.SearchLocationActivity;
import in.callevel.view.SettingsActivity;
import in.callevel.view.SplashView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A controller is bound to the single Context given to its constructor. Some handlers check
 * mContext with instanceof before calling it. The product list, compare, search suggestion, review
 * list and filter handlers cast it directly. Those handlers work only when the controller was
 * built with the matching activity; any other context throws ClassCastException when their reply
 * arrives.
 */
public class ProductsController {

    /**
     * The seven services declared static are reassigned by every constructor call. All instances
     * therefore share the service objects made by the most recently built controller, each created
     * with that controller's Context.
     */
    private static ProductlistService productlistService;
    private static ProductdetailService productdetailService;
    private static ConfigurableProductOptionService configurableProductOptionService;
    private static ProductsLinkService productsLinkService;
    private static MediaGalleryEntryService mediaGalleryEntryService;
    private static ValueService valueService;
    private Context mContext;
    private ArrayList<String> mLabel;
    /**
     * Number of attribute-value replies that make up one batch. getAttributeValues and
     * getAttributeIndex set it, and attributeValueResponse compares configCount with it to decide
     * when the batch is complete.
     */
    private int configSize;
    /**
     * Public and static. getProductList and getHomeCategoryProducts write it, and the list,
     * compare, search, sorting and filter handlers stamp it onto every parsed product. A reply
     * therefore carries whatever category any controller instance set last, not necessarily the
     * one that was current when its request was sent.
     */
    public static String mCategoryId;
    /**
     * Read once from preferences in the constructor. addWishlist and addWishlistFragment send this
     * copy, while getReviewsList and getWishlist read "customerid" again on every call.
     */
    private String mCustomerId;
    /**
     * mSortBy and mSortType are saved by getSortingProducts and passed back to ProductlistActivity
     * by sortingResponse together with the sorted list, so the screen receives the field and
     * direction it asked for.
     */
    private String mSortBy;
    private String mSortType;
    /**
     * Holds the SKU of the latest options, add-wishlist or remove-wishlist call. optionsResponse
     * re-requests with it, addWishlistResponse pairs it with the new item id, and
     * removeWishlistResponse deletes its local row. Overlapping calls of different kinds all
     * overwrite this one field.
     */
    private String mSKU;
    private static WishListService wishListService;
    private CustomProductDetailService customProductDetailService;
    private AttributeService attributeService;
    private OptionService optionService;
    private DatabaseHelper mDataBase;
    /**
     * Replies counted so far in the current attribute-value batch. Only attributeValueResponse
     * changes it: up by one per counted reply, and back to 0 when it equals configSize.
     */
    private int configCount = 0;
    /** Options re-requests since the last good options reply. */
    private int mOptionsRetries = 0;

    /**
     * Each construction makes new service and DatabaseHelper objects for mContext, and also
     * replaces the shared static services. The customer id is read here, so a controller built
     * before sign-in keeps the value read at that time.
     */
    public ProductsController(Context mContext) {
        this.mContext = mContext;
        productlistService = new ProductlistService(mContext);
        productdetailService = new ProductdetailService(mContext);
        configurableProductOptionService = new ConfigurableProductOptionService(mContext);
        productsLinkService = new ProductsLinkService(mContext);
        mediaGalleryEntryService = new MediaGalleryEntryService(mContext);
        valueService = new ValueService(mContext);
        wishListService = new WishListService(mContext);
        customProductDetailService = new CustomProductDetailService(mContext);
        attributeService = new AttributeService(mContext);
        optionService = new OptionService(mContext);
        mDataBase = new DatabaseHelper(mContext);
        mCustomerId = SharedPreference.getInstance().getString(mContext, "customerid");
    }

    /**
     * Response for Get Productslist
     */
    VolleyCallback productslistResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Only a 200 reply is parsed as a product page. Any other status is expected to carry
            // a JSON body with a "message" field, which goes to failureDetailResponse. A body that
            // is not such JSON is only logged, and the screen gets no callback.
            if (statusCode == 200) {
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("items");
                    // total_count and search_criteria.current_page are required. If either is
                    // missing, getInt or getJSONObject throws, the catch below only prints the
                    // trace, and ProductlistActivity is not notified.
                    int totalCount = mJsonObject.getInt("total_count");
                    JSONObject mSearchCriteria = mJsonObject.getJSONObject("search_criteria");
                    int mCurrentPage = mSearchCriteria.getInt("current_page");
                    // An empty items array skips parsing and still calls productdetailSuccess. No
                    // stored rows are deleted in that case, even when the page is 1.
                    if (mJsonArray.length() != 0) {
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            // price starts at 0 and takes the item's top-level "price" when
                            // present. If original_final_price appears in extension_attributes
                            // further down, it replaces this value.
                            double price = 0;
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            if (mJSONObject.has("price")) {
                                price = mJSONObject.getDouble("price");
                            }

                            // Every item must have a custom_attributes array. getJSONArray throws
                            // if it is missing, and parsing of the remaining items stops.
                            JSONArray customAttributes = mJsonArray.getJSONObject(i).getJSONArray("custom_attributes");
                            String imageUrl = "", special_price = "", description = "", hasOption = "", seller_name = "";
                            // Custom attributes are scanned in order, and a later entry with the
                            // same code overwrites an earlier one. This handler and the compare
                            // handler take the picture from "thumbnail". The search, sorting,
                            // filter and similar-product handlers read "image" instead.
                            for (int j = 0; j < customAttributes.length(); j++) {
                                JSONObject mJSONObject1 = customAttributes.getJSONObject(j);
                                String mCode = mJSONObject1.getString("attribute_code");
                                if (mCode.equals("description")) {
                                    description = mJSONObject1.getString("value");

                                } else if (mCode.equals("thumbnail")) {
                                    imageUrl = mJSONObject1.getString("value");

                                } else if (mCode.equals("special_price")) {
                                    special_price = mJSONObject1.getString("value");

                                } else if (mCode.equals("has_options")) {
                                    hasOption = mJSONObject1.getString("value");

                                } else if (mCode.equals("seller_name")) {
                                    seller_name = mJSONObject1.getString("value");
                                }
                            }
                            int customStockStatus = 0, customStockQty = 0;
                            String final_price = "0";
                            // Extension attributes are read after the custom attributes, so
                            // custom_final_price overrides any special_price attribute. Example:
                            // special_price "95" with custom_final_price 90 gives specialPrice
                            // "90.0", built from getDouble plus "", and finalPrice "90", from
                            // getString.
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject mExtensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (mExtensionAttributes.has("custom_final_price")) {
                                    special_price = mExtensionAttributes.getDouble("custom_final_price") + "";
                                    final_price = mExtensionAttributes.getString("custom_final_price");
                                }

                                if (mExtensionAttributes.has("original_final_price")) {
                                    // When original_final_price is present, it always replaces
                                    // price. A JSON null or a blank string gives 0; otherwise the
                                    // text is parsed with Double.parseDouble. Text that is not a
                                    // number throws NumberFormatException, which the JSONException
                                    // catch does not handle.
                                    String original_price = "0";
                                    if (!mExtensionAttributes.isNull("original_final_price")) {
                                        if (mExtensionAttributes.getString("original_final_price").trim().length() > 0) {
                                            original_price = mExtensionAttributes.getString("original_final_price");
                                        }
                                    }
                                    price = Double.parseDouble(original_price);
                                }
                                // Stock quantity and stock status default to 0 when
                                // extension_attributes is missing or lacks these keys.
                                if (mExtensionAttributes.has("custom_stock_qty")) {
                                    customStockQty = mExtensionAttributes.getInt("custom_stock_qty");
                                }
                                if (mExtensionAttributes.has("custom_stock_status")) {
                                    customStockStatus = mExtensionAttributes.getInt("custom_stock_status");
                                }
                            }

                            // Options are kept only when the extension options array has exactly
                            // one entry. In that case the whole array is stored as JSON text and
                            // the entry's attribute_id is copied. An empty array, or one with two
                            // or more entries, leaves both values as empty strings.
                            String options = "", attribute_id = "";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject extensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (extensionAttributes.has("options")) {
                                    JSONArray optionsArray = extensionAttributes.getJSONArray("options");
                                    if (optionsArray.length() > 0) {
                                        if (optionsArray.length() == 1) {
                                            JSONObject optionsArraySub = optionsArray.getJSONObject(0);
                                            options = optionsArray.toString();
                                            attribute_id = optionsArraySub.getString("attribute_id");
                                        }
                                    }
                                }
                            }
                            Gson gson = MyApplication.getGsonInstance();
                            // Gson maps the raw item first. The setters then overwrite the derived
                            // fields, so any field Gson filled under the same name is replaced by
                            // the value computed above. OptionsFlag always starts at 0 for freshly
                            // parsed items.
                            ProductsDetail mProductsListModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                            mProductsListModel.setDescription(description);
                            mProductsListModel.setImageUrl(imageUrl);
                            mProductsListModel.setSpecialPrice(special_price);
                            mProductsListModel.setCategoryId(mCategoryId);
                            mProductsListModel.setPrice(price);
                            mProductsListModel.setFinalPrice(final_price);
                            mProductsListModel.setOptions(options);
                            mProductsListModel.setOptionsFlag(0);
                            mProductsListModel.setcheckoption(hasOption);
                            mProductsListModel.setAttributeId(attribute_id);
                            // currentPage is stored as text on every item. totalCount is the
                            // server's full match count for the query, the same on every item of
                            // the page.
                            mProductsListModel.setCurrentPage(mCurrentPage + "");
                            mProductsListModel.setCustomStockQty(customStockQty);
                            mProductsListModel.setCustomStockStatus(customStockStatus);
                            mProductsListModel.setSellerName(seller_name);
                            mProductsListModel.setTotalCount(totalCount);
                            productsDetailsModellist.add(mProductsListModel);

                            try {
                                // When the reply is page 1, the rows stored under mCategoryId are
                                // deleted before the list is inserted. A first page therefore
                                // replaces the category's cached rows instead of adding to them;
                                // later pages only insert.
                                if (mCurrentPage == 1) {
                                    productdetailService.deleteRecordbyCategoryid(mCategoryId);
                                }
                                // Database exceptions are printed, and parsing continues with the
                                // next item, so a failing insert does not stop the callback to the
                                // screen.
                                productdetailService.insertProductdetail(productsDetailsModellist);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ((ProductlistActivity) mContext).productdetailSuccess();
                    } else {
                        ((ProductlistActivity) mContext).productdetailSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((ProductlistActivity) mContext).failureDetailResponse(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Transport-level failures pass the network helper's message straight to
        // failureDetailResponse, the same method used for non-200 replies.
        @Override
        public void Failure(String message) {
            ((ProductlistActivity) mContext).failureDetailResponse(message);
        }
    };

    /**
     * Response for Get ProductsStock
     */
    VolleyCallback productStockStatusResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // A 200 reply must hold a stock_item object, which Gson maps to ProductStockitems, and
            // a top-level stock_status. The top-level qty may be JSON null, which becomes 0. These
            // top-level values overwrite what Gson read from stock_item.
            if (statusCode == 200) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    Gson gson = MyApplication.getGsonInstance();
                    ProductStockitems mProductStockitems = gson.fromJson(mJsonObject.getJSONObject("stock_item").toString(), ProductStockitems.class);
                    int customStockQty = 0;
                    if (!mJsonObject.isNull("qty")) {
                        customStockQty = mJsonObject.getInt("qty");
                    }
                    mProductStockitems.setStockQty(customStockQty);
                    mProductStockitems.setStockStatus(mJsonObject.getInt("stock_status"));
                    // The five product-detail screen types are tried in this order; a context of
                    // any other type receives nothing.
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).productStockStatusSuccess(mProductStockitems);
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).productStockStatusSuccess(mProductStockitems);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // For non-200 replies the server message goes through errorResponse first. A
                    // bare code such as "404" therefore becomes the configured error text before
                    // it reaches failureStockDetails.
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureStockDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureStockDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureStockDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureStockDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureStockDetails(errorResponse(mJsonObject.getString("message")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            // Transport failures reach failureStockDetails unchanged, without the errorResponse
            // mapping applied to server replies.
            if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureStockDetails(message);
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureStockDetails(message);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureStockDetails(message);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureStockDetails(message);
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureStockDetails(message);
            }
        }
    };
    /**
     * Response for Get Simular Products
     */
    VolleyCallback simularProductsResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Reads the same item shape as the product list, but only description, image and
            // special_price. Extension attributes are ignored and nothing is written to the
            // database.
            if (statusCode == 200) {
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("items");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONArray customAttributes = mJsonArray.getJSONObject(i).getJSONArray("custom_attributes");
                        String imageUrl = "", special_price = "", description = "";
                        for (int k = 0; k < customAttributes.length(); k++) {
                            JSONObject mJSONObject1 = customAttributes.getJSONObject(k);
                            String mCode = mJSONObject1.getString("attribute_code");
                            if (mCode.equals("description")) {
                                description = mJSONObject1.getString("value");
                            } else if (mCode.equals("image")) {
                                imageUrl = mJSONObject1.getString("value");
                            } else if (mCode.equals("special_price")) {
                                special_price = mJSONObject1.getString("value");
                            }
                        }
                        Gson gson = MyApplication.getGsonInstance();
                        ProductsDetail mSimularModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                        mSimularModel.setDescription(description);
                        mSimularModel.setImageUrl(imageUrl);
                        mSimularModel.setSpecialPrice(special_price);
                        productsDetailsModellist.add(mSimularModel);
                    }
                    if (mContext instanceof ProductsDetailsFourth) {
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                    } else if (mContext instanceof ProductsDetailsSecond) {
                    } else if (mContext instanceof ProductsDetailsThird) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {

        }
    };

    /**
     * Writes the shared mCategoryId before sending, so productslistResponse can tag and cache rows
     * under it. In the searchCriteria format, filters inside one group are alternatives and
     * separate groups must all hold. The query is therefore: this category, visibility 2 or 4,
     * type simple or configurable, and status 1. Results are sorted by name ascending, then
     * created_at descending.
     */
    public void getProductList(String mCategoryId, String mCurrentpage) {
        ProductsController.mCategoryId = mCategoryId;
        String mGetProductslist = AppConstants.mProductsList;

        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("searchCriteria[filterGroups][0][filters][0][field]", "category_id");
        mRequestParams.put("searchCriteria[filterGroups][0][filters][0][value]", mCategoryId);
        mRequestParams.put("searchCriteria[filterGroups][1][filters][0][field]", "visibility");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][0][value]", "2");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][1][field]", "visibility");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][1][value]", "4");
        mRequestParams.put("searchCriteria[filterGroups][2][filters][0][field]", "type_id");
        mRequestParams.put("searchCriteria[filterGroups][2][filters][0][value]", "simple");
        mRequestParams.put("searchCriteria[filterGroups][2][filters][1][field]", "type_id");
        mRequestParams.put("searchCriteria[filterGroups][2][filters][1][value]", "configurable");
        mRequestParams.put("searchCriteria[filterGroups][3][filters][0][field]", "status");
        mRequestParams.put("searchCriteria[filterGroups][3][filters][0][value]", "1");
        mRequestParams.put("searchCriteria[sortOrders][1][field]", "name");
        mRequestParams.put("searchCriteria[sortOrders][1][direction]", "ASC");
        mRequestParams.put("searchCriteria[sortOrders][2][field]", "created_at");
        mRequestParams.put("searchCriteria[sortOrders][2][direction]", "DESC");
        // Page size comes from AppConstants.productsPerPage. mCurrentpage is sent as given and
        // comes back as search_criteria.current_page, which controls the page-1 reset in the
        // handler.
        mRequestParams.put("searchCriteria[pageSize]", AppConstants.productsPerPage);
        mRequestParams.put("searchCriteria[currentPage]", mCurrentpage);
        // In marketplace store-list mode, a fifth group limits results to the stored seller_id
        // preference.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mRequestParams.put("searchCriteria[filterGroups][4][filters][0][field]", "seller_id");
            mRequestParams.put("searchCriteria[filterGroups][4][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }
        MyApplication.NetworkCallMethod(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), productslistResponse);
    }

    /**
     * The SKU is URL-encoded so spaces or slashes survive in the path; for example "AB 12/X"
     * becomes "AB+12%2FX". The reply goes to productDetailResponse, which caches the raw JSON and
     * then calls parseProductDetailsResponse.
     */
    public void getProductDetail(String sku) {
        String mGetProductsDetail = "";
        try {
            mGetProductsDetail = AppConstants.mCustomProductDetails + URLEncoder.encode(sku, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCallMethod(true, mGetProductsDetail, productDetailResponse);
    }

    /*To get product stock*/
    public void getProductFragmentStock(String sku, VolleyCallback volleyCallback) {
        // Same stock request as getProductStock, but the caller supplies the callback, so no
        // dispatch on mContext happens. mEncodedSku starts as the raw SKU, so the request still
        // goes out unencoded if encoding throws.
        String mEncodedSku = sku;
        try {
            mEncodedSku = URLEncoder.encode(sku, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCallMethod(true, AppConstants.mStockStatus + mEncodedSku, volleyCallback);
    }

    /**
     * Stock request whose reply goes to productStockStatusResponse, and from there to the detail
     * screen held in mContext.
     */
    public void getProductStock(String sku) {
        String mEncodedSku = sku;
        try {
            mEncodedSku = URLEncoder.encode(sku, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.NetworkCallMethod(true, AppConstants.mStockStatus + mEncodedSku, productStockStatusResponse);
    }


    /**
     * Only links whose type is "related" become filters, but each keeps its index i from
     * linksList. For example, links [related A, upsell B, related C] give sku filters 0 and 2 in
     * group 0. All filters share one group, so a product matching any listed SKU is returned. No
     * visibility or status filter is added.
     */
    public void getRelatedProducts(List<ProductsLinks> linksList, String currentPage, VolleyCallback callback) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        for (int i = 0; i < linksList.size(); i++) {
            if (linksList.get(i).getLinkType().equals("related")) {
                mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
                mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", linksList.get(i).getLinkedProductSku());
            }
        }
        mRequestParams.put("searchCriteria[pageSize]", AppConstants.productsPerPage);
        mRequestParams.put("searchCriteria[currentPage]", currentPage);
        MyApplication.NetworkCallHeader(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), callback);
    }


    /**
     * Builds the same related-SKU filters as getRelatedProducts, without paging parameters, and
     * routes the reply to simularProductsResponse.
     */
    public void getSimularProducts(List<ProductsLinks> linksList) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        for (int i = 0; i < linksList.size(); i++) {
            if (linksList.get(i).getLinkType().equals("related")) {
                mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
                mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", linksList.get(i).getLinkedProductSku());
            }
        }
        MyApplication.NetworkCallHeader(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), simularProductsResponse);
    }

    VolleyCallback homeProductsResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // The raw reply body is stored under the "homeProducts" preference instead of being
            // parsed here. The splash, location or settings screen is then told the data is ready,
            // and reads it from preferences.
            if (statusCode == 200) {
                SharedPreference.getInstance().saveString(mContext,
                        "homeProducts", "");
                SharedPreference.getInstance().saveString(mContext,
                        "homeProducts", response);
                if (mContext instanceof SplashView) {
                    ((SplashView) mContext).homeProductSuccess();
                } else if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).homeProductSuccess();
                } else if (mContext instanceof SettingsActivity) {
                    ((SettingsActivity) mContext).homeProductSuccess();
                }

            }

        }

        // Transport failures reach homeProductsFailure on the same three screen types.
        @Override
        public void Failure(String message) {
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).homeProductsFailure(message);
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeProductsFailure(message);
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).homeProductsFailure(message);
            }
        }
    };

    /**
     * Each SKU becomes one filter in group 0, so the reply holds every product whose SKU matches
     * any of them. An empty list adds no filter parameters at all. The reply is handled by
     * homeProductsResponse.
     */
    public void getHomeProducts(ArrayList<String> skusList) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        for (int i = 0; i < skusList.size(); i++) {
            mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
            mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", skusList.get(i));
        }
        // Sent through NetworkCallAdmin, while the overload that takes a callback uses
        // NetworkCallHeader.
        MyApplication.NetworkCallAdmin(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), homeProductsResponse);
    }

    /*To get Groups & seller List*/
    VolleyCallback homeSellersResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Stores the raw groups-and-sellers reply under "sellerGroupList" and notifies the
            // caller through successData. The screens read the list from preferences, not from
            // this callback.
            if (statusCode == 200) {
                SharedPreference.getInstance().saveString(mContext,
                        "sellerGroupList", response);
                if (mContext instanceof SplashView) {
                    ((SplashView) mContext).successData();
                } else if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).successData();
                } else if (mContext instanceof SettingsActivity) {
                    ((SettingsActivity) mContext).successData();
                } else if (mContext instanceof SearchLocationActivity) {
                    ((SearchLocationActivity) mContext).successData();
                } else if (mContext instanceof LocationMapsActivity) {
                    ((LocationMapsActivity) mContext).successData();
                }

            }

        }

        @Override
        public void Failure(String message) {

            // SearchLocationActivity and LocationMapsActivity have their own failure methods; the
            // other three screens reuse homeProductsFailure.
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).homeProductsFailure(message);
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeProductsFailure(message);
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).homeProductsFailure(message);
            } else if (mContext instanceof SearchLocationActivity) {
                ((SearchLocationActivity) mContext).locationFailure(message);
            } else if (mContext instanceof LocationMapsActivity) {
                ((LocationMapsActivity) mContext).failureResponse(message);
            }
        }
    };

    public void getGroupSellerList() {
        Map<String, String> mRequestParams = new HashMap<>();
        String mLatitude = "0", mLongitude = "0";
        // The network branch runs when marketplace store-list mode is on, or when the stored store
        // latitude and longitude are not both unset. Unset means "empty" in any case, or "0".
        // Example: mode off, latitude "12.9" and longitude "0" make the inner AND false, its
        // negation true, and the request is sent.
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list") || !((SharedPreference.getInstance().getString(mContext, "store_latitude").equalsIgnoreCase("empty") || SharedPreference.getInstance().getString(mContext, "store_latitude").equals("0")) && (SharedPreference.getInstance().getString(mContext, "store_longitude").equalsIgnoreCase("empty") || SharedPreference.getInstance().getString(mContext, "store_longitude").equals("0")))) {
            // Stored coordinates are sent only in marketplace store-location mode. Otherwise lat
            // and lng stay "0", even when stored coordinates caused this branch to run.
            if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_location")) {
                mLatitude = SharedPreference.getInstance().getString(mContext, "store_latitude");
                mLongitude = SharedPreference.getInstance().getString(mContext, "store_longitude");
            }
            mRequestParams.put("searchCriteria[filter_groups][0][filters][0][field]", "lat");
            mRequestParams.put("searchCriteria[filter_groups][0][filters][0][value]", mLatitude);
            mRequestParams.put("searchCriteria[filter_groups][0][filters][1][field]", "lng");
            mRequestParams.put("searchCriteria[filter_groups][0][filters][1][value]", mLongitude);
            MyApplication.NetworkCallAdmin(true, AppConstants.mUrlFormation(AppConstants.mGroupSellerList, mRequestParams), homeSellersResponse);
        } else {
            // With no location and no marketplace mode, the seller list is cleared to "" and
            // success is reported without any network call.
            SharedPreference.getInstance().saveString(mContext,
                    "sellerGroupList", "");
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).successData();
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).successData();
            } else if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).successData();
            } else if (mContext instanceof LocationMapsActivity) {
                ((LocationMapsActivity) mContext).successData();
            }
        }

    }

    VolleyCallback compareProductsResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // The Log.e calls print the full reply body under the "compare" tag, both on
                // success and on a parse error.
                Log.e("compare", "compare on sucess" + response);
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("items");
                    // Items are parsed with the product list's rules: thumbnail image,
                    // custom_final_price overriding special_price, and the single-option rule. No
                    // current page is read and no stored rows are deleted. Items are inserted
                    // under the current static mCategoryId.
                    int totalCount = mJsonObject.getInt("total_count");
                    if (mJsonArray.length() != 0) {
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            double price = 0;
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            if (mJSONObject.has("price")) {
                                price = mJSONObject.getDouble("price");
                            }
                            JSONArray customAttributes = mJsonArray.getJSONObject(i).getJSONArray("custom_attributes");
                            String imageUrl = "", special_price = "", description = "", hasOption = "", seller_name = "";
                            for (int j = 0; j < customAttributes.length(); j++) {
                                JSONObject mJSONObject1 = customAttributes.getJSONObject(j);
                                String mCode = mJSONObject1.getString("attribute_code");
                                if (mCode.equals("description")) {
                                    description = mJSONObject1.getString("value");

                                } else if (mCode.equals("thumbnail")) {
                                    imageUrl = mJSONObject1.getString("value");

                                } else if (mCode.equals("special_price")) {
                                    special_price = mJSONObject1.getString("value");

                                } else if (mCode.equals("has_options")) {
                                    hasOption = mJSONObject1.getString("value");

                                } else if (mCode.equals("seller_name")) {
                                    seller_name = mJSONObject1.getString("value");

                                }
                            }
                            int customStockStatus = 0, customStockQty = 0;
                            String final_price = "0";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject mExtensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (mExtensionAttributes.has("custom_final_price")) {
                                    special_price = mExtensionAttributes.getDouble("custom_final_price") + "";
                                    final_price = mExtensionAttributes.getString("custom_final_price");
                                }
                                if (mExtensionAttributes.has("original_final_price")) {
                                    String original_price = "0";
                                    if (!mExtensionAttributes.isNull("original_final_price")) {
                                        if (mExtensionAttributes.getString("original_final_price").trim().length() > 0) {
                                            original_price = mExtensionAttributes.getString("original_final_price");
                                        }
                                    }
                                    price = Double.parseDouble(original_price);
                                }

                                if (mExtensionAttributes.has("custom_stock_qty")) {
                                    customStockQty = mExtensionAttributes.getInt("custom_stock_qty");
                                }
                                if (mExtensionAttributes.has("custom_stock_status")) {
                                    customStockStatus = mExtensionAttributes.getInt("custom_stock_status");
                                }
                            }

                            String options = "", attribute_id = "";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject extensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (extensionAttributes.has("options")) {
                                    JSONArray optionsArray = extensionAttributes.getJSONArray("options");
                                    if (optionsArray.length() > 0) {
                                        if (optionsArray.length() == 1) {
                                            JSONObject optionsArraySub = optionsArray.getJSONObject(0);
                                            options = optionsArray.toString();
                                            attribute_id = optionsArraySub.getString("attribute_id");

                                        }
                                    }
                                }
                            }

                            Gson gson = MyApplication.getGsonInstance();
                            ProductsDetail mProductsListModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                            mProductsListModel.setDescription(description);
                            mProductsListModel.setImageUrl(imageUrl);
                            mProductsListModel.setSpecialPrice(special_price);
                            mProductsListModel.setCategoryId(mCategoryId);
                            mProductsListModel.setPrice(price);
                            mProductsListModel.setFinalPrice(final_price);
                            mProductsListModel.setOptions(options);
                            mProductsListModel.setOptionsFlag(0);
                            mProductsListModel.setcheckoption(hasOption);
                            mProductsListModel.setAttributeId(attribute_id);
                            mProductsListModel.setCustomStockQty(customStockQty);
                            mProductsListModel.setCustomStockStatus(customStockStatus);
                            mProductsListModel.setSellerName(seller_name);
                            mProductsListModel.setTotalCount(totalCount);
                            productsDetailsModellist.add(mProductsListModel);
                            try {
                                // Each pass inserts the list built so far. Database errors are
                                // printed and parsing continues, so CompareProductsActivity still
                                // gets the full parsed list.
                                productdetailService.insertProductdetail(productsDetailsModellist);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ((CompareProductsActivity) mContext).productdetailSuccess(productsDetailsModellist);
                    } else {
                        ((CompareProductsActivity) mContext).productdetailSuccess(productsDetailsModellist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("compare", "compare on catch" + response);
                }
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((CompareProductsActivity) mContext).failureDetailResponse(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Transport failures go to CompareProductsActivity.failureDetailResponse, the same method
        // used for non-200 server messages.
        @Override
        public void Failure(String message) {
            ((CompareProductsActivity) mContext).failureDetailResponse(message);
        }
    };

    /**
     * Requests every SKU in skuList as alternatives in group 0 through NetworkCallAdmin. The reply
     * reaches CompareProductsActivity.productdetailSuccess as a list, which may be empty.
     */
    public void getCompareProducts(ArrayList<String> skuList) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        for (int i = 0; i < skuList.size(); i++) {
            mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
            mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", skuList.get(i));
        }
        MyApplication.NetworkCallAdmin(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), compareProductsResponse);
    }

    /**
     * Overload of getHomeProducts that leaves parsing to the caller's callback and sends through
     * NetworkCallHeader. Nothing is stored in preferences.
     */
    public void getHomeProducts(ArrayList<String> skusList, VolleyCallback volleyCallback) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        for (int i = 0; i < skusList.size(); i++) {
            mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][field]", "sku");
            mRequestParams.put("searchCriteria[filterGroups][0][filters][" + i + "][value]", skusList.get(i));
        }
        MyApplication.NetworkCallHeader(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), volleyCallback);
    }

    VolleyCallback searchResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Builds lightweight suggestions holding only id, name and sku. Each item must carry
            // all three, or getInt/getString throws and the catch ends parsing with no callback.
            // An empty items array is reported to RecentSearchActivity.failure as the configured
            // no-products text, not as an empty success.
            if (statusCode == 200) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    List<PredictiveResult> predictiveResults = new ArrayList<>();
                    if (mJsonObject.getJSONArray("items").length() != 0) {
                        for (int i = 0; i < mJsonObject.getJSONArray("items").length(); i++) {
                            PredictiveResult predictiveResult = new PredictiveResult();
                            predictiveResult.setId(mJsonObject.getJSONArray("items").getJSONObject(i).getInt("id"));
                            predictiveResult.setName(mJsonObject.getJSONArray("items").getJSONObject(i).getString("name"));
                            predictiveResult.setSku(mJsonObject.getJSONArray("items").getJSONObject(i).getString("sku"));
                            predictiveResults.add(predictiveResult);
                        }
                        ((RecentSearchActivity) mContext).searchSuccess(predictiveResults);

                    } else {
                        ((RecentSearchActivity) mContext).failure(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                    }


                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((RecentSearchActivity) mContext).failure(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            ((RecentSearchActivity) mContext).failure(message);
        }
    };

    /**
     * Splits the keyword on runs of whitespace. For word i it adds a like filter on name at index
     * 2i and one on sku at index 2i+1, all in group 0, so a product matching any word in either
     * field qualifies. Example: "red shoe" gives filters 0 and 1 for "red" and 2 and 3 for "shoe".
     * A leading space makes split return an empty first word, which still gets its own pair of
     * filters.
     */
    public void predictiveSearch(String keyword) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        String[] mKey = keyword.split("\\s+");
        int mRootCategoryId = 0;
        // A root_category_id of "" or "empty" leaves the value at 0. Any other value must parse as
        // an int, or NumberFormatException propagates to the caller before any request is sent.
        if (!(SharedPreference.getInstance().getString(mContext, "root_category_id").equals("") || SharedPreference.getInstance().getString(mContext, "root_category_id").equals("empty"))) {
            mRootCategoryId = Integer.parseInt(SharedPreference.getInstance().getString(mContext, "root_category_id"));
        }
        String encodedWord = "";
        for (int i = 0; i < mKey.length; i++) {
            try {
                // Each word is URL-encoded on its own and placed between "%25", the encoded form
                // of "%", after the R.string.slashes text. If encoding throws, that word is
                // skipped and the loop continues with the next one.
                encodedWord = URLEncoder.encode(mKey[i], "utf-8");
                int index;
                if (i == 0) {
                    index = 0;
                } else {
                    index = 2 * i;
                }
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][field]", "name");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + encodedWord + "%25");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][condition_type]", "like");
                index = index + 1;
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][field]", "sku");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + encodedWord + "%25");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][condition_type]", "like");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fixed groups 1 to 3 require visibility 3 or 4, type simple or configurable, and status
        // 1. Group 5 adds the seller in marketplace store-list mode.
        mRequestParams.put("searchCriteria[filter_groups][1][filters][0][field]", "visibility");
        mRequestParams.put("searchCriteria[filter_groups][1][filters][0][value]", "3");
        mRequestParams.put("searchCriteria[filter_groups][1][filters][1][field]", "visibility");
        mRequestParams.put("searchCriteria[filter_groups][1][filters][1][value]", "4");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][0][field]", "type_id");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][0][value]", "simple");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][1][field]", "type_id");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][1][value]", "configurable");
        mRequestParams.put("searchCriteria[filter_groups][3][filters][0][field]", "status");
        mRequestParams.put("searchCriteria[filter_groups][3][filters][0][value]", "1");
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mRequestParams.put("searchCriteria[filter_groups][5][filters][0][field]", "seller_id");
            mRequestParams.put("searchCriteria[filter_groups][5][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }
        // Group 4, the root category, is appended as literal text after mUrlFormation instead of
        // going through the map. An mRootCategoryId of 0 therefore still adds a category_id=0
        // filter.
        String urlFormation = AppConstants.mUrlFormation(mGetProductslist, mRequestParams) + "&" + "searchCriteria[filter_groups][4][filters][0][field]=category_id&searchCriteria[filter_groups][4][filters][0][value]=" + mRootCategoryId;
        MyApplication.NetworkCallAdmin(true, urlFormation, searchResponse);
    }

    VolleyCallback searchProductslistResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Shared by getSearchProductList and getHomeCategoryProducts, so results from both
            // arrive through ProductlistActivity.searchProductSuccess. Nothing is written to the
            // database.
            if (statusCode == 200) {
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("items");
                    int totalCount = mJsonObject.getInt("total_count");
                    JSONObject mSearchCriteria = mJsonObject.getJSONObject("search_criteria");
                    int mCurrentPage = mSearchCriteria.getInt("current_page");
                    if (mJsonArray.length() != 0) {
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            double price = 0;
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            if (mJSONObject.has("price")) {
                                price = mJSONObject.getDouble("price");
                            }
                            int customStockStatus = 0, customStockQty = 0;
                            String final_price = "0", special_price = "";
                            // Here extension attributes are read before the custom attributes, so
                            // a special_price attribute wins over custom_final_price. Example:
                            // custom_final_price 90 with special_price "95" gives specialPrice
                            // "95", while finalPrice stays "90". An item with no special_price
                            // attribute keeps "90.0" from the extension.
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject mExtensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (mExtensionAttributes.has("custom_final_price")) {
                                    special_price = mExtensionAttributes.getDouble("custom_final_price") + "";
                                    final_price = mExtensionAttributes.getString("custom_final_price");
                                }
                                if (mExtensionAttributes.has("original_final_price")) {
                                    String original_price = "0";
                                    if (!mExtensionAttributes.isNull("original_final_price")) {
                                        if (mExtensionAttributes.getString("original_final_price").trim().length() > 0) {
                                            original_price = mExtensionAttributes.getString("original_final_price");
                                        }
                                    }
                                    price = Double.parseDouble(original_price);
                                }
                                if (mExtensionAttributes.has("custom_stock_qty")) {
                                    customStockQty = mExtensionAttributes.getInt("custom_stock_qty");
                                }
                                if (mExtensionAttributes.has("custom_stock_status")) {
                                    customStockStatus = mExtensionAttributes.getInt("custom_stock_status");
                                }
                            }
                            String options = "", attribute_id = "";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject extensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (extensionAttributes.has("options")) {
                                    JSONArray optionsArray = extensionAttributes.getJSONArray("options");
                                    if (optionsArray.length() > 0) {
                                        if (optionsArray.length() == 1) {
                                            JSONObject optionsArraySub = optionsArray.getJSONObject(0);
                                            options = optionsArray.toString();
                                            attribute_id = optionsArraySub.getString("attribute_id");

                                        }
                                    }
                                }
                            }
                            // The image comes from the "image" attribute, not "thumbnail".
                            // custom_attributes must be present on every item, or the loop stops
                            // at that item.
                            JSONArray customAttributes = mJsonArray.getJSONObject(i).getJSONArray("custom_attributes");
                            String imageUrl = "", hasOption = "", description = "", seller_name = "";
                            for (int j = 0; j < customAttributes.length(); j++) {
                                JSONObject mJSONObject1 = customAttributes.getJSONObject(j);
                                String mCode = mJSONObject1.getString("attribute_code");
                                if (mCode.equals("description")) {
                                    description = mJSONObject1.getString("value");
                                } else if (mCode.equals("image")) {
                                    imageUrl = mJSONObject1.getString("value");
                                } else if (mCode.equals("special_price")) {
                                    special_price = mJSONObject1.getString("value");
                                } else if (mCode.equals("has_options")) {
                                    hasOption = mJSONObject1.getString("value");
                                } else if (mCode.equals("seller_name")) {
                                    seller_name = mJSONObject1.getString("value");
                                }
                            }
                            Gson gson = MyApplication.getGsonInstance();
                            ProductsDetail mProductsListModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                            mProductsListModel.setDescription(description);
                            mProductsListModel.setImageUrl(imageUrl);
                            mProductsListModel.setSpecialPrice(special_price);
                            mProductsListModel.setCategoryId(mCategoryId);
                            mProductsListModel.setCurrentPage(mCurrentPage + "");
                            mProductsListModel.setPrice(price);
                            mProductsListModel.setOptions(options);
                            mProductsListModel.setOptionsFlag(0);
                            mProductsListModel.setFinalPrice(final_price);
                            mProductsListModel.setAttributeId(attribute_id);
                            mProductsListModel.setcheckoption(hasOption);
                            mProductsListModel.setTotalCount(totalCount);
                            mProductsListModel.setCustomStockQty(customStockQty);
                            mProductsListModel.setCustomStockStatus(customStockStatus);
                            mProductsListModel.setSellerName(seller_name);
                            productsDetailsModellist.add(mProductsListModel);
                        }
                        ((ProductlistActivity) mContext).searchProductSuccess(productsDetailsModellist);
                    } else {
                        ((ProductlistActivity) mContext).searchProductSuccess(productsDetailsModellist);
                    }


                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((ProductlistActivity) mContext).failureDetailResponse(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            ((ProductlistActivity) mContext).failureDetailResponse(message);
        }
    };

    /**
     * Builds the same word filters, fixed groups and appended root-category group as
     * predictiveSearch. It also adds paging and a name-ascending sort, and hands the reply to
     * searchProductslistResponse for full product parsing. Paging uses the current_page and
     * page_size keys, not the camel-case keys used in getProductList.
     */
    public void getSearchProductList(String keyword, String currentPage) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        String[] mKey = keyword.split("\\s+");
        int mRootCategoryId = 0;
        if (!(SharedPreference.getInstance().getString(mContext, "root_category_id").equals("") || SharedPreference.getInstance().getString(mContext, "root_category_id").equals("empty"))) {
            mRootCategoryId = Integer.parseInt(SharedPreference.getInstance().getString(mContext, "root_category_id"));
        }
        String encodedWord = "";
        for (int i = 0; i < mKey.length; i++) {
            try {
                encodedWord = URLEncoder.encode(mKey[i], "utf-8");
                int index;
                if (i == 0) {
                    index = 0;
                } else {
                    index = 2 * i;
                }
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][field]", "name");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + encodedWord + "%25");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][condition_type]", "like");
                index = index + 1;
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][field]", "sku");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][value]", "%25" + mContext.getResources().getString(R.string.slashes) + encodedWord + "%25");
                mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + index + "][condition_type]", "like");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mRequestParams.put("searchCriteria[filter_groups][1][filters][0][field]", "visibility");
        mRequestParams.put("searchCriteria[filter_groups][1][filters][0][value]", "3");
        mRequestParams.put("searchCriteria[filter_groups][1][filters][1][field]", "visibility");
        mRequestParams.put("searchCriteria[filter_groups][1][filters][1][value]", "4");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][0][field]", "type_id");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][0][value]", "simple");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][1][field]", "type_id");
        mRequestParams.put("searchCriteria[filter_groups][2][filters][1][value]", "configurable");
        mRequestParams.put("searchCriteria[filter_groups][3][filters][0][field]", "status");
        mRequestParams.put("searchCriteria[filter_groups][3][filters][0][value]", "1");
        mRequestParams.put("searchCriteria[current_page]", currentPage);
        mRequestParams.put("searchCriteria[page_size]", AppConstants.productsPerPage);
        mRequestParams.put("searchCriteria[sortOrders][1][field]", "name");
        mRequestParams.put("searchCriteria[sortOrders][1][direction]", "ASC");
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mRequestParams.put("searchCriteria[filter_groups][5][filters][0][field]", "seller_id");
            mRequestParams.put("searchCriteria[filter_groups][5][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }
        String urlFormation = AppConstants.mUrlFormation(mGetProductslist, mRequestParams) + "&" + "searchCriteria[filter_groups][4][filters][0][field]=category_id&searchCriteria[filter_groups][4][filters][0][value]=" + mRootCategoryId;
        MyApplication.NetworkCallAdmin(true, urlFormation, searchProductslistResponse);
    }


    /**
     * Sets the shared mCategoryId like getProductList, but sends through NetworkCallAdmin with no
     * seller restriction and no sort order. The reply goes to searchProductslistResponse, so
     * results arrive via searchProductSuccess and are not cached in the database.
     */
    public void getHomeCategoryProducts(String mCategoryId, String mCurrentpage) {
        ProductsController.mCategoryId = mCategoryId;
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("searchCriteria[filterGroups][0][filters][0][field]", "category_id");
        mRequestParams.put("searchCriteria[filterGroups][0][filters][0][value]", mCategoryId);
        mRequestParams.put("searchCriteria[filterGroups][0][filters][1][field]", "visibility");
        mRequestParams.put("searchCriteria[filterGroups][0][filters][1][value]", "2");
        mRequestParams.put("searchCriteria[filterGroups][0][filters][2][field]", "visibility");
        mRequestParams.put("searchCriteria[filterGroups][0][filters][2][value]", "4");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][0][field]", "type_id");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][0][value]", "simple");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][1][field]", "type_id");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][1][value]", "configurable");
        mRequestParams.put("searchCriteria[filterGroups][2][filters][0][field]", "status");
        mRequestParams.put("searchCriteria[filterGroups][2][filters][0][value]", "1");
        mRequestParams.put("searchCriteria[pageSize]", AppConstants.productsPerPage);
        mRequestParams.put("searchCriteria[currentPage]", mCurrentpage);
        MyApplication.NetworkCallAdmin(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), searchProductslistResponse);
    }

    VolleyCallback sortingResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Items are parsed with the search handler's precedence, so a special_price attribute
            // wins over custom_final_price. Unlike the other list handlers, an empty items array
            // is reported as the no-products failure. A success passes back the sort type and
            // field that getSortingProducts saved.
            if (statusCode == 200) {
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("items");
                    int totalCount = mJsonObject.getInt("total_count");
                    JSONObject mSearchCriteria = mJsonObject.getJSONObject("search_criteria");
                    int mCurrentPage = mSearchCriteria.getInt("current_page");
                    if (mJsonArray.length() != 0) {
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            double price = 0;

                            // price starts from the top-level "price" and is replaced when
                            // extension_attributes has original_final_price; null or blank gives
                            // 0.
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);
                            if (mJSONObject.has("price")) {
                                price = mJSONObject.getDouble("price");
                            }
                            int customStockStatus = 0, customStockQty = 0;
                            String final_price = "0", special_price = "";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject mExtensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (mExtensionAttributes.has("custom_final_price")) {
                                    special_price = mExtensionAttributes.getDouble("custom_final_price") + "";
                                    final_price = mExtensionAttributes.getString("custom_final_price");
                                }
                                if (mExtensionAttributes.has("original_final_price")) {
                                    String original_price = "0";
                                    if (!mExtensionAttributes.isNull("original_final_price")) {
                                        if (mExtensionAttributes.getString("original_final_price").trim().length() > 0) {
                                            original_price = mExtensionAttributes.getString("original_final_price");
                                        }
                                    }
                                    price = Double.parseDouble(original_price);
                                }

                                if (mExtensionAttributes.has("custom_stock_qty")) {
                                    customStockQty = mExtensionAttributes.getInt("custom_stock_qty");
                                }
                                if (mExtensionAttributes.has("custom_stock_status")) {
                                    customStockStatus = mExtensionAttributes.getInt("custom_stock_status");
                                }
                            }
                            // Options follow the exactly-one rule: a single extension option is
                            // kept as JSON text with its attribute_id, and any other count leaves
                            // both empty.
                            String options = "", attribute_id = "";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject extensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (extensionAttributes.has("options")) {
                                    JSONArray optionsArray = extensionAttributes.getJSONArray("options");
                                    if (optionsArray.length() > 0) {
                                        if (optionsArray.length() == 1) {
                                            JSONObject optionsArraySub = optionsArray.getJSONObject(0);
                                            options = optionsArray.toString();
                                            attribute_id = optionsArraySub.getString("attribute_id");

                                        }
                                    }
                                }
                            }

                            JSONArray customAttributes = mJsonArray.getJSONObject(i).getJSONArray("custom_attributes");
                            String imageUrl = "", hasOption = "", description = "", seller_name = "";
                            for (int j = 0; j < customAttributes.length(); j++) {
                                JSONObject mJSONObject1 = customAttributes.getJSONObject(j);
                                String mCode = mJSONObject1.getString("attribute_code");
                                if (mCode.equals("description")) {
                                    description = mJSONObject1.getString("value");
                                } else if (mCode.equals("image")) {
                                    imageUrl = mJSONObject1.getString("value");
                                } else if (mCode.equals("special_price")) {
                                    special_price = mJSONObject1.getString("value");
                                } else if (mCode.equals("has_options")) {
                                    hasOption = mJSONObject1.getString("value");
                                } else if (mCode.equals("seller_name")) {
                                    seller_name = mJSONObject1.getString("value");
                                }
                            }
                            Gson gson = MyApplication.getGsonInstance();
                            ProductsDetail mProductsListModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                            mProductsListModel.setDescription(description);
                            mProductsListModel.setImageUrl(imageUrl);
                            mProductsListModel.setSpecialPrice(special_price);
                            mProductsListModel.setcheckoption(hasOption);
                            mProductsListModel.setCategoryId(mCategoryId);
                            mProductsListModel.setCurrentPage(mCurrentPage + "");
                            mProductsListModel.setTotalCount(totalCount);
                            mProductsListModel.setOptions(options);
                            mProductsListModel.setOptionsFlag(0);
                            mProductsListModel.setAttributeId(attribute_id);
                            mProductsListModel.setPrice(price);
                            mProductsListModel.setFinalPrice(final_price);
                            mProductsListModel.setCustomStockQty(customStockQty);
                            mProductsListModel.setCustomStockStatus(customStockStatus);
                            mProductsListModel.setSellerName(seller_name);
                            productsDetailsModellist.add(mProductsListModel);
                        }
                        ((ProductlistActivity) mContext).sortingProductSuccess(productsDetailsModellist, mSortType, mSortBy);
                    } else {
                        ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((ProductlistActivity) mContext).failureDetailResponse(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            ((ProductlistActivity) mContext).failureDetailResponse(message);
        }
    };

    /**
     * Saves the sort type and field for sortingResponse, then queries the category with one sort
     * order at index 0. Groups are 0 for the category, 1 for status, 3 for visibility 2 or 4, and
     * 2 for the seller only in marketplace store-list mode. There is no type filter. mSortType is
     * sent as the direction, such as "ASC" or "DESC".
     */
    public void getSortingProducts(String mCurrentPage, String mSortType, String mSortField, String mCategoryID) {
        this.mSortType = mSortType;
        this.mSortBy = mSortField;
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("searchCriteria[filterGroups][0][filters][0][field]", "category_id");
        mRequestParams.put("searchCriteria[filterGroups][0][filters][0][value]", mCategoryID);
        mRequestParams.put("searchCriteria[current_page]", mCurrentPage);
        mRequestParams.put("searchCriteria[page_size]", AppConstants.productsPerPage);
        mRequestParams.put("searchCriteria[sortOrders][0][field]", mSortField);
        mRequestParams.put("searchCriteria[sortOrders][0][direction]", mSortType);
        mRequestParams.put("searchCriteria[filterGroups][3][filters][0][field]", "visibility");
        mRequestParams.put("searchCriteria[filterGroups][3][filters][0][value]", "2");
        mRequestParams.put("searchCriteria[filterGroups][3][filters][1][field]", "visibility");
        mRequestParams.put("searchCriteria[filterGroups][3][filters][1][value]", "4");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][0][field]", "status");
        mRequestParams.put("searchCriteria[filterGroups][1][filters][0][value]", "1");
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mRequestParams.put("searchCriteria[filterGroups][2][filters][0][field]", "seller_id");
            mRequestParams.put("searchCriteria[filterGroups][2][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
        }
        MyApplication.NetworkCallMethod(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), sortingResponse);
    }

    VolleyCallback optionsResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                mOptionsRetries = 0;
                try {
                    // The reply is a JSON array of options. Each is mapped by Gson and passed to
                    // isItemExists with its attributeId as the key, and its result is not used
                    // here. All parsed options are then inserted with one insertOptions call.
                    JSONArray mJsonArray = new JSONArray(response);
                    List<Option> options = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Gson gson = MyApplication.getGsonInstance();
                        Option mOption = gson.fromJson(mJsonArray.getJSONObject(i).toString(), Option.class);
                        String[] keys = new String[]{"attributeId"};
                        String[] values = new String[]{mOption.getAttributeId()};
                        mDataBase.isItemExists("option", true, keys, values);
                        options.add(mOption);
                    }
                    optionService.insertOptions(options);
                } catch (JSONException e) {
                    // JSON and database exceptions are both only printed. After a parse error no
                    // options from this reply are inserted, and the retry counter has already been
                    // reset.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mOptionsRetries++ < 2) {
                // A non-200 status re-requests options for mSKU, at most twice until a good reply.
                // The wishlist methods also write mSKU, so the repeated request uses whichever SKU
                // was set last.
                getProductOptions(mSKU);
            }
        }

        @Override
        public void Failure(String message) {
            // Transport failures share the re-request budget with non-200 replies, since
            // mOptionsRetries counts both. Example: fail (0 to 1, retry), 500 (1 to 2, retry),
            // fail (2 to 3, stop). getProductOptions does not reset the counter. After that
            // sequence, a new call gets no re-request until some reply returns 200.
            if (mOptionsRetries++ < 2) {
                getProductOptions(mSKU);
            }
        }
    };

    /**
     * Saves the SKU for re-requests, then asks for the option list. The SKU is placed between
     * mProductOptions and mProductOptionsAll exactly as given.
     */
    public void getProductOptions(String mSKU) {
        this.mSKU = mSKU;
        MyApplication.networkAdminCall(Request.Method.GET, AppConstants.mProductOptions + mSKU + AppConstants.mProductOptionsAll, optionsResponse);
    }

    /**
     * Counts attribute-value replies. configSuccess fires once configCount reaches configSize, and
     * the counter is then reset to 0. Example: three labels with size 3 means the third reply
     * triggers configSuccess.
     */
    VolleyCallback attributeValueResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    // Each reply's values are inserted before the count advances. When
                    // configSuccess fires, every reply counted in the batch has already been
                    // written. A 200 body that is not a JSON array throws before configCount++, so
                    // that reply is not counted.
                    JSONArray mJsonArray = new JSONArray(response);
                    List<AttributeValue> values = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Gson gson = MyApplication.getGsonInstance();
                        AttributeValue mAttributeValue = gson.fromJson(mJsonArray.getJSONObject(i).toString(), AttributeValue.class);
                        values.add(mAttributeValue);
                    }
                    attributeService.insertAttributeValues(values);
                    configCount++;
                    // The batch ends only on equality, so configSize must equal the number of
                    // replies that will actually arrive. With size 3 and only two labels,
                    // configSuccess never fires and the count stays at 2.
                    if (configSize == configCount) {
                        if (mContext instanceof ProductsDetailsFourth) {
                            ((ProductsDetailsFourth) mContext).configSuccess();
                        } else if (mContext instanceof ProductDetailsFifthActivity) {
                            ((ProductDetailsFifthActivity) mContext).configSuccess();
                        } else if (mContext instanceof ProductsDetailsSecond) {
                            ((ProductsDetailsSecond) mContext).configSuccess();
                        } else if (mContext instanceof ProductsDetailsThird) {
                            ((ProductsDetailsThird) mContext).configSuccess();
                        }
                        // Resetting after dispatch lets the next getAttributeValues batch start
                        // from zero.
                        configCount = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A non-200 reply or a failure counts as a reply with no values, so the batch
                // still ends once every label has answered.
                Success("[]", 200);
            }
        }

        @Override
        public void Failure(String message) {
            // A transport failure goes through the same counting path as an empty successful
            // reply.
            Success("[]", 200);
        }
    };

    /**
     * Fires one request per attribute code in label, all answered by attributeValueResponse. size
     * is saved as the batch length and is normally label.size(). Only the count of replies, not
     * their order, decides when configSuccess fires.
     */
    public void getAttributeValues(ArrayList<String> label, int size) {
        this.mLabel = label;
        this.configSize = size;
        for (String attributeCode : label) {
            MyApplication.NetworkCallHeader(true, AppConstants.mOptionAttributes + attributeCode + AppConstants.mOptions, attributeValueResponse);
        }
    }

    /**
     * Sends the same per-code requests through networkAdminCall with the caller's callback. It
     * sets mLabel and configSize too, but only attributeValueResponse advances configCount, so the
     * caller has to count its own replies.
     */
    public void getAttributeIndex(ArrayList<String> label, int size, VolleyCallback callback) {
        this.mLabel = label;
        this.configSize = size;
        for (String attributeCode : label) {
            MyApplication.networkAdminCall(Request.Method.GET, AppConstants.mOptionAttributes + attributeCode + AppConstants.mOptions, callback);
        }
    }

    VolleyCallback childProductResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Each child entry must have id, price and sku. A missing one throws, and the screen
            // receives nothing. Only ProductdetailActivity and the four numbered detail screens
            // are notified.
            if (statusCode == 200) {
                try {
                    JSONArray mJsonArray = new JSONArray(response);
                    List<ChildProducts> mChildProductsList = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        ChildProducts mChildProducts = new ChildProducts();
                        mChildProducts.setId(mJsonArray.getJSONObject(i).getInt("id"));
                        mChildProducts.setPrice(mJsonArray.getJSONObject(i).getDouble("price"));
                        mChildProducts.setSku(mJsonArray.getJSONObject(i).getString("sku"));
                        mChildProductsList.add(mChildProducts);
                    }
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).childProductsSuccess(mChildProductsList);
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).childProductsSuccess(mChildProductsList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {

        }
    };

    /**
     * productSku is placed between mChildProducts and mChildLabel as given. The reply goes to
     * childProductResponse.
     */
    public void getChildProducts(String productSku) {
        MyApplication.NetworkCallMethod(true, AppConstants.mChildProducts + productSku + AppConstants.mChildLabel, childProductResponse);
    }

    VolleyCallback reviewsListResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // A 200 body is a JSON array of reviews, mapped one by one by Gson. The list, possibly
            // empty, goes to MyReviews.reviewsSuccess, and a non-200 message goes to
            // MyReviews.failure.
            if (statusCode == 200) {
                try {
                    JSONArray mJsonArray = new JSONArray(response);
                    List<ProductReviewsModel> productReviewsModels = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Gson gson = MyApplication.getGsonInstance();
                        ProductReviewsModel mProductReviewsModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductReviewsModel.class);
                        productReviewsModels.add(mProductReviewsModel);
                    }
                    ((MyReviews) mContext).reviewsSuccess(productReviewsModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((MyReviews) mContext).failure(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            ((MyReviews) mContext).failure(message);
        }
    };

    /**
     * The customer id is read from preferences at call time, so it follows the current sign-in
     * rather than the value cached in the constructor.
     */
    public void getReviewsList() {
        MyApplication.NetworkCallHeader(true, AppConstants.mReviews + SharedPreference.getInstance().getString(mContext, "customerid"), reviewsListResponse);
    }

    VolleyCallback wishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    // The local wishlist table is emptied before parsing, so the rows inserted
                    // below replace the stored list. If parsing then throws, the table stays empty
                    // and no screen is notified.
                    wishListService.deleteServiceRecord();
                    JSONArray mJsonArray = new JSONArray(response);
                    List<MyWishlistModel> myWishlistModels = new ArrayList<>();
                    List<WishListModel> wishListModels = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Gson gson = MyApplication.getGsonInstance();
                        MyWishlistModel mMyWishlistModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), MyWishlistModel.class);
                        WishListModel mWishlistModel = new WishListModel();
                        // Two models come from each entry. MyWishlistModel is the full Gson
                        // mapping for display. WishListModel holds only wishlist_item_id and
                        // product_sku for the local table, which the add and remove handlers also
                        // maintain.
                        mWishlistModel.setItem_id(mJsonArray.getJSONObject(i).getString("wishlist_item_id"));
                        mWishlistModel.setSku(mJsonArray.getJSONObject(i).getString("product_sku"));
                        wishListModels.add(mWishlistModel);
                        myWishlistModels.add(mMyWishlistModel);
                    }
                    try {
                        wishListService.insertWishListdetail(wishListModels);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only MyWishlist receives the list. The local table is refreshed whatever the
                    // context; a sign-in (AccountActivity) ends once it is.
                    if (mContext instanceof MyWishlist) {
                        ((MyWishlist) mContext).success(myWishlistModels);
                    } else if (mContext instanceof AccountActivity) {
                        ((AccountActivity) mContext).loginSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // A non-200 reply still ends an AccountActivity sign-in with loginSuccess, and
                    // MyWishlist gets the server message. Transport failures follow the same
                    // split.
                    if (mContext instanceof MyWishlist) {
                        ((MyWishlist) mContext).failure(mJsonObject.getString("message"));

                    } else if (mContext instanceof AccountActivity) {
                        ((AccountActivity) mContext).loginSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof MyWishlist) {
                ((MyWishlist) mContext).failure(message);
            } else if (mContext instanceof AccountActivity) {
                ((AccountActivity) mContext).loginSuccess();
            }
        }
    };

    /**
     * Fetches the wishlist for the current "customerid" preference. wishlistResponse then replaces
     * the local wishlist table with the reply.
     */
    public void getWishlist() {
        MyApplication.NetworkCallHeader(true, AppConstants.mWishlistList + SharedPreference.getInstance().getString(mContext, "customerid"), wishlistResponse);
    }

    VolleyCallback addWishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // A 200 reply's body is taken as the new wishlist item id. Quotes are stripped, so
                // a body of "57" in quotes becomes 57, and it is stored locally with mSKU. An
                // empty body counts as a failure.
                if (!response.equals("")) {
                    try {
                        JSONObject mJsonObject = new JSONObject();
                        mJsonObject.put("sku", mSKU);
                        mJsonObject.put("item_id", response.replace("\"", ""));
                        List<WishListModel> wishListModels = new ArrayList<>();
                        Gson gson = MyApplication.getGsonInstance();
                        WishListModel mModel = gson.fromJson(mJsonObject.toString(), WishListModel.class);
                        wishListModels.add(mModel);
                        wishListService.insertWishListdetail(wishListModels);
                        // The success text is shown through the same failureDetailResponse or
                        // failureDetails methods that display errors on these screens.
                        if (mContext instanceof ProductlistActivity) {
                            ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductdetailActivity) {
                            ((ProductdetailActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductsDetailsSecond) {
                            ((ProductsDetailsSecond) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductsDetailsThird) {
                            ((ProductsDetailsThird) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductsDetailsFourth) {
                            ((ProductsDetailsFourth) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        } else if (mContext instanceof ProductDetailsFifthActivity) {
                            ((ProductDetailsFifthActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistSuccessText));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    wishListFailure();
                }
            } else {
                wishListFailure();
            }
        }

        @Override
        public void Failure(String message) {
            wishListFailure();
        }
    };

    /**
     * Posts one item under "itemDetails" with quantity 1 and empty attribute_id and option_id
     * arrays. store_id becomes "0" when the preference is null or "empty", and otherwise keeps its
     * stored value. website_id is sent as stored. mSKU is saved first so the reply handler can
     * pair the returned item id with it.
     */
    public void addWishlist(String mSKU) {
        String mAddWishlist = AppConstants.mAddWishlist;
        this.mSKU = mSKU;
        try {
            JSONObject object = new JSONObject();
            JSONObject item = new JSONObject();
            item.put("customer_id", mCustomerId);
            item.put("product_sku", mSKU);
            item.put("store_id", SharedPreference.getInstance().getString(mContext, "store_id") == null ? "0" : SharedPreference.getInstance().getString(mContext, "store_id").equals("empty") ? "0" : SharedPreference.getInstance().getString(mContext, "store_id"));
            item.put("website_id", SharedPreference.getInstance().getString(mContext, "website_id"));
            item.put("qty", "1");
            JSONArray mAttributeJsonArray = new JSONArray();
            JSONArray mOptionJsonArray = new JSONArray();
            item.put("attribute_id", mAttributeJsonArray);
            item.put("option_id", mOptionJsonArray);
            object.put("itemDetails", item);
            MyApplication.StringNetworkCall(Request.Method.POST, mAddWishlist, object.toString(), addWishlistResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request body as addWishlist, but the caller's callback gets the reply, so
     * this controller does not update the local wishlist table.
     */
    public void addWishlistFragment(String mSKU, VolleyCallback addWishlistResponse) {
        String mAddWishlist = AppConstants.mAddWishlist;
        this.mSKU = mSKU;
        try {
            JSONObject object = new JSONObject();
            JSONObject item = new JSONObject();
            item.put("customer_id", mCustomerId);
            item.put("product_sku", mSKU);
            item.put("store_id", SharedPreference.getInstance().getString(mContext, "store_id") == null ? "0" : SharedPreference.getInstance().getString(mContext, "store_id").equals("empty") ? "0" : SharedPreference.getInstance().getString(mContext, "store_id"));
            item.put("website_id", SharedPreference.getInstance().getString(mContext, "website_id"));
            item.put("qty", "1");
            JSONArray mAttributeJsonArray = new JSONArray();
            JSONArray mOptionJsonArray = new JSONArray();
            item.put("attribute_id", mAttributeJsonArray);
            item.put("option_id", mOptionJsonArray);
            object.put("itemDetails", item);
            MyApplication.StringNetworkCall(Request.Method.POST, mAddWishlist, object.toString(), addWishlistResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the configured wishlist-failure text on whichever product list or detail screen owns
     * the controller. MyWishlist is not among the handled types.
     */
    private void wishListFailure() {
        if (mContext instanceof ProductlistActivity) {
            ((ProductlistActivity) mContext).failureDetailResponse(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductdetailActivity) {
            ((ProductdetailActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductsDetailsSecond) {
            ((ProductsDetailsSecond) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductsDetailsThird) {
            ((ProductsDetailsThird) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductsDetailsFourth) {
            ((ProductsDetailsFourth) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        } else if (mContext instanceof ProductDetailsFifthActivity) {
            ((ProductDetailsFifthActivity) mContext).failureDetails(AppConstants.getTextString(mContext, AppConstants.wishlistFailureText));
        }
    }

    VolleyCallback removeWishlistResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // On 200 the fallback text "Successfully Removed." is used only when the
                // configured remove text is blank after trimming.
                String mMessage = "Successfully Removed.";
                if (!AppConstants.getTextString(mContext, AppConstants.wishlistRemoveText).trim().isEmpty()) {
                    mMessage = AppConstants.getTextString(mContext, AppConstants.wishlistRemoveText);
                }
                try {
                    // The local row for mSKU is looked up twice, once to test for null and once to
                    // fetch it for deletion. Database errors are printed and the screen is still
                    // notified.
                    if (wishListService.retriveSingleWishListItem(mSKU) != null) {
                        WishListModel wishListModel = wishListService.retriveSingleWishListItem(mSKU);
                        wishListService.deleteParticularRecord(wishListModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mContext instanceof ProductlistActivity) {
                    ((ProductlistActivity) mContext).failureDetailResponse(mMessage);
                } else if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).failureDetails(mMessage);
                } else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).failureDetails(mMessage);
                } else if (mContext instanceof MyWishlist) {
                    ((MyWishlist) mContext).wishlistSuccess();
                }
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // A non-200 body's message is passed to this callback's own Failure, so server
                    // errors and transport errors reach the screen the same way. A body without a
                    // JSON message field is only logged.
                    Failure(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof ProductlistActivity) {
                ((ProductlistActivity) mContext).failureDetailResponse(message);
            } else if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureDetails(message);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureDetails(message);
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureDetails(message);
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureDetails(message);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureDetails(message);
            } else if (mContext instanceof MyWishlist) {
                ((MyWishlist) mContext).wishlistFailure(message);
            }
        }
    };

    /**
     * The SKU goes straight into the delete path, and is saved in mSKU so the handler can remove
     * the matching local row.
     */
    public void removeWishlist(String mSKU) {
        this.mSKU = mSKU;
        MyApplication.booleanNetworkCall(Request.Method.DELETE, AppConstants.mRemoveWishlist + mSKU, "", removeWishlistResponse);
    }

    /**
     * The caller's callback gets the reply, so this controller does not remove the local wishlist
     * row; mSKU is still overwritten.
     */
    public void removeWishlistFragment(String mSKU, VolleyCallback callback) {
        this.mSKU = mSKU;
        MyApplication.booleanNetworkCall(Request.Method.DELETE, AppConstants.mRemoveWishlist + mSKU, "", callback);
    }


    VolleyCallback productReviewsResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Review list for one product, mapped one by one by Gson. Only the four numbered
            // detail screens receive it.
            if (statusCode == 200) {
                try {
                    JSONArray mJsonArray = new JSONArray(response);
                    List<ProductReviewsModel> productReviewsModels = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Gson gson = MyApplication.getGsonInstance();
                        ProductReviewsModel mProductReviewsModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductReviewsModel.class);
                        productReviewsModels.add(mProductReviewsModel);
                    }
                    if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).productReviews(productReviewsModels);
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).productReviews(productReviewsModels);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).productReviews(productReviewsModels);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).productReviews(productReviewsModels);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {

        }
    };

    VolleyCallback productFeaturesResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Key features are mapped one by one by Gson. CompareProductsActivity receives them
            // too, along with the four numbered detail screens. Transport failures reach
            // keyFeatureFailure on the same screens.
            if (statusCode == 200) {
                try {
                    JSONArray mJsonArray = new JSONArray(response);
                    List<KeyFeatures> keyFeaturesList = new ArrayList<>();
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Gson gson = MyApplication.getGsonInstance();
                        KeyFeatures keyFeatures = gson.fromJson(mJsonArray.getJSONObject(i).toString(), KeyFeatures.class);
                        keyFeaturesList.add(keyFeatures);
                    }
                    if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).keyFeatureSuccess(keyFeaturesList);
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).keyFeatureSuccess(keyFeaturesList);
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).keyFeatureSuccess(keyFeaturesList);
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).keyFeatureSuccess(keyFeaturesList);
                    } else if (mContext instanceof CompareProductsActivity) {
                        ((CompareProductsActivity) mContext).keyFeatureSuccess(keyFeaturesList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).keyFeatureFailure(message);
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).keyFeatureFailure(message);

            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).keyFeatureFailure(message);
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).keyFeatureFailure(message);
            } else if (mContext instanceof CompareProductsActivity) {
                ((CompareProductsActivity) mContext).keyFeatureFailure(message);
            }
        }
    };


    /**
     * This method and getKeyProductFeatures send through NetworkCallMethod with the product id
     * appended and use this controller's handlers. The overloads that take a callback use
     * NetworkCallHeader and do no screen dispatch.
     */
    public void getProductReviews(int productId) {
        MyApplication.NetworkCallMethod(true, AppConstants.mMyReviews + productId, productReviewsResponse);
    }

    public void getKeyProductFeatures(int productId) {
        MyApplication.NetworkCallMethod(true, AppConstants.mKeyFeatures + productId, productFeaturesResponse);
    }

    public void getKeyProductFeature(int productId, VolleyCallback callback) {
        MyApplication.NetworkCallHeader(true, AppConstants.mKeyFeatures + productId, callback);
    }

    public void getProductReviewDetails(int productId, VolleyCallback callback) {
        MyApplication.NetworkCallHeader(true, AppConstants.mMyReviews + productId, callback);
    }


    VolleyCallback filterAttributesResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // The first array element doubles as an error marker: if it has a "message" key, the
            // whole reply is treated as a failure. An empty array makes getJSONObject(0) throw,
            // and the catch only prints it.
            if (statusCode == 200) {
                try {
                    JSONArray mJsonArray = new JSONArray(response);
                    JSONObject mJsonObject = mJsonArray.getJSONObject(0);
                    if (mJsonObject.has("message")) {
                        ((FilterattributesActivity) mContext).failure(mJsonObject.getString("message"));
                    } else {
                        List<FilterAttribute> filterAttributes = new ArrayList<>();
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            Gson gson = MyApplication.getGsonInstance();
                            FilterAttribute attribute = gson.fromJson(mJsonArray.getJSONObject(i).toString(), FilterAttribute.class);
                            String attributeCode = "";
                            // attribute_code is copied into each Value as mName. An element
                            // without attribute_code gives empty names.
                            if (mJsonArray.getJSONObject(i).has("attribute_code")) {
                                attributeCode = mJsonArray.getJSONObject(i).getString("attribute_code");

                            }
                            List<Value> values = new ArrayList<>();
                            // A JSON null "value" leaves the attribute's value list as Gson
                            // produced it. Otherwise label, value and count are read as strings
                            // from every entry, and each entry must have all three.
                            if (!mJsonArray.getJSONObject(i).isNull("value")) {
                                JSONArray valueArray = mJsonArray.getJSONObject(i).getJSONArray("value");
                                for (int j = 0; j < valueArray.length(); j++) {
                                    JSONObject object = valueArray.getJSONObject(j);
                                    Value value = new Value();
                                    value.setLabel(object.getString("label"));
                                    value.setValue(object.getString("value"));
                                    value.setCount(object.getString("count"));
                                    value.setmName(attributeCode);
                                    values.add(value);
                                }
                                attribute.setValue(values);
                            }
                            filterAttributes.add(attribute);
                        }
                        ((FilterattributesActivity) mContext).success(filterAttributes);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((FilterattributesActivity) mContext).failure(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void Failure(String message) {
            ((FilterattributesActivity) mContext).failure(message);
        }
    };

    /*To get seller list*/
    VolleyCallback sellerFilterAttributesResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    // Expects result.seller_list with name, attribute_code and a value array, and
                    // wraps it as a single FilterAttribute whose label is also its attribute_code.
                    JSONObject mResponseObject = new JSONObject(response);
                    JSONObject mJsonObject = mResponseObject.getJSONObject("result").getJSONObject("seller_list");
                    JSONArray valueArray = mJsonObject.getJSONArray("value");
                    List<FilterAttribute> filterAttributes = new ArrayList<>();
                    FilterAttribute attribute = new FilterAttribute();
                    attribute.setName(mJsonObject.getString("name"));
                    attribute.setAttribute_code(mJsonObject.getString("attribute_code"));
                    attribute.setLabel(mJsonObject.getString("attribute_code"));
                    // show_all is false only when there are more than five sellers. For example,
                    // six sellers give false and five give true.
                    if (valueArray.length() > 5) {
                        attribute.setShow_all(false);
                    } else {
                        attribute.setShow_all(true);
                    }
                    List<Value> values = new ArrayList<>();
                    for (int j = 0; j < valueArray.length(); j++) {
                        JSONObject object = valueArray.getJSONObject(j);
                        Value value = new Value();
                        // A seller's display label comes from its "value" field, and its filter
                        // value from "id".
                        value.setLabel(object.getString("value"));
                        value.setValue(object.getString("id"));
                        value.setCount(object.getString("count"));
                        value.setmName(mJsonObject.getString("attribute_code"));
                        values.add(value);
                    }
                    attribute.setValue(values);
                    filterAttributes.add(attribute);
                    ((FilterattributesActivity) mContext).sellerSuccess(filterAttributes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((FilterattributesActivity) mContext).failure(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            ((FilterattributesActivity) mContext).failure(message);
        }
    };


    /**
     * categoryId is appended to mFilterAttibutes as given. The reply goes to
     * filterAttributesResponse.
     */
    public void getFilterAttributes(String categoryId) {
        MyApplication.NetworkCallAdmin(true, AppConstants.mFilterAttibutes + categoryId, filterAttributesResponse);
    }

    /**
     * Requests the seller filter for the stored store_id preference; the reply goes to
     * sellerFilterAttributesResponse.
     */
    public void getSellerFilterAttributes() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mSellerList + SharedPreference.getInstance().getString(mContext, "store_id"), sellerFilterAttributesResponse);
    }

    VolleyCallback filterProductslistResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // Follows the product list's order, custom attributes first and then extension values
            // overriding special_price, but takes the image from "image" and writes nothing to the
            // database. Results, possibly empty, go to filterProductSuccess.
            if (statusCode == 200) {
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("items");
                    int totalCount = mJsonObject.getInt("total_count");
                    JSONObject mSearchCriteria = mJsonObject.getJSONObject("search_criteria");
                    int mCurrentPage = mSearchCriteria.getInt("current_page");
                    if (mJsonArray.length() != 0) {
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            double price = 0;
                            JSONObject mJSONObject = mJsonArray.getJSONObject(i);

                            JSONArray customAttributes = mJsonArray.getJSONObject(i).getJSONArray("custom_attributes");
                            String description = "", image = "", hasOption = "", specialPrice = "", seller_name = "";
                            for (int j = 0; j < customAttributes.length(); j++) {
                                JSONObject customAttributesItem = customAttributes.getJSONObject(j);
                                String code = customAttributesItem.getString("attribute_code");
                                if (code.equals("description")) {
                                    description = customAttributesItem.getString("value");
                                } else if (code.equals("image")) {
                                    image = customAttributesItem.getString("value");
                                } else if (code.equals("special_price")) {
                                    specialPrice = customAttributesItem.getString("value");
                                } else if (code.equals("has_options")) {
                                    hasOption = customAttributesItem.getString("value");
                                } else if (code.equals("seller_name")) {
                                    seller_name = customAttributesItem.getString("value");
                                }
                            }
                            String final_price = "0";
                            int customStockStatus = 0, customStockQty = 0;
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject mExtensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (mExtensionAttributes.has("custom_final_price")) {
                                    specialPrice = mExtensionAttributes.getDouble("custom_final_price") + "";
                                    final_price = mExtensionAttributes.getString("custom_final_price");
                                }
                                if (mExtensionAttributes.has("original_final_price")) {
                                    String original_price = "0";
                                    if (!mExtensionAttributes.isNull("original_final_price")) {
                                        if (mExtensionAttributes.getString("original_final_price").trim().length() > 0) {
                                            original_price = mExtensionAttributes.getString("original_final_price");
                                        }
                                    }
                                    price = Double.parseDouble(original_price);
                                }
                                if (mExtensionAttributes.has("custom_stock_qty")) {
                                    customStockQty = mExtensionAttributes.getInt("custom_stock_qty");
                                }
                                if (mExtensionAttributes.has("custom_stock_status")) {
                                    customStockStatus = mExtensionAttributes.getInt("custom_stock_status");
                                }

                            }

                            // A single extension option is kept as JSON text with its
                            // attribute_id; any other count leaves both empty.
                            String options = "", attribute_id = "";
                            if (mJSONObject.has("extension_attributes")) {
                                JSONObject extensionAttributes = mJSONObject.getJSONObject("extension_attributes");
                                if (extensionAttributes.has("options")) {
                                    JSONArray optionsArray = extensionAttributes.getJSONArray("options");
                                    if (optionsArray.length() > 0) {
                                        if (optionsArray.length() == 1) {
                                            JSONObject optionsArraySub = optionsArray.getJSONObject(0);
                                            options = optionsArray.toString();
                                            attribute_id = optionsArraySub.getString("attribute_id");

                                        }
                                    }
                                }
                            }
                            Gson gson = MyApplication.getGsonInstance();
                            ProductsDetail mProductsListModel = gson.fromJson(mJsonArray.getJSONObject(i).toString(), ProductsDetail.class);
                            mProductsListModel.setDescription(description);
                            mProductsListModel.setImageUrl(image);
                            mProductsListModel.setSpecialPrice(specialPrice);
                            mProductsListModel.setcheckoption(hasOption);
                            mProductsListModel.setCategoryId(mCategoryId);
                            mProductsListModel.setAttributeId(attribute_id);
                            mProductsListModel.setOptions(options);
                            mProductsListModel.setPrice(price);
                            mProductsListModel.setOptionsFlag(0);
                            mProductsListModel.setFinalPrice(final_price);
                            mProductsListModel.setCurrentPage(mCurrentPage + "");
                            mProductsListModel.setTotalCount(totalCount);
                            mProductsListModel.setCustomStockQty(customStockQty);
                            mProductsListModel.setCustomStockStatus(customStockStatus);
                            mProductsListModel.setSellerName(seller_name);
                            productsDetailsModellist.add(mProductsListModel);
                        }
                        ((ProductlistActivity) mContext).filterProductSuccess(productsDetailsModellist);
                    } else {
                        ((ProductlistActivity) mContext).filterProductSuccess(productsDetailsModellist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    ((ProductlistActivity) mContext).failureDetailResponse(mJsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            ((ProductlistActivity) mContext).failureDetailResponse(message);
        }
    };

    /**
     * Builds a filtered product query. Group 0 is the category, group 1 is status 1, and group 2
     * is the seller when marketplace store-list mode is on. j is the first group index left free
     * after those fixed groups. Each selected attribute i writes into its own three groups from
     * j+3i (a price range uses the second and third, any other attribute the first), and the
     * visibility group follows them, so the
     * numbering depends on both the marketplace flag and the order of filterAttributes.
     */
    public void getFilteredProducts(String mCategoryId, List<FilterselectedAttributes> filterAttributes, String mCurrentpage) {
        String mGetProductslist = AppConstants.mProductsList;
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + 0 + "][field]", "category_id");
        mRequestParams.put("searchCriteria[filter_groups][" + 0 + "][filters][" + 0 + "][value]", mCategoryId);
        mRequestParams.put("searchCriteria[filter_groups][" + 1 + "][filters][" + 0 + "][field]", "status");
        mRequestParams.put("searchCriteria[filter_groups][" + 1 + "][filters][" + 0 + "][value]", "1");
        int j = 2;
        if (SharedPreference.getInstance().getBoolean(mContext, "is_market_place_store_list")) {
            mRequestParams.put("searchCriteria[filter_groups][2][filters][0][field]", "seller_id");
            mRequestParams.put("searchCriteria[filter_groups][2][filters][0][value]", SharedPreference.getInstance().getString(mContext, "seller_id"));
            j = 3;
        }
        // Example without marketplace mode: attributes [color, price] put color in group 2 with
        // condition in. A price of "10-50" fills groups 6 (from) and 7 (to), and visibility lands
        // in group 8.
        for (int i = 0; i < filterAttributes.size(); i++) {
            List<FilterChildModel> mFilterValueList = filterAttributes.get(i).getmValueList();
            for (int k = 0; k < mFilterValueList.size(); k++) {
                String value = "";

                // Price is the only key handled as a range; every other key is treated as a set of
                // discrete values.
                if (filterAttributes.get(i).getKeyName().equals("price")) {
                    // Values are split on "-". "100-500" gives two bounds, while "100-" gives one
                    // because split drops trailing empty strings. Each bound is multiplied by the
                    // default currency rate before it is sent.
                    String[] values = mFilterValueList.get(k).getValue().split("-");
                    Log.e("price", "values  " + values.length + " " + values[0] + "  default currency price" + " " + AppConstants.getDefaultCurrentCurrencyrate(mContext));
                    // With one bound the value becomes a greater-or-equal filter in group j+1+3i.
                    // Example: j=2, i=0, "100-" and a rate of 1.0 give group 3 with price gteq
                    // "100.0".
                    if (values.length == 1) {
                        mRequestParams.put("searchCriteria[filter_groups][" + (j + 1 + 3 * i) + "][filters][0][field]", filterAttributes.get(i).getKeyName());
                        mRequestParams.put("searchCriteria[filter_groups][" + (j + 1 + 3 * i) + "][filters][0][value]", values[0].equals("") ? "0" : (Double.parseDouble(values[0]) * AppConstants.getDefaultCurrentCurrencyrate(mContext)) + "");
                        mRequestParams.put("searchCriteria[filter_groups][" + (j + 1 + 3 * i) + "][filters][0][condition_type]", "gteq");
                    } else if (values.length == 2) {
                        // With two bounds, the lower goes to group j+1+3i with condition from, and
                        // the upper to the next group with condition to. An empty bound is sent as
                        // "0". Example: "-500" at j=2, i=0 gives from "0" in group 3 and to 500
                        // times the rate in group 4.
                        for (int l = 0; l < values.length; l++) {
                            mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + l + (j + 1)) + "][filters][0][field]", filterAttributes.get(i).getKeyName());
                            mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + l + (j + 1)) + "][filters][0][value]", values[l].equals("") ? "0" : (Double.parseDouble(values[l]) * AppConstants.getDefaultCurrentCurrencyrate(mContext)) + "");
                            if (l == 0) {
                                mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + l + (j + 1)) + "][filters][0][condition_type]", "from");
                            } else {
                                mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + l + (j + 1)) + "][filters][0][condition_type]", "to");
                            }
                        }
                    }
                } else {
                    // All chosen values of the attribute are joined with commas into one "in"
                    // filter. Example: chosen values 12 and 15 give the value "12,15".
                    for (int l = 0; l < mFilterValueList.size(); l++) {
                        if (l == 0) {
                            value = mFilterValueList.get(l).getValue();
                        } else {
                            value = value + "," + mFilterValueList.get(l).getValue();
                        }
                    }

                    // A non-price attribute at position i goes to group j+3i, with a single filter
                    // at index 0.
                    mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + j) + "][filters][" + 0 + "][field]", filterAttributes.get(i).getKeyName());
                    mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + j) + "][filters][" + 0 + "][value]", value);
                    mRequestParams.put("searchCriteria[filter_groups][" + (3 * i + j) + "][filters][" + 0 + "][condition_type]", "in");
                }


            }
        }
        // Like the plain list, every filtered query lists only products visible in the catalogue
        // (visibility 2 or 4), not the variants of configurable products.
        mRequestParams.put("searchCriteria[filter_groups][" + (j + 3 * filterAttributes.size()) + "][filters][0][field]", "visibility");
        mRequestParams.put("searchCriteria[filter_groups][" + (j + 3 * filterAttributes.size()) + "][filters][0][value]", "2,4");
        mRequestParams.put("searchCriteria[filter_groups][" + (j + 3 * filterAttributes.size()) + "][filters][0][condition_type]", "in");
        // Filtered queries use a fixed page size of "50" rather than AppConstants.productsPerPage.
        mRequestParams.put("searchCriteria[pageSize]", "50");
        mRequestParams.put("searchCriteria[currentPage]", mCurrentpage);
        MyApplication.NetworkCallMethod(true, AppConstants.mUrlFormation(mGetProductslist, mRequestParams), filterProductslistResponse);
    }

    VolleyCallback productDetailResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                List<CustomProductLinks> mCustomProductLinks = new ArrayList<>();
                List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    List<CustomProductDetails> customProductDetailsList = new ArrayList<>();
                    JSONObject customobject = new JSONObject();
                    // The reply must have a sku; without it getString throws, and neither the
                    // cache write nor the parse happens. The whole reply is stored as text under
                    // that sku before parsing.
                    customobject.put("sku", mJsonObject.getString("sku"));
                    customobject.put("details", mJsonObject.toString());
                    Gson gson = MyApplication.getGsonInstance();
                    CustomProductDetails model = gson.fromJson(customobject.toString(), CustomProductDetails.class);
                    customProductDetailsList.add(model);
                    try {
                        // A database error while caching is printed, and
                        // parseProductDetailsResponse still runs.
                        customProductDetailService.insertCustomProductdetail(customProductDetailsList);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    parseProductDetailsResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // Non-200 messages go through errorResponse before reaching
                    // failureProductDetails.
                    if (mContext instanceof ProductdetailActivity) {
                        ((ProductdetailActivity) mContext).failureProductDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductsDetailsFourth) {
                        ((ProductsDetailsFourth) mContext).failureProductDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductDetailsFifthActivity) {
                        ((ProductDetailsFifthActivity) mContext).failureProductDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductsDetailsSecond) {
                        ((ProductsDetailsSecond) mContext).failureProductDetails(errorResponse(mJsonObject.getString("message")));
                    } else if (mContext instanceof ProductsDetailsThird) {
                        ((ProductsDetailsThird) mContext).failureProductDetails(errorResponse(mJsonObject.getString("message")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
            // Transport failures also go through errorResponse here, so "No Response" becomes the
            // configured network error text.
            if (mContext instanceof ProductdetailActivity) {
                ((ProductdetailActivity) mContext).failureProductDetails(errorResponse(message));
            } else if (mContext instanceof ProductsDetailsFourth) {
                ((ProductsDetailsFourth) mContext).failureProductDetails(errorResponse(message));
            } else if (mContext instanceof ProductDetailsFifthActivity) {
                ((ProductDetailsFifthActivity) mContext).failureProductDetails(errorResponse(message));
            } else if (mContext instanceof ProductsDetailsSecond) {
                ((ProductsDetailsSecond) mContext).failureProductDetails(errorResponse(message));
            } else if (mContext instanceof ProductsDetailsThird) {
                ((ProductsDetailsThird) mContext).failureProductDetails(errorResponse(message));
            }
        }
    };

    /**
     * Parses one product-detail JSON object into a ProductsDetail. Its ExtensionAttributes holds
     * child products, reviews, category links, configurable options and linked products, and the
     * result goes to the detail screen in mContext. custom_attributes and extension_attributes are
     * required. If either is missing, the JSONException is printed and no screen is told.
     */
    public void parseProductDetailsResponse(String response) {
        List<CustomProductLinks> mCustomProductLinks = new ArrayList<>();
        JSONArray mCustomAttributes = null;
        JSONArray mLinkCustomAttributes = null;
        List<ProductsDetail> productsDetailsModellist = new ArrayList<>();
        try {
            JSONObject mJsonObject = new JSONObject(response);
            mCustomAttributes = mJsonObject.getJSONArray("custom_attributes");
            JSONObject mExtensionAttributes = mJsonObject.getJSONObject("extension_attributes");
            ExtensionAttributes attributes = new ExtensionAttributes();
            // Each configurable child gets finalPrice from its own extension custom_final_price,
            // or "0" when it has no extension_attributes. An extension object without
            // custom_final_price throws and stops the whole parse.
            if (mExtensionAttributes.has("custom_configurable_values")) {
                JSONArray configurableValues = mExtensionAttributes.getJSONArray("custom_configurable_values");
                List<ChildProducts> childProductslist = new ArrayList<>();
                for (int d = 0; d < configurableValues.length(); d++) {
                    Gson gson = MyApplication.getGsonInstance();
                    String final_price = "0";
                    if (configurableValues.getJSONObject(d).has("extension_attributes")) {
                        JSONObject mExtension_Attributes = configurableValues.getJSONObject(d).getJSONObject("extension_attributes");
                        final_price = mExtension_Attributes.getString("custom_final_price");
                    }
                    ChildProducts model = gson.fromJson(configurableValues.get(d).toString(), ChildProducts.class);
                    model.setFinalPrice(final_price);
                    childProductslist.add(model);
                }
                attributes.setCustomConfigurableValues(childProductslist);
            }
            // Review and category-link lists are set only when their keys exist, so these fields
            // keep their defaults otherwise.
            if (mExtensionAttributes.has("review_data")) {
                JSONArray reviewData = mExtensionAttributes.getJSONArray("review_data");
                List<ProductReviewsModel> productReviewsModels = new ArrayList<>();
                for (int d = 0; d < reviewData.length(); d++) {
                    Gson gson = MyApplication.getGsonInstance();
                    ProductReviewsModel model = gson.fromJson(reviewData.get(d).toString(), ProductReviewsModel.class);
                    productReviewsModels.add(model);
                }
                attributes.setReviewData(productReviewsModels);
            }
            if (mExtensionAttributes.has("category_links")) {
                JSONArray categoryLinks = mExtensionAttributes.getJSONArray("category_links");
                List<CategoryLink> categoryLinkslist = new ArrayList<>();
                for (int d = 0; d < categoryLinks.length(); d++) {
                    Gson gson = MyApplication.getGsonInstance();
                    CategoryLink model = gson.fromJson(categoryLinks.get(d).toString(), CategoryLink.class);
                    categoryLinkslist.add(model);
                }
                attributes.setCategoryLinks(categoryLinkslist);
            }

            // Option values are built by hand from value_index and
            // extension_attributes.value_label, and replace whatever Gson mapped into the option's
            // values. Every value must have both, or parsing stops.
            if (mExtensionAttributes.has("configurable_product_options")) {
                JSONArray configurable_product_options = mExtensionAttributes.getJSONArray("configurable_product_options");
                List<ConfigurableProductOption> optionlist = new ArrayList<>();
                for (int d = 0; d < configurable_product_options.length(); d++) {
                    JSONObject object = configurable_product_options.getJSONObject(d);
                    Gson gson = MyApplication.getGsonInstance();
                    ConfigurableProductOption model = gson.fromJson(configurable_product_options.get(d).toString(), ConfigurableProductOption.class);
                    JSONArray values = object.getJSONArray("values");
                    List<AttributeValue> attributeValues = new ArrayList<>();
                    for (int k = 0; k < values.length(); k++) {
                        JSONObject valueObject = values.getJSONObject(k);
                        AttributeValue val = new AttributeValue();
                        val.setValue(valueObject.getString("value_index"));
                        val.setLabel(valueObject.getJSONObject("extension_attributes").getString("value_label"));
                        attributeValues.add(val);
                    }
                    model.setValues(attributeValues);
                    optionlist.add(model);
                }
                attributes.setConfigurableProductOptions(optionlist);
            }

            // finalPrice here is the product-level custom_final_price, or "0" when it is missing.
            String final_price = "0";
            if (mExtensionAttributes.has("custom_final_price")) {
                final_price = mExtensionAttributes.getString("custom_final_price");
            }

            double price = 0;
            String options = "";
            // Top-level "options", the product's own custom options, are kept as JSON text for
            // setSimplecustomoption. They are separate from the extension options below, which
            // follow the exactly-one rule of the list handlers.
            if (mJsonObject.has("options")) {
                JSONArray customOptions = mJsonObject.getJSONArray("options");
                if (customOptions.length() > 0) {
                    options = customOptions.toString();
                }
            }
            if (mExtensionAttributes.has("custom_product_links")) {
                JSONArray customProductLinks = mExtensionAttributes.getJSONArray("custom_product_links");
                if (customProductLinks != null) {
                    if (customProductLinks.length() != 0) {
                        for (int k = 0; k < customProductLinks.length(); k++) {
                            JSONObject object = customProductLinks.getJSONObject(k);

                            Gson gson = MyApplication.getGsonInstance();
                            CustomProductLinks customProductLink = gson.fromJson(customProductLinks.get(k).toString(), CustomProductLinks.class);
                            // A linked product's description comes from the value of its first
                            // custom attribute, whatever that attribute's code is. Links without
                            // custom attributes keep Gson's mapping.
                            if (object.has("custom_attributes") && !object.isNull("custom_attributes") && object.getJSONArray("custom_attributes").length() > 0) {
                                mLinkCustomAttributes = object.getJSONArray("custom_attributes");
                                JSONObject mObject = mLinkCustomAttributes.getJSONObject(0);
                                customProductLink.setDescription(mObject.getString("value"));
                            }
                            mCustomProductLinks.add(customProductLink);
                        }
                    }
                }
            }
            // setCustomProductLinks is always called, with an empty list when there are no links.
            attributes.setCustomProductLinks(mCustomProductLinks);
            String extensionOptions = "", attribute_id = "";
            if (mExtensionAttributes.has("options")) {
                JSONArray optionsArray = mExtensionAttributes.getJSONArray("options");
                if (optionsArray.length() > 0) {
                    if (optionsArray.length() == 1) {
                        JSONObject optionsArraySub = optionsArray.getJSONObject(0);
                        extensionOptions = optionsArray.toString();
                        attribute_id = optionsArraySub.getString("attribute_id");
                    }
                }
            }
            // An empty custom_attributes array is reported as the configured no-products text
            // instead of a product.
            if (mCustomAttributes.length() == 0) {
                if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                } else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).failureProductDetails(AppConstants.getTextString(mContext, AppConstants.noProductsFoundText));
                }
            } else {
                // Here custom attributes also yield url_key and seller_id, which the list handlers
                // do not read.
                String description = "", image = "", urlKey = "", specialPrice = "", hasOption = "", seller_name = "", seller_id = "";
                for (int j = 0; j < mCustomAttributes.length(); j++) {
                    JSONObject customAttributesItem = mCustomAttributes.getJSONObject(j);
                    String code = customAttributesItem.getString("attribute_code");
                    if (code.equals("description")) {
                        description = customAttributesItem.getString("value");
                    } else if (code.equals("image")) {
                        image = customAttributesItem.getString("value");
                    } else if (code.equals("special_price")) {
                        specialPrice = customAttributesItem.getString("value");
                    } else if (code.equals("url_key")) {
                        urlKey = customAttributesItem.getString("value");
                    } else if (code.equals("has_options")) {
                        hasOption = customAttributesItem.getString("value");
                    } else if (code.equals("seller_name")) {
                        seller_name = customAttributesItem.getString("value");
                    } else if (code.equals("seller_id")) {
                        seller_id = customAttributesItem.getString("value");
                    }
                }
                Gson gson = MyApplication.getGsonInstance();
                // Gson maps the full reply, and the computed fields then overwrite it. price stays
                // 0 when the reply has no top-level "price".
                ProductsDetail mProductsDetailModel = gson.fromJson(response, ProductsDetail.class);
                mProductsDetailModel.setDescription(description);
                mProductsDetailModel.setImageUrl(image);
                mProductsDetailModel.setSpecialPrice(specialPrice);
                mProductsDetailModel.setUrlKey(urlKey);
                mProductsDetailModel.setOptions(extensionOptions);
                mProductsDetailModel.setFinalPrice(final_price);
                mProductsDetailModel.setcheckoption(hasOption);
                mProductsDetailModel.setSimplecustomoption(options);
                mProductsDetailModel.setAttributeId(attribute_id);
                mProductsDetailModel.setSellerName(seller_name);
                mProductsDetailModel.setSellerId(seller_id);

                if (mJsonObject.has("price")) {
                    price = mJsonObject.getDouble("price");
                }
                mProductsDetailModel.setPrice(price);
                mProductsDetailModel.setExtensionAttributes(attributes);
                productsDetailsModellist.add(mProductsDetailModel);
                if (mContext instanceof ProductdetailActivity) {
                    ((ProductdetailActivity) mContext).productdetailSuccess(mProductsDetailModel);
                } else if (mContext instanceof ProductsDetailsFourth) {
                    ((ProductsDetailsFourth) mContext).productdetailSuccess(mProductsDetailModel);
                } else if (mContext instanceof ProductDetailsFifthActivity) {
                    ((ProductDetailsFifthActivity) mContext).productdetailSuccess(mProductsDetailModel);
                } else if (mContext instanceof ProductsDetailsSecond) {
                    ((ProductsDetailsSecond) mContext).productdetailSuccess(mProductsDetailModel);
                } else if (mContext instanceof ProductsDetailsThird) {
                    ((ProductsDetailsThird) mContext).productdetailSuccess(mProductsDetailModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the codes "400", "401", "404" and "503" and the text "No Response" to configured error
     * texts, and returns any other string unchanged. Example: "404" becomes the error404 text,
     * while "Timeout" stays "Timeout". A null argument throws NullPointerException at the first
     * equals.
     */
    public String errorResponse(String mError) {
        if (mError.equals("400")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error400);
        } else if (mError.equals("401")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error401);
        } else if (mError.equals("404")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error404);
        } else if (mError.equals("503")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error503);
        } else if (mError.equals("No Response")) {
            mError = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
        }
        return mError;
    }
}
