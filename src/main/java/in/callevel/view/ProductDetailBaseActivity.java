package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.adapters.AttributesDropdownAdapter;
import in.callevel.controllers.MyCartController;
import in.callevel.controllers.ProductsController;
import in.callevel.database.WishListService;
import in.callevel.model.productModel.AttributeValue;
import in.callevel.model.productModel.ChildProducts;
import in.callevel.model.productModel.ConfigurableProductOption;
import in.callevel.model.productModel.CustomProductLinks;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.model.productModel.ProductStockitems;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.reviewsModel.ProductReviewsModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * The product detail screen. The five detail activities are layouts of it: the first names its
 * own layout, the others share one, and ProductsController calls them back through these methods.
 */
public abstract class ProductDetailBaseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    protected ProductsController mProductsController;
    protected ProductsDetail mProductDetail;
    protected String mSku, mPreviousSku;
    private ImageView mProductImage, mWishlistImage;
    private TextView mNameText, mPriceText, mSpecialPriceText, mDescriptionText, mStockText,
            mOptionsText, mSkuText, mReviewsText, mKeyFeaturesText, mErrorText, mAddToCartText;
    private Spinner mVariantSpinner;
    private boolean mInStock;

    /** The layout of this detail screen; every layout has the views of product_detail_content. */
    protected int getLayoutId() {
        return R.layout.activity_products_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolBar();
        mToolbarTitle.setText(getIntent().getCharSequenceExtra("name"));
        mProductImage = findViewById(R.id.detail_image);
        mNameText = findViewById(R.id.detail_name);
        mPriceText = findViewById(R.id.detail_price);
        mSpecialPriceText = findViewById(R.id.detail_special_price);
        mDescriptionText = findViewById(R.id.detail_description);
        mStockText = findViewById(R.id.detail_stock);
        mOptionsText = findViewById(R.id.detail_options);
        mSkuText = findViewById(R.id.detail_sku);
        mVariantSpinner = findViewById(R.id.detail_variants);
        mVariantSpinner.setOnItemSelectedListener(this);
        mAddToCartText = findViewById(R.id.detail_add_to_cart);
        mAddToCartText.setOnClickListener(this);
        mWishlistImage = findViewById(R.id.detail_wishlist);
        mWishlistImage.setOnClickListener(this);
        mReviewsText = findViewById(R.id.detail_reviews);
        mKeyFeaturesText = findViewById(R.id.detail_key_features);
        mErrorText = findViewById(R.id.detail_error);
        findViewById(R.id.detail_compare).setOnClickListener(this);

        mSku = getIntent().getStringExtra("sku");
        // The product seen before this one is offered for comparison.
        mPreviousSku = SharedPreference.getInstance().getString(this, "last_viewed_sku");
        mProductsController = new ProductsController(this);
        mProductsController.getProductDetail(mSku);
        mProductsController.getProductStock(mSku);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWishlist();
    }

    /** The heart as the list shows it: red for a product in the local wishlist. */
    private void showWishlist() {
        try {
            mWishlistImage.setImageResource(new WishListService(this).checkWishListItem(mSku) ? R.drawable.ic_wish_red_new : R.drawable.ic_wish_grey_new);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_compare:
                // The SKUs go into the compare query as they are, so they are URL-encoded here.
                ArrayList<String> skus = new ArrayList<>();
                try {
                    if (!mPreviousSku.equals("empty") && !mPreviousSku.equals(mSku)) {
                        skus.add(URLEncoder.encode(mPreviousSku, "UTF-8"));
                    }
                    skus.add(URLEncoder.encode(mSku, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Intent compareIntent = new Intent(this, CompareProductsActivity.class);
                compareIntent.putStringArrayListExtra(CompareProductsActivity.EXTRA_SKUS, skus);
                startActivity(compareIntent);
                break;
            case R.id.detail_add_to_cart:
                if (!mInStock) {
                    snackBar(AppConstants.getTextString(this, AppConstants.outOfStockText));
                    break;
                }
                // The chosen variant of a configurable product, or the product itself.
                iOSProgressShow();
                new MyCartController(this).addToCart(mVariantSpinner.getVisibility() == View.VISIBLE
                        ? ((AttributeValue) mVariantSpinner.getSelectedItem()).getValue() : mSku, 1);
                break;
            case R.id.detail_wishlist:
                // As the list's heart: signed out it opens the account screen. A new controller reads
                // the customer id of a sign-in made after this screen opened.
                if (SharedPreference.getInstance().getString(this, "customer_token").equals("empty")) {
                    SharedPreference.getInstance().saveBoolean(this, "inner_login", true);
                    startActivity(new Intent(this, AccountActivity.class));
                    break;
                }
                try {
                    WishListService wishListService = new WishListService(this);
                    iOSProgressShow();
                    if (!wishListService.checkWishListItem(mSku)) {
                        new ProductsController(this).addWishlist(mSku);
                    } else {
                        new ProductsController(this).removeWishlist(wishListService.retrieveSingleItemId(mSku));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void productdetailSuccess(ProductsDetail productsDetail) {
        mProductDetail = productsDetail;
        SharedPreference.getInstance().saveString(this, "last_viewed_sku", mSku);
        mErrorText.setVisibility(View.GONE);
        mNameText.setText(productsDetail.getName());
        AppConstants.showPrice(mPriceText, mSpecialPriceText, productsDetail.getPrice(), productsDetail.getFinalPrice());
        mDescriptionText.setText(Html.fromHtml(productsDetail.getDescription()));
        Picasso.with(this).load(AppConstants.mMediaUrl + productsDetail.getImageUrl())
                .placeholder(R.drawable.place_holder).into(mProductImage);
        loadDetails();
        showRelated(productsDetail.getExtensionAttributes().getCustomProductLinks());
    }

    /** A row per related product, its name and description; a tap opens its detail on this screen's layout. */
    private void showRelated(List<CustomProductLinks> links) {
        LinearLayout section = findViewById(R.id.detail_related);
        for (final CustomProductLinks link : links) {
            View row = getLayoutInflater().inflate(R.layout.related_product_item, section, false);
            ((TextView) row.findViewById(R.id.related_name)).setText(link.getName());
            ((TextView) row.findViewById(R.id.related_description)).setText(Html.fromHtml(link.getDescription()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProductDetailBaseActivity.this, ProductDetailBaseActivity.this.getClass())
                            .putExtra("sku", link.getSku()).putExtra("name", link.getName()));
                }
            });
            section.addView(row);
        }
        section.setVisibility(links.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Screens two to five ask for the reviews and key features; a configurable product's options
     * and variants come with the detail.
     */
    protected void loadDetails() {
        mProductsController.getProductReviews(mProductDetail.getIdProduct());
        mProductsController.getKeyProductFeatures(mProductDetail.getIdProduct());
        showOptions();
    }

    /**
     * One line per configurable option with the labels of its values, and a spinner of the
     * variants (the children), each named by the labels of its option values, its SKU as value;
     * nothing for a product without options.
     */
    protected void showOptions() {
        List<ConfigurableProductOption> options = mProductDetail.getExtensionAttributes().getConfigurableProductOptions();
        if (options == null || options.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ConfigurableProductOption option : options) {
            List<String> labels = new ArrayList<>();
            for (AttributeValue value : option.getValues()) {
                labels.add(value.getLabel());
            }
            text.append(option.getLabel()).append(": ").append(TextUtils.join(", ", labels)).append("\n");
        }
        setLines(mOptionsText, text);
        List<AttributeValue> variants = new ArrayList<>();
        for (ChildProducts child : mProductDetail.getExtensionAttributes().getCustomConfigurableValues()) {
            List<String> labels = new ArrayList<>();
            for (ConfigurableProductOption option : options) {
                for (AttributeValue value : option.getValues()) {
                    for (Map<String, Object> attribute : child.getCustomAttributes()) {
                        if (value.getValue().equals(attribute.get("value"))) {
                            labels.add(value.getLabel());
                        }
                    }
                }
            }
            AttributeValue variant = new AttributeValue();
            variant.setLabel(TextUtils.join(" / ", labels));
            variant.setValue(child.getSku());
            variants.add(variant);
        }
        mVariantSpinner.setAdapter(new AttributesDropdownAdapter(this, R.layout.spinner_layout, variants));
        mVariantSpinner.setVisibility(View.VISIBLE);
    }

    /** A variant chosen: its SKU, its price and final price, and its stock. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ChildProducts child = mProductDetail.getExtensionAttributes().getCustomConfigurableValues().get(position);
        mSkuText.setText(getString(R.string.detail_sku, child.getSku()));
        mSkuText.setVisibility(View.VISIBLE);
        AppConstants.showPrice(mPriceText, mSpecialPriceText, child.getPrice(), child.getFinalPrice());
        mProductsController.getProductStock(child.getSku());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** ProductsController calls these back with attribute values and child products; showOptions reads both from the detail. */
    public void configSuccess() {
    }

    public void childProductsSuccess(List<ChildProducts> childProducts) {
    }

    /** The stock, and the add-to-cart button shows the out-of-stock text and sends nothing when there is none. */
    public void productStockStatusSuccess(ProductStockitems stockitems) {
        // Replies land in any order: one of another product than the chosen variant is left out.
        if (mVariantSpinner.getVisibility() == View.VISIBLE && stockitems.getProductId() != mProductDetail.getExtensionAttributes()
                .getCustomConfigurableValues().get(mVariantSpinner.getSelectedItemPosition()).getId()) {
            return;
        }
        mInStock = stockitems.getStockStatus() > 0 && stockitems.getStockQty() > 0;
        if (mInStock) {
            mStockText.setText(getString(R.string.detail_in_stock, stockitems.getStockQty()));
        } else {
            mStockText.setText(AppConstants.getTextString(this, AppConstants.outOfStockText));
        }
        mAddToCartText.setText(AppConstants.getTextString(this, mInStock ? AppConstants.addCartText : AppConstants.outOfStockText));
    }

    public void failureStockDetails(String message) {
        mStockText.setText(message);
    }

    public void productReviews(List<ProductReviewsModel> reviews) {
        StringBuilder text = new StringBuilder();
        for (ProductReviewsModel review : reviews) {
            text.append(review.getNickname()).append(" (").append(review.getRating()).append("/5): ")
                    .append(review.getTitle()).append("\n").append(review.getDetail()).append("\n");
        }
        setLines(mReviewsText, text);
    }

    public void keyFeatureSuccess(List<KeyFeatures> keyFeatures) {
        setLines(mKeyFeaturesText, keyFeatureLines(keyFeatures));
    }

    /** A "title: value" line per key feature, as the detail and compare screens show them. */
    static StringBuilder keyFeatureLines(List<KeyFeatures> keyFeatures) {
        StringBuilder text = new StringBuilder();
        for (KeyFeatures feature : keyFeatures) {
            text.append(feature.getTitle()).append(": ").append(feature.getValue()).append("\n");
        }
        return text;
    }

    public void keyFeatureFailure(String message) {
        mKeyFeaturesText.setText(message);
        mKeyFeaturesText.setVisibility(View.VISIBLE);
    }

    /** Wishlist results and their failures, and cart failures. */
    public void failureDetails(String message) {
        iOSProgressHide();
        snackBar(message);
        showWishlist();
    }

    /** MyCartController's reply to an add: the cart count and the app's cart message. */
    public void cartSuccess(int flag) {
        iOSProgressHide();
        cartCount();
        snackBar(AppConstants.getTextString(this, flag == 1 ? AppConstants.addedCartText : AppConstants.itemAddtoCartText));
    }

    public void failureProductDetails(String message) {
        mErrorText.setText(message);
        mErrorText.setVisibility(View.VISIBLE);
    }

    private void setLines(TextView textView, StringBuilder text) {
        textView.setText(text.toString().trim());
        textView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
