/*
 * Binds a list of ProductsDetail items to product cards in a RecyclerView, using one of four card
 * designs (mLayoutType 1 to 4), each shown as either a grid cell or a list row. onCreateViewHolder
 * picks the layout resource, casts the context to ProductlistActivity and creates the cart,
 * cart-image and product controllers that later clicks use, so the context has to be that
 * activity. onBindViewHolder fills in the name, prices, stock dimming, image and wishlist icon,
 * then attaches click handlers. Tapping the card opens one of five detail screens, chosen by the
 * "product_detail_layout" preference, and layouts 2 to 4 add cart controls that lead into
 * addTocartMethod or into the controller's remove and delete calls. Cart quantities on the cards
 * come from the local QuantityUpdateService table, and the handlers change the shared product list
 * in place (quantity, options, attribute list), so those changes survive rebinding.
 */
package in.callevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.controllers.MyCartController;
import in.callevel.controllers.ProductsController;
import in.callevel.database.CartImageService;
import in.callevel.database.QuantityUpdateService;
import in.callevel.database.WishListService;
import in.callevel.model.cartModel.CartImageModel;
import in.callevel.model.cartModel.QuantityUpdateModel;
import in.callevel.model.productModel.AttributeValue;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.SharedPreference;
import in.callevel.view.AccountActivity;
import in.callevel.view.ProductDetailsFifthActivity;
import in.callevel.view.ProductdetailActivity;
import in.callevel.view.ProductlistActivity;
import in.callevel.view.ProductsDetailsFourth;
import in.callevel.view.ProductsDetailsSecond;
import in.callevel.view.ProductsDetailsThird;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductlistAdapter extends RecyclerView.Adapter<ProductlistAdapter.ProductListViewHolder> {
    private Context mContext;
    private int mLayoutType;
    private boolean mIsGrid;
    /**
     * One-element counter array that the plus and minus handlers capture as finalMCount. In layout
     * 3 every row captures this same array, and each handler first reloads it from the product's
     * quantity, so it serves only as scratch space. Layout 4 replaces it with a new array on each
     * bind, which gives every row its own counter.
     */
    int[] mCount = {1};
    private int mQty = 1;
    /**
     * Result of the most recent retrieveBySKU call. Binds and click handlers overwrite it, and
     * only its first row (get(0)) is ever read for the quantity or item id.
     */
    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
    private QuantityUpdateModel quantityUpdateModel;
    /**
     * Backing list for the adapter, stored as passed in and read live by getItemCount and by every
     * click handler when it fires. Items are mutated here through setQuantity, setOptions and
     * setProductAttributeList.
     */
    private List<ProductsDetail> productslistMains;
    /**
     * Read again from preferences on every bind, so a change of currency symbol shows as soon as
     * rows rebind.
     */
    private String currenySymbol;
    private String mWishListStatus;
    /**
     * Gets the SKU appended on each bind, so it grows with scrolling and rebinding and can hold
     * the same SKU more than once. The click handlers read it by position only when
     * productslistMains is empty at click time.
     */
    private List<String> sku = new ArrayList<>();
    private WishListService wishListService;
    private String mSpinnerPrice;
    private String mSpinnerSplPrice;
    private QuantityUpdateService quantityUpdateService;
    /**
     * Assigned in onCreateViewHolder and used during binding for typefaces, the progress indicator
     * and the out-of-stock snackbar, so a holder has to be created before any bind.
     */
    private ProductlistActivity productlistActivity;
    private MyCartController myCartController;
    private String mRibbionVisibilty;
    private CartImageService cartImageService;
    private ProductsController productsController;
    /**
     * Holds the counter value after the most recent plus click in layouts 3 and 4.
     */
    private int mQuantityCount;
    /**
     * Rebuilt as a fresh list on each layout-3 bind and then handed to the product. Each product
     * therefore keeps its own list even though this field is replaced.
     */
    private List<AttributeValue> attributeList;

    /**
     * Keeps a reference to the caller's list rather than a copy, so the caller's later changes to
     * it show up once the adapter is notified. Only the quantity and wishlist services are created
     * here; the controllers wait until onCreateViewHolder.
     */
    public ProductlistAdapter(Context context, List<ProductsDetail> products, boolean isgrid, int layout) {
        productslistMains = products;
        mContext = context;
        mIsGrid = isgrid;
        mLayoutType = layout;
        quantityUpdateService = new QuantityUpdateService(context);
        wishListService = new WishListService(context);
    }

    /**
     * Chooses one of eight layouts from mLayoutType and mIsGrid. For example, type 3 in grid mode
     * inflates product_grid_third_adapter. A type outside 1 to 4 leaves view null. Inflating with
     * a null root means the XML root's layout_width and layout_height are not turned into parent
     * layout params. The controller fields are recreated for each new holder, and all rows share
     * the latest instances.
     */
    @Override
    public ProductlistAdapter.ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The cast throws ClassCastException if the adapter was built with any other Context, and
        // every later use of productlistActivity relies on it.
        productlistActivity = ((ProductlistActivity) mContext);
        myCartController = new MyCartController(mContext);
        cartImageService = new CartImageService(mContext);
        productsController = new ProductsController(mContext);
        if (mLayoutType == 1) {
            if (mIsGrid) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_first_adapter, null);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_first_adapter, null);
            }
        } else if (mLayoutType == 2) {
            if (mIsGrid) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_second_adapter, null);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_second_adapter, null);
            }

        } else if (mLayoutType == 3) {
            if (mIsGrid) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_third_adapter, null);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_third_adapter, null);
            }
        }else if (mLayoutType == 4) {
            if (mIsGrid) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_four_adapter, null);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_four_adapter, null);
            }
        }
        return new ProductListViewHolder(view);
    }

    /**
     * Fills one card for the given position. The position is captured as final by every listener,
     * so handlers look up productslistMains.get(position) when clicked, not when bound. Because
     * views are recycled, each branch below sets visibility, alpha and text explicitly for both
     * outcomes so nothing carries over from a previous item.
     */
    @Override
    public void onBindViewHolder(final ProductListViewHolder holder, final int position) {
        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        mWishListStatus = SharedPreference.getInstance().getString(mContext, "wish_red_status");
        CustomBackground.setTextPropertyWithColor(holder.mProductName, productslistMains.get(position).getName(), productlistActivity.robotoMedium, CustomBackground.mBlackColor);

        // A zero or negative price hides the price line. In a grid it is made INVISIBLE so the
        // cell keeps the same height as its neighbour; in a list it is GONE. The text is still set
        // further down, but this visibility stays.
        if (productslistMains.get(position).getPrice() > 0) {
            holder.mPrice.setVisibility(View.VISIBLE);
            // The pattern is built from CustomBackground.mPriceFormat. For example, a format of
            // "2" gives "%.2f", so a price of 1234.5 becomes "1234.50", which is displayed after
            // the currency symbol and a space.
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice()))), productlistActivity.robotoMedium, CustomBackground.mBlackColor);
        } else if (mIsGrid) {
            holder.mPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.mPrice.setVisibility(View.GONE);
        }

        // Layout 1 holders never look up a short description view, so only layouts 2 to 4 get one.
        // Html.fromHtml removes the markup and toString drops the styling spans.
        if (mLayoutType != 1) {
            CustomBackground.setTextPropertyWithColor(holder.mShortDescription, Html.fromHtml(productslistMains.get(position).getDescription()).toString(), productlistActivity.proximanovaAltRegular, CustomBackground.mNormalGray);
        }
        // A null or empty final price counts as 0, which means no discount. Any other text goes
        // through Double.parseDouble, which throws NumberFormatException on non-numeric input, and
        // nothing here catches it.
        Double finalPrice = (productslistMains.get(position).getFinalPrice() != null && !productslistMains.get(position).getFinalPrice().equals("")) ? Double.parseDouble(productslistMains.get(position).getFinalPrice()) : 0;
        // A discount is shown only when 0 < finalPrice < price. For example, price 100 and final
        // 80 show a grey struck-through "100.00" and a red "80.00". A final price of 0 or 120
        // shows only "100.00" in black, with the special-price view hidden.
        if (finalPrice > 0 && finalPrice < productslistMains.get(position).getPrice()) {
            // The strike-through flag is only added, never cleared. In the non-discount branch the
            // view is hidden instead, so the leftover flag stays out of sight.
            holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice()))), productlistActivity.robotoMedium, CustomBackground.mNormalGray);
            holder.mSpecialPrice.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", finalPrice))), productlistActivity.robotoMedium, CustomBackground.mRedColor);
        } else {
            holder.mSpecialPrice.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice()))), productlistActivity.robotoMedium, CustomBackground.mBlackColor);
        }

        // Reads wishlist membership from the local WishListService by SKU. Any exception from the
        // lookup falls back to the grey icon, so the row still renders.
        try {
            if (wishListService.checkWishListItem(productslistMains.get(position).getSku())) {
                holder.mWishlistImage.setImageResource(R.drawable.ic_wish_red_new);
            } else {
                holder.mWishlistImage.setImageResource(R.drawable.ic_wish_grey_new);
            }
        } catch (Exception e) {
            holder.mWishlistImage.setImageResource(R.drawable.ic_wish_grey_new);
            e.printStackTrace();
        }
        Log.e("product image", " url " + AppConstants.mMediaUrl);
        // The image URL is the media base plus the product's relative path. fit() scales the image
        // to the ImageView's measured size, and the placeholder shows until the load finishes.
        Picasso.with(mContext).
                load(AppConstants.mMediaUrl + productslistMains.get(position).getImageUrl())
                .placeholder(R.drawable.place_holder).fit().
                into(holder.mProductImage);

        // Stock dimming applies only to non-configurable products, and only when
        // "salable_quantity" is "1". An item counts as in stock only if both the custom stock
        // quantity and the stock status are above 0; otherwise the image drops to 20% opacity and
        // the out-of-stock label appears.
        if (!productslistMains.get(position).getTypeId().equalsIgnoreCase("configurable") && SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
            if (productslistMains.get(position).getCustomStockQty() > 0 && productslistMains.get(position).getCustomStockStatus() > 0) {
                holder.mProductImage.setAlpha(1.0f);
                holder.mOutOfStock.setVisibility(View.GONE);
            } else {
                holder.mProductImage.setAlpha(0.2f);
                holder.mOutOfStock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mProductImage.setAlpha(1.0f);
            holder.mOutOfStock.setVisibility(View.GONE);
        }
        // This list is the fallback SKU source used by the card and Add handlers when the product
        // list is empty at click time.
        sku.add(productslistMains.get(position).getSku());
        // The card click maps the "product_detail_layout" preference values "1" to "5" to the five
        // detail activities. The preference must hold one of those values for an intent to be
        // built before the extras are added. Each detail screen receives the "sku", "name" and
        // "categoryId" extras.
        holder.mListMainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productIntent = null;
                if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                    productIntent = new Intent(mContext, ProductdetailActivity.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                    productIntent = new Intent(mContext, ProductsDetailsSecond.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                    productIntent = new Intent(mContext, ProductsDetailsThird.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                    productIntent = new Intent(mContext, ProductsDetailsFourth.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                    productIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                }
                // At click time the list may have changed since the bind. When it is empty, the
                // SKU recorded during binding, the displayed name and a "categoryId" of "empty"
                // are sent instead.
                if (productslistMains.size() != 0) {
                    ProductsDetail products = productslistMains.get(position);
                    productIntent.putExtra("sku", products.getSku());
                    productIntent.putExtra("name", products.getName());
                    productIntent.putExtra("categoryId", products.getCategoryId());
                } else {
                    productIntent.putExtra("sku", sku.get(position));
                    productIntent.putExtra("name", holder.mProductName.getText());
                    productIntent.putExtra("categoryId", "empty");
                }
                mContext.startActivity(productIntent);
            }
        });

        // Layout 2 has a single add-to-cart icon and no quantity stepper. A product that needs
        // options, meaning it is configurable or has getcheckoption() equal to "1", opens the
        // detail screen so a choice can be made there; anything else goes straight to the cart.
        if (mLayoutType == 2) {
            holder.mAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productslistMains.get(position).getTypeId().equals("configurable") || productslistMains.get(position).getcheckoption().equals("1")) {
                        Intent productIntent = null;
                        if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                            productIntent = new Intent(mContext, ProductdetailActivity.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                            productIntent = new Intent(mContext, ProductsDetailsSecond.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                            productIntent = new Intent(mContext, ProductsDetailsThird.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                            productIntent = new Intent(mContext, ProductsDetailsFourth.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                            productIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                        }
                        if (productslistMains.size() != 0) {
                            ProductsDetail products = productslistMains.get(position);
                            productIntent.putExtra("sku", products.getSku());
                            productIntent.putExtra("name", products.getName());
                            productIntent.putExtra("categoryId", products.getCategoryId());
                        } else {
                            productIntent.putExtra("sku", sku.get(position));
                            productIntent.putExtra("name", holder.mProductName.getText());
                            productIntent.putExtra("categoryId", "empty");
                        }
                        mContext.startActivity(productIntent);
                    } else {
                        // Stock rule used by every direct Add path. With "salable_quantity" "1",
                        // both stock numbers must be above 0. With "0", stock is ignored. Any
                        // other case, including "1" with no stock, shows the out-of-stock snackbar
                        // instead of adding.
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && productslistMains.get(position).getCustomStockQty() > 0 && productslistMains.get(position).getCustomStockStatus() > 0) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else {
                            productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                        }

                    }
                }
            });
        }

        // Layout 3 supports variant selection. The product's options string is a JSON array, and
        // only its first element's "values" array is read. Each value becomes one AttributeValue
        // holding its label, the variant SKU that cart calls use, the price, the offer price and
        // an optional image.
        if (mLayoutType == 3) {
            checkSeller(position, holder.mSellerNameText);
            // The list is created new before parsing so that a product without options or with
            // failed parsing never keeps a previous item's variants.
            attributeList = new ArrayList<>();
            if ((productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0)) {
                try {
                    // Expected shape:
                    // [{"values":[{"extension_attributes":{"value_label":..,"value_sku":..,"actual_price":..,"value_price":..,"simple_product_image":[{"file":..}]}}]}].
                    // If a value lacks value_label or value_sku, getString throws, the catch stops
                    // the loop, and the values read before it are kept.
                    JSONArray options = new JSONArray(productslistMains.get(position).getOptions());
                    JSONObject optionsObject = options.getJSONObject(0);
                    JSONArray opValues = optionsObject.getJSONArray("values");
                    if (opValues != null && opValues.length() > 0) {
                        for (int i = 0; i < opValues.length(); i++) {
                            JSONObject valueobj = opValues.getJSONObject(i);
                            AttributeValue attributeValue = new AttributeValue();
                            JSONObject extensionsObj = valueobj.getJSONObject("extension_attributes");
                            attributeValue.setLabel(extensionsObj.getString("value_label"));
                            attributeValue.setValue(extensionsObj.getString("value_sku"));
                            // A missing price or offer price is stored as the string "0". The
                            // spinner listener treats an offer of "0" as no offer and formats a
                            // price of "0" as zero.
                            if (extensionsObj.has("actual_price")) {
                                attributeValue.setPricevalue(extensionsObj.getString("actual_price"));
                            } else {
                                attributeValue.setPricevalue("0");
                            }
                            if (extensionsObj.has("value_price")) {
                                attributeValue.setOfferPricevalue(extensionsObj.getString("value_price"));
                            } else {
                                attributeValue.setOfferPricevalue("0");
                            }
                            // Only the first entry in simple_product_image is used. An empty
                            // string means the spinner listener keeps whatever image is already
                            // showing.
                            String imageUrl = "";
                            if (extensionsObj.has("simple_product_image")) {
                                JSONArray imageArray = extensionsObj.getJSONArray("simple_product_image");
                                if (imageArray.length() > 0) {
                                    imageUrl = imageArray.getJSONObject(0).getString("file");
                                }
                            }
                            attributeValue.setImage(imageUrl);
                            attributeList.add(attributeValue);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no value read (no values, or options that do not parse) the product counts
                // as one without options, so its Add button opens the detail screen.
                if (attributeList.isEmpty()) {
                    // The model itself is cleared, so later binds of this position take the
                    // no-options branch below and the Add handler's first case applies.
                    productslistMains.get(position).setOptions("");
                }
                // Shown whenever a value was read, even if parsing failed later.
                holder.mAttributeLayout1.setVisibility(attributeList.isEmpty() ? View.GONE : View.VISIBLE);
                // Stored on the product because the spinner, plus and minus handlers find the
                // chosen variant by getSelectedItemPosition() in this list.
                productslistMains.get(position).setProductAttributeList(attributeList);
                AttributesDropdownAdapter attributesListAdapter = new AttributesDropdownAdapter(mContext, R.layout.spinner_layout, productslistMains.get(position).getProductAttributeList());
                holder.mAttributeSpinner1.setAdapter(attributesListAdapter);
            } else {
                // In a grid, keep the row aligned when the neighbouring item shows an attribute spinner
                if (mIsGrid) {
                    // Pairs are formed by parity, assuming two columns: an even position checks
                    // the item after it, and an odd position checks the item before it. For
                    // example, if position 4 has no options but position 5 does, position 4
                    // becomes INVISIBLE and keeps the spinner's space; the last even item with no
                    // neighbour is GONE.
                    if (position % 2 == 0) {
                        if ((position + 1) <= productslistMains.size() - 1) {
                            if (productslistMains.get(position + 1).getOptions() != null && !productslistMains.get(position + 1).getOptions().equals(""))
                                holder.mAttributeLayout1.setVisibility(View.INVISIBLE);
                            else
                                holder.mAttributeLayout1.setVisibility(View.GONE);
                        } else {
                            holder.mAttributeLayout1.setVisibility(View.GONE);
                        }
                    } else {
                        if (position != 0) {
                            if (productslistMains.get(position - 1).getOptions() != null && !productslistMains.get(position - 1).getOptions().equals(""))
                                holder.mAttributeLayout1.setVisibility(View.INVISIBLE);
                            else
                                holder.mAttributeLayout1.setVisibility(View.GONE);
                        } else {
                            holder.mAttributeLayout1.setVisibility(View.GONE);
                        }

                    }
                } else {
                    holder.mAttributeLayout1.setVisibility(View.GONE);
                }
            }
            //Custom Background
            holder.mQuantityNumber.setTypeface(productlistActivity.robotoLight);
            holder.mShortDescription.setTypeface(productlistActivity.robotoRegular);
            holder.mAddToCartText.setTypeface(productlistActivity.robotoLight);
            CustomBackground.setCartButtonBackgroundnew(holder.mCartAddLayout);
            CustomBackground.setCartButtonBackgroundnew(holder.mQuantityLayout);
            holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addText));
            holder.mAddToCartText.setAllCaps(true);
            // If the local quantity table has rows for this product's SKU, the stepper replaces
            // the Add button and shows the first row's quantity. Otherwise the Add button is
            // shown. The lookup runs several times with the same SKU, and any SQLException leaves
            // both layouts as they were.
            try {
                if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()) != null && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).isEmpty() && !(quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).equals("0"))) {
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                    // Copying the cart quantity onto the model lets the plus and minus handlers
                    // start counting from the stored quantity.
                    productslistMains.get(position).setQuantity(quantityUpdateModels.get(0).getQuantity());
                    holder.mCartAddLayout.setVisibility(View.GONE);
                    holder.mQuantityLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityNumber.setText(String.valueOf(productslistMains.get(position).getQuantity()));
                } else {
                    holder.mCartAddLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityLayout.setVisibility(View.GONE);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Selecting variant i updates the card for that variant: the stepper or Add button
            // depends on whether the variant SKU is in the local cart table, the image switches if
            // the variant has one, and the price is recomputed. Only SQLException is caught, so a
            // non-numeric price string would throw out of this callback.
            holder.mAttributeSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (productslistMains.get(position).getProductAttributeList() != null && productslistMains.get(position).getProductAttributeList().size() > 0) {
                        try {
                            // The lookup uses the variant SKU (value_sku), not the parent
                            // product's SKU, so each variant shows its own cart quantity.
                            if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(i).getValue()) != null && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(i).getValue()).isEmpty() && !(quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(i).getValue()).equals("0"))) {
                                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(i).getValue());
                                productslistMains.get(position).setQuantity(quantityUpdateModels.get(0).getQuantity());
                                holder.mCartAddLayout.setVisibility(View.GONE);
                                holder.mQuantityLayout.setVisibility(View.VISIBLE);
                                holder.mQuantityNumber.setText(String.valueOf(productslistMains.get(position).getQuantity()));
                            } else {
                                holder.mCartAddLayout.setVisibility(View.VISIBLE);
                                holder.mQuantityLayout.setVisibility(View.GONE);
                            }
                            if (productslistMains.get(position).getProductAttributeList().get(i).getImage().trim().length() > 0) {
                                Picasso.with(mContext).
                                        load(AppConstants.mMediaUrl + productslistMains.get(position).getProductAttributeList().get(i).getImage())
                                        .placeholder(R.drawable.place_holder).fit().
                                        into(holder.mProductImage);
                            }
                            // The amount is actual_price multiplied by the current currency rate,
                            // turned into a string by concatenation. For example, "50" at a rate
                            // of 3.5 gives "175.0". The offer value below is compared and
                            // formatted as stored, without the rate.
                            String amount = (Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(i).getPricevalue()) * AppConstants.getCurrentCurrencyrate(mContext)) + "";
                            // An offer counts only when it is non-blank, not "0" and numerically
                            // different from amount. For example, an amount of 175.0 with
                            // value_price "150" shows a grey struck-through "175.00" and a red
                            // "150.00"; a value_price equal to 175 shows only the black amount.
                            if (productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue() != null && productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue().trim().length() > 0 && (!productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue().equals("0")) && Double.parseDouble(amount) != Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue())) {
                                holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // A zero base amount hides the struck-through text, so a card
                                // never shows a crossed-out zero next to the offer.
                                if (Double.parseDouble(amount) != 0)
                                    holder.mSpecialPrice.setVisibility(View.VISIBLE);
                                else
                                    holder.mSpecialPrice.setVisibility(View.GONE);
                                CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(amount)))), productlistActivity.robotoMedium, CustomBackground.mNormalGray);
                                CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue() != null && productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue().trim().length() > 0 ? productslistMains.get(position).getProductAttributeList().get(i).getOfferPricevalue() : "0")))), productlistActivity.robotoMedium, CustomBackground.mRedColor);
                            } else {
                                holder.mSpecialPrice.setVisibility(View.GONE);
                                CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + (AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(amount)))), productlistActivity.robotoMedium, CustomBackground.mBlackColor);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            holder.mAddToCartLayout.setVisibility(View.VISIBLE);
            holder.mQuantityMinus.setVisibility(View.VISIBLE);
            holder.mQuantityPlus.setVisibility(View.VISIBLE);
            CustomBackground.setSpinnerFrameProperties(holder.mAttributeLayout1);
            CustomBackground.setSpinnerFrameProperties(holder.mAttributeLayout2);
            // In layout 3 this captures the adapter-wide array, so all rows share it. That works
            // only because each handler reloads finalMCount[0] from the row's product quantity
            // before using it.
            final int[] finalMCount = mCount;
            holder.mQuantityPlus.setTag(position);
            // Plus click: the product quantity is raised by one and saved on the model. Then one
            // unit is added to the cart, using the selected variant's SKU for configurable
            // products with options and the product SKU otherwise. The cart call itself always
            // sends a quantity of 1 (see addTocartMethod), and this handler does not update
            // mQuantityNumber.
            holder.mQuantityPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMCount[0] = productslistMains.get(position).getQuantity();
                    finalMCount[0] = finalMCount[0] + 1;
                    productslistMains.get(position).setQuantity(finalMCount[0]);
                    mQuantityCount = finalMCount[0];
                    // The variant branch depends on the options string still being non-empty.
                    // After a failed parse the bind clears it, so such products fall back to the
                    // parent SKU.
                    if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                        addTocartMethod(productslistMains.get(position).getProductAttributeList().get(holder.mAttributeSpinner1.getSelectedItemPosition()).getValue(), productslistMains.get(position));
                    } else {
                        addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                    }
                }
            });
            holder.mQuantityMinus.setTag(position);
            // Minus click: the cart row is found by variant or product SKU, and its first row's
            // item id is used. For example, a quantity of 3 calls removeCartItem(id, 2); a
            // quantity of 1 calls deleteCartItems(id) and resets the model to 1 so a later Add
            // starts from 1. A quantity of 0 makes no call.
            holder.mQuantityMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMCount[0] = productslistMains.get(position).getQuantity();
                    try {
                        if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                            // If no cart row exists for the SKU, get(0) on the result throws, and
                            // the catch below ends the click before any progress indicator is
                            // shown.
                            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(holder.mAttributeSpinner1.getSelectedItemPosition()).getValue());
                        } else {
                            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                        }
                        final int[] itemid = {quantityUpdateModels.get(0).getItem_id()};
                        if (finalMCount[0] != 0) {
                            finalMCount[0] = finalMCount[0] - 1;
                            if (finalMCount[0] == 0) {
                                finalMCount[0] = finalMCount[0] + 1;
                                productlistActivity.iOSProgressShow();
                                productslistMains.get(position).setQuantity(finalMCount[0]);
                                myCartController.deleteCartItems(quantityUpdateModels.get(0).getItem_id());
                            } else {
                                productlistActivity.iOSProgressShow();
                                productslistMains.get(position).setQuantity(finalMCount[0]);
                                myCartController.removeCartItem(itemid[0], finalMCount[0]);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Add button in layout 3, with three cases. A configurable product without options, or
            // a "simple" product whose getcheckoption() is "1", opens the detail screen. A
            // configurable product with options switches to the stepper at once and adds the
            // selected variant. Everything else follows the stock rule.
            holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("product", "options  " + productslistMains.get(position).getOptions());
                    // A configurable product reaches this case when its options were empty from
                    // the start or were cleared by the bind after parsing failed. Product types
                    // other than "configurable" and "simple" fall through to the stock-rule case.
                    if ((productslistMains.get(position).getTypeId().equals("configurable") && (productslistMains.get(position).getOptions() == null || productslistMains.get(position).getOptions().equals(""))) || (productslistMains.get(position).getTypeId().equals("simple") && productslistMains.get(position).getcheckoption().equals("1"))) {
                        Intent productIntent = null;
                        if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                            productIntent = new Intent(mContext, ProductdetailActivity.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                            productIntent = new Intent(mContext, ProductsDetailsSecond.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                            productIntent = new Intent(mContext, ProductsDetailsThird.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                            productIntent = new Intent(mContext, ProductsDetailsFourth.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                            productIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                        }
                        if (productslistMains.size() != 0) {
                            ProductsDetail products = productslistMains.get(position);
                            productIntent.putExtra("sku", products.getSku());
                            productIntent.putExtra("name", products.getName());
                            productIntent.putExtra("categoryId", products.getCategoryId());
                        } else {
                            productIntent.putExtra("sku", sku.get(position));
                            productIntent.putExtra("name", holder.mProductName.getText());
                            productIntent.putExtra("categoryId", "empty");
                        }
                        mContext.startActivity(productIntent);
                    } else if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                        // The stepper appears before the cart call returns, starting at 1, and the
                        // variant is taken from the spinner's current selection.
                        holder.mCartAddLayout.setVisibility(View.GONE);
                        holder.mQuantityLayout.setVisibility(View.VISIBLE);
                        productslistMains.get(position).setQuantity(1);
                        holder.mQuantityNumber.setText(productslistMains.get(position).getQuantity() + "");
                        addTocartMethod(productslistMains.get(position).getProductAttributeList().get(holder.mAttributeSpinner1.getSelectedItemPosition()).getValue(), productslistMains.get(position));
                    } else {
                        // Only the stock-checked path resets the model quantity to 1. The
                        // "salable_quantity" "0" path adds without touching it, and neither path
                        // switches to the stepper here.
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && productslistMains.get(position).getCustomStockQty() > 0 && productslistMains.get(position).getCustomStockStatus() > 0) {
                            productslistMains.get(position).setQuantity(1);
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else {
                            productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                        }

                    }
                }
            });

        }

        // Layout 4 has a stepper but no variant spinner, so every cart call uses the product SKU.
        // Unlike layout 3, its counter lives in a per-row array rather than in the model's
        // quantity.
        if (mLayoutType == 4) {
            checkSeller(position, holder.mSellerNameText);
            holder.mQuantityNumber.setTypeface(productlistActivity.robotoLight);
            holder.mShortDescription.setTypeface(productlistActivity.proximanovaAltRegular);
            holder.mAddToCartText.setTypeface(productlistActivity.robotoLight);
            holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addCartText));
            holder.mAddToCartText.setAllCaps(true);

            // The quantity and both stepper buttons get round backgrounds, with white text on the
            // quantity so it reads against that background.
            CustomBackground.setRoundButtonBackground(holder.mQuantityNumber);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);
            holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            // Looks up the cart quantity by product SKU. If rows exist, the counter starts at the
            // stored quantity and the stepper is shown; otherwise the counter resets to 1 with the
            // Add button shown. An SQLException leaves mCount holding whatever the previous bind
            // set.
            try {
                if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()) != null && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).isEmpty() && !(quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).equals("0"))) {
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                    // A new array per bind gives this row a counter that the click handlers below
                    // capture, separate from other rows.
                    mCount = new int[]{quantityUpdateModels.get(0).getQuantity()};
                    holder.mCartAddLayout.setVisibility(View.GONE);
                    holder.mQuantityLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityNumber.setText(String.valueOf(quantityUpdateModels.get(0).getQuantity()));
                } else {
                    holder.mCartAddLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityLayout.setVisibility(View.GONE);
                    mCount = new int[]{1};
                    holder.mQuantityNumber.setText("1");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            holder.mAddToCartLayout.setVisibility(View.VISIBLE);
            holder.mQuantityMinusText.setVisibility(View.VISIBLE);
            holder.mQuantityPlusText.setVisibility(View.VISIBLE);
            CustomBackground.setCartButtonBackground(holder.mCartAddLayout);
            // Captures this row's own array, set just above, so plus and minus on this card share
            // a count that persists between clicks until the row is rebound.
            final int[] finalMCount = mCount;
            holder.mQuantityPlusText.setTag(position);
            // Plus raises only the captured counter and does not write the model quantity.
            // addTocartMethod still sends a quantity of 1 for the product SKU.
            holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMCount[0] = finalMCount[0] + 1;
                    mQuantityCount = finalMCount[0];
                    addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                }
            });
            holder.mQuantityMinusText.setTag(position);
            holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The progress indicator is shown before the cart lookup. If no cart row
                        // exists for the SKU, get(0) throws and the catch ends the click and hides
                        // it. From 1 the item is deleted and the counter goes back to 1; otherwise
                        // the cart row is set to the lowered count.
                        productlistActivity.iOSProgressShow();
                        quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                        // The item id comes from the first cart row stored for this SKU. The
                        // delete and remove calls both address the cart line by that id.
                        final int[] itemid = {quantityUpdateModels.get(0).getItem_id()};
                        if (finalMCount[0] != 0) {
                            finalMCount[0] = finalMCount[0] - 1;
                            if (finalMCount[0] == 0) {
                                finalMCount[0] = finalMCount[0] + 1;
                                myCartController.deleteCartItems(quantityUpdateModels.get(0).getItem_id());
                            } else {
                                productlistActivity.iOSProgressShow();
                                myCartController.removeCartItem(itemid[0], finalMCount[0]);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        productlistActivity.iOSProgressHide();
                    }
                }
            });

            // Add button in layout 4: uses the same rule as layout 2, with configurable products
            // or getcheckoption() "1" going to the detail screen and all others adding the product
            // SKU under the stock rule.
            holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productslistMains.get(position).getTypeId().equals("configurable") || productslistMains.get(position).getcheckoption().equals("1")) {
                        Intent productIntent = null;
                        if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                            productIntent = new Intent(mContext, ProductdetailActivity.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                            productIntent = new Intent(mContext, ProductsDetailsSecond.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                            productIntent = new Intent(mContext, ProductsDetailsThird.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                            productIntent = new Intent(mContext, ProductsDetailsFourth.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                            productIntent = new Intent(mContext, ProductDetailsFifthActivity.class);
                        }
                        if (productslistMains.size() != 0) {
                            ProductsDetail products = productslistMains.get(position);
                            productIntent.putExtra("sku", products.getSku());
                            productIntent.putExtra("name", products.getName());
                            productIntent.putExtra("categoryId", products.getCategoryId());
                        } else {
                            productIntent.putExtra("sku", sku.get(position));
                            productIntent.putExtra("name", holder.mProductName.getText());
                            productIntent.putExtra("categoryId", "empty");
                        }
                        mContext.startActivity(productIntent);
                    } else {
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && productslistMains.get(position).getCustomStockQty() > 0 && productslistMains.get(position).getCustomStockStatus() > 0) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else {
                            productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                        }

                    }
                }
            });
        }

        // Wishlist click: a customer token equal to "empty" means no one is signed in. That case
        // sets "inner_login" and opens AccountActivity instead. Otherwise the item is toggled on
        // the server through ProductsController, based on the local wishlist table, and this
        // handler does not change the icon itself.
        holder.mWishlistImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cusAuthToken = SharedPreference.getInstance().getString(mContext, "customer_token");
                if (!cusAuthToken.equals("empty")) {
                    try {
                        // Removal needs the wishlist entry id rather than the SKU. If the local
                        // table has no id for the SKU, nothing is sent and no progress is shown.
                        if (!wishListService.checkWishListItem(productslistMains.get(position).getSku())) {
                            productlistActivity.iOSProgressShow();
                            productsController.addWishlist(productslistMains.get(position).getSku());
                        } else {
                            String mWishListId = wishListService.retrieveSingleItemId(productslistMains.get(position).getSku());
                            if (mWishListId != null) {
                                productlistActivity.iOSProgressShow();
                                productsController.removeWishlist(mWishListId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SharedPreference.getInstance().saveBoolean(mContext, "inner_login", true);
                    mContext.startActivity(new Intent(mContext, AccountActivity.class));
                }
            }
        });
    }

    /**
     * Shared cart-add path for every layout. It shows the progress indicator, records the
     * product's image for the cart screen, then asks the controller to add exactly one unit of the
     * given SKU. The SKU may belong to a variant while the name and image come from the parent
     * product.
     */
    private void addTocartMethod(String sku, ProductsDetail product) {
        List<CartImageModel> cartImageModels = new ArrayList<>();
        productlistActivity.iOSProgressShow();
        CartImageModel cartImageModel = new CartImageModel();
        // The image record is keyed by AppConstants.baseString of the product name. The same key
        // is used for the lookup below, so variants of one product share a single stored image.
        cartImageModel.setProductId(AppConstants.baseString(product.getName()));
        cartImageModel.setSku(sku);
        cartImageModel.setUrl(AppConstants.mMediaUrl + product.getImageUrl());
        cartImageModels.add(cartImageModel);
        try {
            // An image is inserted only when none is stored under the key yet, so the first URL
            // saved for a name is kept. Any exception here is swallowed, so the cart add below
            // still runs.
            String productImage = cartImageService.retrieveImageByName(AppConstants.baseString(product.getName()));
            if (productImage == null || productImage.trim().length() == 0) {
                cartImageService.insertCartImages(cartImageModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The quantity argument is fixed at 1 whatever the card's counter shows. Stepper
        // increments therefore reach the cart one unit at a time.
        myCartController.addToCart(sku, 1);

    }

    /**
     * Reports the live size of the shared product list, so changes the caller makes to it appear
     * after the adapter is notified.
     */
    @Override
    public int getItemCount() {
        return this.productslistMains.size();
    }

    /**
     * Holds the views for one card. It is an inner class because it reads mLayoutType to decide
     * which optional views to look up. Layout 1 finds only the common views, so the fields for
     * other layouts stay null there, and binding touches them only under the matching mLayoutType
     * checks.
     */
    public class ProductListViewHolder extends RecyclerViewHolders {
        public ImageView mProductImage;
        public PlaceholderTextView mProductName;
        public PlaceholderTextView mPrice;
        public PlaceholderTextView mSpecialPrice;
        public ImageView mWishlistImage;
        public PlaceholderTextView mOutOfStock;
        public RelativeLayout mListMainlayout;
        public PlaceholderTextView mShortDescription;
        public ImageView mAddToCart;
        public ImageView mProductLabel1;
        public ImageView mProductLabel2;
        public ImageView mProductLabel3;
        public ImageView mProductLabel4;
        public PlaceholderTextView mAddToCartText;
        public ImageView mQuantityMinus;
        public ImageView mQuantityPlus;
        public PlaceholderTextView mQuantityNumber;
        private LinearLayout mQuantityLayout;
        public RelativeLayout mAddToCartLayout;
        private LinearLayout mCartAddLayout;
        public View mWishListView;
        private LinearLayout mAttributeLayout;
        public RecyclerView mAttributeList;
        public Spinner mAttributeSpinner1;
        public ImageView mSpinnerImage;
        public Spinner mAttributeSpinner2;
        public FrameLayout mAttributeLayout1;
        public FrameLayout mAttributeLayout2;
        public PlaceholderTextView mSellerNameText;
        public PlaceholderTextView mQuantityMinusText;
        public PlaceholderTextView mQuantityPlusText;

        /**
         * The first seven lookups are shared by all four card layouts. Every layout file needs
         * these ids, because binding uses them without a layout check.
         */
        public ProductListViewHolder(View itemView) {
            super(itemView);
            mProductImage = itemView.findViewById(R.id.product_image);
            mProductName = itemView.findViewById(R.id.product_name);
            mPrice = itemView.findViewById(R.id.price);
            mSpecialPrice = itemView.findViewById(R.id.spl_price);
            mWishlistImage = itemView.findViewById(R.id.wishlist_image);
            mOutOfStock = itemView.findViewById(R.id.out_of_stock);
            mListMainlayout = itemView.findViewById(R.id.main_layout);
            // Layout 2 looks up its labels, divider and single add icon. Layouts 3 and 4 look up
            // the stepper, cart layouts and seller name; layout 3 uses ImageView plus and minus
            // buttons with spinners, while layout 4 uses text-view buttons.
            if (mLayoutType == 2) {
                mShortDescription = itemView.findViewById(R.id.product_short_description);
                mAddToCart = itemView.findViewById(R.id.add_to_cart);
                mProductLabel1 = itemView.findViewById(R.id.product_label_first);
                mProductLabel2 = itemView.findViewById(R.id.product_label_second);
                mProductLabel3 = itemView.findViewById(R.id.product_label_third);
                mProductLabel4 = itemView.findViewById(R.id.product_label_four);
                mWishListView = itemView.findViewById(R.id.wishlist_line);
            } else if (mLayoutType == 3) {
                mAddToCartText = itemView.findViewById(R.id.add_to_cart_text);
                mShortDescription = itemView.findViewById(R.id.product_short_description);
                mQuantityMinus = itemView.findViewById(R.id.quantity_minus);
                mQuantityPlus = itemView.findViewById(R.id.quantity_plus);
                mQuantityNumber = itemView.findViewById(R.id.quantity_text);
                mAddToCart = itemView.findViewById(R.id.add_to_cart);
                mQuantityLayout = itemView.findViewById(R.id.quantity_layout);
                mAddToCartLayout = itemView.findViewById(R.id.addToCart_layout);
                mCartAddLayout = itemView.findViewById(R.id.cart_layout);
                mAttributeLayout = itemView.findViewById(R.id.attributes_layout);
                mAttributeList = itemView.findViewById(R.id.attributes_list);
                mAttributeLayout1 = itemView.findViewById(R.id.attribute1_layout);
                mAttributeLayout2 = itemView.findViewById(R.id.attribute2_layout);
                mAttributeSpinner1 = itemView.findViewById(R.id.attribute1_spinner);
                mAttributeSpinner2 = itemView.findViewById(R.id.attribute2_spinner);
                mSellerNameText = itemView.findViewById(R.id.seller_name);
            } else if (mLayoutType == 4) {
                mAddToCartText = itemView.findViewById(R.id.add_to_cart_text);
                mShortDescription = itemView.findViewById(R.id.product_short_description);
                mQuantityMinusText = itemView.findViewById(R.id.quantity_minus_text);
                mQuantityPlusText = itemView.findViewById(R.id.quantity_plus_text);
                mQuantityNumber = itemView.findViewById(R.id.quantity_text);
                mAddToCart = itemView.findViewById(R.id.add_to_cart);
                mQuantityLayout = itemView.findViewById(R.id.quantity_layout);
                mAddToCartLayout = itemView.findViewById(R.id.addToCart_layout);
                mCartAddLayout = itemView.findViewById(R.id.cart_layout);
                mAttributeLayout = itemView.findViewById(R.id.attributes_layout);
                mAttributeList = itemView.findViewById(R.id.attributes_list);
                mSellerNameText = itemView.findViewById(R.id.seller_name);
            }
        }
    }

    /**
     * Writes "<seller label>: <seller name>" in red, then decides visibility. With the
     * "market_place" flag off it is GONE. In list mode it is visible only when a name exists. In a
     * grid, a named seller is VISIBLE, and an unnamed one is hidden as GONE or INVISIBLE depending
     * on its paired neighbour.
     */
    private void checkSeller(int position,PlaceholderTextView mSellerNameText) {
        CustomBackground.setTextPropertyWithColor(mSellerNameText, AppConstants.getTextString(mContext, AppConstants.sellerText) + ": " + productslistMains.get(position).getSellerName(),
                productlistActivity.robotoMedium, CustomBackground.mRedColor);
        if (SharedPreference.getInstance().getBoolean(mContext, "market_place") == true) {
            if (mIsGrid) {
                if (productslistMains.get(position).getSellerName().equals("") && mIsGrid) {
                    // In a grid, keep the row aligned when the neighbouring item shows a seller name
                    if (position % 2 == 0) {
                        // For example, if position 2 has no seller and position 3 has one,
                        // position 2 becomes INVISIBLE to match its neighbour's height. If both
                        // are unnamed, both are GONE. The last even item with no right neighbour
                        // is GONE.
                        if ((position + 1) <= productslistMains.size() - 1) {
                            if (productslistMains.get(position + 1).getSellerName().equals("")) {
                                mSellerNameText.setVisibility(View.GONE);
                            } else {
                                mSellerNameText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mSellerNameText.setVisibility(View.GONE);
                        }
                    } else {
                        if (position != 0) {
                            if (productslistMains.get(position - 1).getSellerName().equals("")) {
                                mSellerNameText.setVisibility(View.GONE);
                            } else {
                                mSellerNameText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mSellerNameText.setVisibility(View.GONE);
                        }

                    }
                } else {
                    mSellerNameText.setVisibility(View.VISIBLE);
                }
            } else {
                // List rows are never paired, so an empty seller name simply removes the line.
                if (productslistMains.get(position).getSellerName().equals("")) {
                    mSellerNameText.setVisibility(View.GONE);
                } else {
                    mSellerNameText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mSellerNameText.setVisibility(View.GONE);
        }
    }
}
