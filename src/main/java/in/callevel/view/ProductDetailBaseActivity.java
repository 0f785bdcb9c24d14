package in.callevel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.model.productModel.AttributeValue;
import in.callevel.model.productModel.ChildProducts;
import in.callevel.model.productModel.ConfigurableProductOption;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.model.productModel.ProductStockitems;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.reviewsModel.ProductReviewsModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/*
 * The product detail screen. The five detail activities are layouts of it: each names its layout,
 * and ProductsController calls them back through these methods.
 */
public abstract class ProductDetailBaseActivity extends BaseActivity implements View.OnClickListener {

    protected ProductsController mProductsController;
    protected ProductsDetail mProductDetail;
    protected String mSku, mPreviousSku;
    private ImageView mProductImage;
    private TextView mNameText, mPriceText, mSpecialPriceText, mDescriptionText, mStockText,
            mOptionsText, mChildrenText, mReviewsText, mKeyFeaturesText, mErrorText;

    /** The layout of this detail screen; every layout has the views of product_detail_content. */
    protected abstract int getLayoutId();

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
        mChildrenText = findViewById(R.id.detail_children);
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
    public void onClick(View v) {
        if (v.getId() == R.id.detail_compare) {
            ArrayList<String> skus = new ArrayList<>();
            if (!mPreviousSku.equals("empty") && !mPreviousSku.equals(mSku)) {
                skus.add(mPreviousSku);
            }
            skus.add(mSku);
            Intent compareIntent = new Intent(this, CompareProductsActivity.class);
            compareIntent.putStringArrayListExtra(CompareProductsActivity.EXTRA_SKUS, skus);
            startActivity(compareIntent);
        }
    }

    public void productdetailSuccess(ProductsDetail productsDetail) {
        mProductDetail = productsDetail;
        SharedPreference.getInstance().saveString(this, "last_viewed_sku", mSku);
        mErrorText.setVisibility(View.GONE);
        mNameText.setText(productsDetail.getName());
        showPrice(mPriceText, mSpecialPriceText, productsDetail);
        mDescriptionText.setText(Html.fromHtml(productsDetail.getDescription()));
        Picasso.with(this).load(AppConstants.mMediaUrl + productsDetail.getImageUrl())
                .placeholder(R.drawable.place_holder).into(mProductImage);
        loadDetails();
    }

    /**
     * Screens two to five ask for the reviews and key features, and for a configurable product
     * its options, their values and its children.
     */
    protected void loadDetails() {
        mProductsController.getProductReviews(mProductDetail.getIdProduct());
        mProductsController.getKeyProductFeatures(mProductDetail.getIdProduct());
        List<ConfigurableProductOption> options = mProductDetail.getExtensionAttributes().getConfigurableProductOptions();
        if (options != null && !options.isEmpty()) {
            mProductsController.getProductOptions(mSku);
            ArrayList<String> labels = new ArrayList<>();
            for (ConfigurableProductOption option : options) {
                labels.add(option.getAttributeId());
            }
            mProductsController.getAttributeValues(labels, labels.size());
            mProductsController.getChildProducts(mSku);
        }
    }

    /** One line per configurable option with the labels of its values. */
    protected void showOptions() {
        StringBuilder text = new StringBuilder();
        for (ConfigurableProductOption option : mProductDetail.getExtensionAttributes().getConfigurableProductOptions()) {
            List<String> labels = new ArrayList<>();
            for (AttributeValue value : option.getValues()) {
                labels.add(value.getLabel());
            }
            text.append(option.getLabel()).append(": ").append(TextUtils.join(", ", labels)).append("\n");
        }
        setLines(mOptionsText, text);
    }

    public void configSuccess() {
        showOptions();
    }

    public void childProductsSuccess(List<ChildProducts> childProducts) {
        StringBuilder text = new StringBuilder();
        for (ChildProducts child : childProducts) {
            text.append(child.getSku()).append("  ").append(formatPrice(this, child.getPrice())).append("\n");
        }
        setLines(mChildrenText, text);
    }

    public void productStockStatusSuccess(ProductStockitems stockitems) {
        if (stockitems.getStockStatus() > 0 && stockitems.getStockQty() > 0) {
            mStockText.setText(getString(R.string.detail_in_stock, stockitems.getStockQty()));
        } else {
            mStockText.setText(AppConstants.getTextString(this, AppConstants.outOfStockText));
        }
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
        StringBuilder text = new StringBuilder();
        for (KeyFeatures feature : keyFeatures) {
            text.append(feature.getTitle()).append(": ").append(feature.getValue()).append("\n");
        }
        setLines(mKeyFeaturesText, text);
    }

    public void keyFeatureFailure(String message) {
        mKeyFeaturesText.setText(message);
        mKeyFeaturesText.setVisibility(View.VISIBLE);
    }

    /** Wishlist results and their failures. */
    public void failureDetails(String message) {
        snackBar(message);
    }

    public void failureProductDetails(String message) {
        mErrorText.setText(message);
        mErrorText.setVisibility(View.VISIBLE);
    }

    private void setLines(TextView textView, StringBuilder text) {
        textView.setText(text.toString().trim());
        textView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The price, struck through when the final price is lower, and then the final price. */
    static void showPrice(TextView priceText, TextView specialPriceText, ProductsDetail product) {
        String finalPrice = product.getFinalPrice();
        double special = (finalPrice != null && !finalPrice.equals("")) ? Double.parseDouble(finalPrice) : 0;
        priceText.setText(formatPrice(priceText.getContext(), product.getPrice()));
        if (special > 0 && special < product.getPrice()) {
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            specialPriceText.setText(formatPrice(priceText.getContext(), special));
            specialPriceText.setVisibility(View.VISIBLE);
        } else {
            specialPriceText.setVisibility(View.GONE);
        }
    }

    /** A price in the chosen currency, in the store's price format. */
    public static String formatPrice(Context context, double price) {
        return SharedPreference.getInstance().getString(context, "currency_symbol") + " "
                + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", price));
    }
}
