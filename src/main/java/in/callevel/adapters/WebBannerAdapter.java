/*
 * Builds the tiles of one home slot for a RecyclerView. The constructor filters the slot's images
 * once, and in product slots it keeps each matched product at the same index as its image, so
 * binding reads both lists by position. Binding draws an optional border, then fills either the
 * product name, image and price pair, or the banner image. A tap on either kind of tile goes to
 * openLink. The static imageTitle and openLink are also used by AutoScrollPagerAdapter.
 */
package in.callevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.fragments.HomeFragment;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.webModel.ImageBorder;
import in.callevel.model.webModel.ImageList;
import in.callevel.model.webModel.Link;
import in.callevel.model.webModel.SubTitle;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.SharedPreference;
import in.callevel.view.MainActivity;
import in.callevel.view.ProductDetailsFifthActivity;
import in.callevel.view.ProductdetailActivity;
import in.callevel.view.ProductlistActivity;
import in.callevel.view.ProductsDetailsFourth;
import in.callevel.view.ProductsDetailsSecond;
import in.callevel.view.ProductsDetailsThird;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of one home slot. Slots 20 to 23 show the products their images name by SKU, taken
 * from the stored home products; every other slot shows its banner images. A tile opens what its
 * image links to.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.BannerViewHolder> {

    private Context mContext;
    /**
     * The context must be a MainActivity: this cast and the fonts read when binding both depend on
     * it.
     */
    private MainActivity mMainActivity;
    /**
     * Chooses between product and banner tiles, and slot 20 also makes product tiles full width.
     */
    private int mSlotNumber;
    /**
     * May be null or have an empty color; either way no tile gets a border.
     */
    private ImageBorder mBorder;
    private List<ImageList> mImageLists = new ArrayList<>();
    /** The product of each image in a product slot, same index as mImageLists */
    private List<ProductsDetail> mProducts = new ArrayList<>();

    public WebBannerAdapter(Context context, List<ImageList> imageLists, int slotNumber, ImageBorder border, List<ProductsDetail> productsDetails, HomeFragment homeFragment) {
        this.mContext = context;
        this.mMainActivity = (MainActivity) context;
        this.mSlotNumber = slotNumber;
        this.mBorder = border;
        // The image order is kept. A product slot drops images with no matching SKU: for images of
        // SKUs A, B and C where only A and C are among the products, it gives two tiles, A and C.
        for (ImageList imageList : imageLists) {
            if (!isProductSlot()) {
                mImageLists.add(imageList);
                continue;
            }
            // Only the products the home products reply holds get a tile.
            for (ProductsDetail product : productsDetails) {
                // The loop stops at the first matching product, so each image is added at most
                // once even if a SKU repeats among the products.
                if (product.getSku().equals(imageList.getLink().getProduct().getSku())) {
                    mImageLists.add(imageList);
                    mProducts.add(product);
                    break;
                }
            }
        }
    }

    /**
     * The range is inclusive: slots 20, 21, 22 and 23.
     */
    private boolean isProductSlot() {
        return mSlotNumber >= 20 && mSlotNumber <= 23;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every row has the same view type; the layout depends only on the slot.
        if (isProductSlot()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.web_banner_product_item, parent, false);
            // Slot 20 lists vertically, so its tiles take the whole width.
            if (mSlotNumber == 20) {
                // The width from the inflated layout params is overridden before the holder is
                // created.
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.web_banner_image_item, parent, false);
        }
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        final ImageList imageList = mImageLists.get(position);
        // A border needs a non-null border with a non-empty color; width and type fall back to
        // defaults inside setTileBorder.
        if (mBorder != null && !mBorder.getColor().isEmpty()) {
            setTileBorder(holder.mTileLayout);
        }

        if (isProductSlot()) {
            final ProductsDetail product = mProducts.get(position);
            CustomBackground.setTextPropertyWithColor(holder.mProductName, product.getName(), mMainActivity.robotoMedium, CustomBackground.mBlackColor);
            // Product images are paths appended to the media base URL, while banner images come
            // with a full medium-size URL.
            Picasso.with(mContext).load(AppConstants.mMediaUrl + product.getImageUrl())
                    .placeholder(R.drawable.place_holder).fit().into(holder.mImage);

            // The final price counts only when it is below the price: the price is then struck
            // through beside it.
            double finalPrice = (product.getFinalPrice() != null && !product.getFinalPrice().isEmpty()) ? Double.parseDouble(product.getFinalPrice()) : 0;
            // Example: price 500 and final price "450" gives 450, which is above 0 and below 500,
            // so 500 shows struck through in gray and 450 in red. A final price that is null,
            // empty or "500" shows only 500 in black.
            if (finalPrice > 0 && finalPrice < product.getPrice()) {
                // Despite its name, the special-price view here shows the original price, struck
                // through.
                holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, AppConstants.formatPrice(mContext, product.getPrice()), mMainActivity.robotoMedium, CustomBackground.mNormalGray);
                holder.mSpecialPrice.setVisibility(View.VISIBLE);
                CustomBackground.setTextPropertyWithColor(holder.mPrice, AppConstants.formatPrice(mContext, finalPrice), mMainActivity.robotoMedium, CustomBackground.mRedColor);
            } else {
                // Hidden so that a recycled tile from a discounted product shows no old price.
                holder.mSpecialPrice.setVisibility(View.GONE);
                CustomBackground.setTextPropertyWithColor(holder.mPrice, AppConstants.formatPrice(mContext, product.getPrice()), mMainActivity.robotoMedium, CustomBackground.mBlackColor);
            }
            holder.mTileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Product tiles pass the product name as the title, while banner tiles pass
                    // the image's title in the store language.
                    openLink(mContext, imageList.getLink(), product.getName());
                }
            });
        } else {
            // fit() sizes the image to the ImageView, so Picasso waits until the view has been
            // measured.
            Picasso.with(mContext).load(imageList.getMediumImageUrl())
                    .placeholder(R.drawable.place_holder).fit().into(holder.mImage);
            holder.mTileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(mContext, imageList.getLink(), imageTitle(mContext, imageList));
                }
            });
        }
    }


    /** The slot border around each tile; the width is read as dp like the other home borders. */
    private void setTileBorder(View view) {
        // With no width given, the stroke is 2 raw pixels, not 2 dp.
        int borderWidth = 2;
        if (!mBorder.getWidth().isEmpty()) {
            // Takes the text before "px" and converts it from dp: "3px" or "3" becomes 3, which is
            // 9 pixels on a screen of density 3.
            borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(mBorder.getWidth().split("px")[0]), mContext.getResources().getDisplayMetrics());
        }
        GradientDrawable shape = new GradientDrawable();
        // White fill behind the tile's content.
        shape.setColor(Color.WHITE);
        // "dashed" draws 15-pixel dashes with 10-pixel gaps, "dotted" draws 4 and 4, and any other
        // type draws a solid stroke.
        if (mBorder.getType().equals("dashed")) {
            shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()), 15F, 10F);
        } else if (mBorder.getType().equals("dotted")) {
            shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()), 4F, 4F);
        } else {
            shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()));
        }
        view.setBackground(shape);
    }

    /** The image's title in the store language, or "" when it has none. */
    static String imageTitle(Context context, ImageList imageList) {
        // Stays empty when the image has no title list or no entry for the saved language.
        String title = "";
        String isoCode = SharedPreference.getInstance().getString(context, "iso_code");
        if (imageList.getTitle() != null && imageList.getTitle().getTitle() != null) {
            for (SubTitle subTitle : imageList.getTitle().getTitle()) {
                // Each subtitle code is compared with the saved "iso_code"; if a code repeats, the
                // last match wins.
                if (subTitle.getCode().equals(isoCode)) {
                    title = subTitle.getValue();
                }
            }
        }
        return title;
    }

    /**
     * Opens what a home image links to: the product detail screen that product_detail_layout
     * picks, or the product list of a category.
     */
    static void openLink(Context context, Link link, String name) {
        // A tile without a link does nothing when tapped.
        if (link == null) {
            return;
        }
        // The constant is compared first, so a null type matches neither branch and nothing opens.
        if ("product".equals(link.getType())) {
            // The values "1" to "5" each choose one of the five product detail screens.
            String detailLayout = SharedPreference.getInstance().getString(context, "product_detail_layout");
            Intent productIntent = null;
            if (detailLayout.equals("1")) {
                productIntent = new Intent(context, ProductdetailActivity.class);
            } else if (detailLayout.equals("2")) {
                productIntent = new Intent(context, ProductsDetailsSecond.class);
            } else if (detailLayout.equals("3")) {
                productIntent = new Intent(context, ProductsDetailsThird.class);
            } else if (detailLayout.equals("4")) {
                productIntent = new Intent(context, ProductsDetailsFourth.class);
            } else if (detailLayout.equals("5")) {
                productIntent = new Intent(context, ProductDetailsFifthActivity.class);
            }
            // The detail screen gets the SKU to load and the tile's title as the product name.
            productIntent.putExtra("sku", link.getProduct().getSku());
            productIntent.putExtra("name", name);
            // Home products carry no category.
            productIntent.putExtra("categoryId", "empty");
            context.startActivity(productIntent);
        } else if ("category".equals(link.getType())) {
            // "home" lists the category like "category" and counts its products from the reply,
            // as a home link knows no product count.
            Intent intent = new Intent(context, ProductlistActivity.class);
            intent.putExtra("activity_type", "home");
            // The list screen gets the category id and name from the link.
            intent.putExtra("cat_id", link.getCategory().getId());
            intent.putExtra("cat_name", link.getCategory().getName());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // In product slots this counts only matched images, which equals the size of mProducts.
        return mImageLists.size();
    }

    /**
     * One holder class serves both tile layouts, and only product slots use the three text views.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public View mTileLayout;
        public ImageView mImage;
        public PlaceholderTextView mProductName, mPrice, mSpecialPrice;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mTileLayout = itemView.findViewById(R.id.web_banner_tile);
            mImage = itemView.findViewById(R.id.web_banner_image);
            mProductName = itemView.findViewById(R.id.web_banner_product_name);
            mPrice = itemView.findViewById(R.id.web_banner_price);
            mSpecialPrice = itemView.findViewById(R.id.web_banner_special_price);
        }
    }
}
