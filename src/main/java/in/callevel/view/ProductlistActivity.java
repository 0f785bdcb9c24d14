/*
 * Shows the products of a category, a home section or a search keyword in a RecyclerView, as a
 * two-column grid or a list, and loads them one page at a time. onCreate reads the intent extras
 * and builds the views through initilaizationLayout. onResume then starts a page-1 load, which is
 * a filtered request when sIsFilter is set. Each success callback (productdetailSuccess,
 * searchProductSuccess, filterProductSuccess, sortingProductSuccess) appends to productsDetails,
 * records the total count and the page count, and sets exactly one of mViewCheck, mSortCheck or
 * mFilterCheck. The scroll listener reads those flags to decide which request fetches the next
 * page. Category and home pages can come from the local ProductDetail table instead of the server.
 */
package in.callevel.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.FilterAttributesAdapter;
import in.callevel.adapters.ProductlistAdapter;
import in.callevel.controllers.ProductsController;
import in.callevel.database.DatabaseHelper;
import in.callevel.database.ProductdetailService;
import in.callevel.database.ProductlistService;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.productModel.ProductslistMain;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.DatabaseUtil;
import in.callevel.utils.InternetCheck;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/*
 * Product list activity with sorting, filtering and paging of products
 */
public class ProductlistActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static flags outlive any one instance. When sIsFilter is set, onResume reloads page 1
     * through the filter request. When sIsCart is set, onResume restarts this screen. When
     * removecart is set, cartTotalSuccess skips one added-to-cart snackbar. onResume and
     * onBackPressed clear sIsFilter and sIsCart after reading them.
     */
    public static boolean sIsFilter = false, sIsCart, removecart, lastqty;
    /**
     * sFromActivity is compared with "category", "search" and "home" throughout, always by calling
     * equals on it. The launching intent must therefore carry "activity_type", or an earlier
     * instance must have left a value in this static field.
     */
    public static String sSearchKeyword, sFromActivity;
    /**
     * Used as the key for cached pages in the local table and sent with every category, filter and
     * sort request.
     */
    public String mCategoryId;
    /**
     * Read from shared preferences during setup and passed through Integer.parseInt each time an
     * adapter is built, so the stored value must be a numeric string.
     */
    public String mProductListLayout;
    public String mProductsCount;
    public String mCategoryName;
    /**
     * Records which kind of load produced the current list. Each success callback sets exactly one
     * of these to true, and the scroll listener sends the matching request for the next page.
     */
    private boolean mFilterCheck, mSortCheck, mViewCheck;
    private int mFirstVisibleItem, mVisibleItemCount, mTotalItemCount;

    private PlaceholderTextView mLowtoHigh,
            mHightoLow,
            mAscendtoDescend,
            mDescendtoAscend,
            mPositionAsc,
            mPositionDsec;


    private ProgressBar mProgressBar, mBottomProgressBar;
    private RecyclerView mProductListView;
    private LinearLayoutManager mLayoutManager;
    private GridLayoutManager mGridLayoutManger;
    private ProductlistAdapter productlistAdapter;
    private PlaceholderTextView mSortByLabel,
            mFilterText,
            mSortText,
            mSearchCountLabel, mCartIndicateText;
    //Service
    private ProductlistService productlistService;
    private boolean mIsGrid = true;
    private List<ProductslistMain> productslistMains = new ArrayList<>();
    /**
     * Holds the rows shown on screen, accumulated page by page. Every adapter is built over this
     * list, and later pages are appended to it and followed by notifyDataSetChanged.
     */
    private List<ProductsDetail> productsDetails = new ArrayList<>();
    /**
     * Rows read from the local table that are deleted when adding another page would push the
     * table past its row limit.
     */
    private List<ProductsDetail> dbProductDetails = new ArrayList<>();
    //Database references
    private DatabaseHelper mDatabaseHelper;
    private ProductsController mProductsController;
    private ProductdetailService productdetailService;
    /**
     * Row count of the local product table, refreshed before each server fetch so the eviction
     * check can use it.
     */
    private long productsRows;
    private Bundle mBundle;
    private ImageView mItemTypeImage;

    private FrameLayout mAscendtoDescendLayout, mHightoLowLayout, mLowtoHighLayout,
            mDescendtoAscendLayout, mPositionDsecLayout, mPositionAscLayout;

    private AppCompatRadioButton mAscendtoDescendRadio, mDescendtoAscendRadio,
            mHightoLowRadio, mLowtoHighRadio, mPositionDsecRadio, mPositionAscRadio;
    /**
     * mSortType is "ASC" or "DESC" and mSortBy is "price", "name" or "position"; both are sent
     * with every sort request. mSortFlag (1 to 6) records which option to highlight.
     */
    private String mSortType, mSortBy;
    private int mSortFlag;
    private ConstraintLayout mNoDataLay;
    private PlaceholderTextView mNoDataText;
    ////***********pagination fields************//////
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    /**
     * The next page is requested once the user scrolls to within this many items of the end.
     */
    private int mVisibleThreshold = 5;
    /**
     * mTotalPageNumber is computed by totalPageNo when page 1 arrives; paging stops once
     * mCurrentPage exceeds it. mPrdCount is the server total taken from the first row of a
     * response.
     */
    private int mTotalPageNumber = 0;
    private int mPrdCount = 0;
    /**
     * The page counter is 1-based and is reset to 1 only in onResume and sortAnimation.
     */
    private int mCurrentPage = 1;
    /**
     * When this is 0 the scroll listener requests nothing more. It is 0 before the first page
     * arrives, after an empty result, and after a failure that came before any adapter existed.
     */
    private int mTotalProductCount = 0;
    private LinearLayout mSortLayout, mFilterLayout,
            mItemtypeimageLayout,
            mCartIndicateLayout, mSortMaster, mSortMain, mSortSecond, mSortFilterLayout,
            mProductListLay;
    private RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);

        // With no extras, the static fields keep whatever an earlier instance stored in them, and
        // the instance fields stay null.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            sFromActivity = mBundle.getString("activity_type");
            // Decodes HTML entities in the extras, for example "&amp;" to "&". A missing value
            // stays null.
            sSearchKeyword = mBundle.getString("search_text") != null ? Html.fromHtml(mBundle.getString("search_text")).toString() : mBundle.getString("search_text");
            mCategoryName = mBundle.getString("cat_name") != null ? Html.fromHtml(mBundle.getString("cat_name")).toString() : mBundle.getString("cat_name");
            mCategoryId = mBundle.getString("cat_id");
            mProductsCount = mBundle.getString("product_count");
        }
        initToolBar();
        sendGoogleAnalytics("Products List Screen");
        initNetworkError();
        mCartIcon.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        // The two-line title layout replaces the single toolbar title, so the heading and the
        // product count appear together.
        mToolbarCount.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.GONE);
        mTitlesLayout.setVisibility(View.VISIBLE);
        // The heading shows the category name for "category" and "home" and the keyword for
        // "search". Any other source leaves the heading unset.
        if (sFromActivity.equals("category")) {
            mToolbarCategory.setText(mCategoryName);
        } else if (sFromActivity.equals("search")) {
            mToolbarCategory.setText(sSearchKeyword);
        } else if (sFromActivity.equals("home")) {
            mToolbarCategory.setText(mCategoryName);
        }

        //RelativeLayout for alpha
        mMainLayout = findViewById(R.id.product_list_activity_mainLayout);

        //Initialize the views
        initilaizationLayout();
        // Refreshes the toolbar cart badge as soon as the screen opens.
        cartCount();
    }

    //Scroll listener to recycleview
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only one layout manager is attached at a time, chosen by mIsGrid, so the position
            // data must come from that one.
            if (!mIsGrid) {
                mVisibleItemCount = mProductListView.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mFirstVisibleItem = mLayoutManager
                        .findFirstVisibleItemPosition();
            } else {
                mVisibleItemCount = mProductListView.getChildCount();
                mTotalItemCount = mGridLayoutManger.getItemCount();
                mFirstVisibleItem = mGridLayoutManger
                        .findFirstVisibleItemPosition();
            }

            mLoading = false;
            mPreviousTotal = mTotalItemCount;

            if (mLoading) {
                if (mTotalItemCount > mPreviousTotal) {
                    mLoading = false;
                    mPreviousTotal = mTotalItemCount;
                }
            }

            // This triggers when the items past the visible window are within 5 of the first
            // visible position. For example, with 50 loaded, 6 visible and the first visible at
            // 40: 50 - 6 = 44 <= 45, so it fires. Requiring the bottom bar to be GONE keeps a
            // second request from starting while one is pending. Every success or failure path
            // hides the bar again.
            if (!mLoading
                    && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)
                    && (mBottomProgressBar.getVisibility() == View.GONE)) {
                mBottomProgressBar.setVisibility(View.VISIBLE);
                // Paging continues only while the server total exceeds the rows the adapter holds.
                // For example, a total of 120 with 100 loaded asks for more; with 120 loaded it
                // just hides the bar.
                if (mTotalProductCount != 0 && null != productlistAdapter && mTotalProductCount > productlistAdapter.getItemCount()) {
                    // The counter is advanced before the page check and stays advanced even when
                    // no request is sent.
                    mCurrentPage++;
                    if (mTotalPageNumber >= mCurrentPage) {
                        // These are separate ifs, but because each success callback sets exactly
                        // one flag, at most one of these requests is sent per trigger.
                        if (mViewCheck) {
                            getProductListfromServer();
                        }
                        if (mSortCheck) {
                            getSortingList();
                        }
                        // Filtered paging continues only if every earlier page came back full at
                        // 50 items. For example, page 3 needs exactly 100 items already loaded.
                        if (mFilterCheck && ((mCurrentPage - 1) * AppConstants.mProductsPerPage) == productsDetails.size()) {
                            getFilteredList();
                        } else if (mFilterCheck) {
                            mBottomProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // The bar was made visible above, so every branch that sends no request
                        // must hide it again, or scrolling would never trigger another load.
                        mBottomProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    mBottomProgressBar.setVisibility(View.GONE);
                }
                mLoading = true;
            }
        }
    };

    //Reloads the list, applying the filter if one was selected
    @Override
    public void onResume() {
        super.onResume();
        cartCount();
        // finish followed by startActivity with the same intent recreates this screen with
        // identical extras.
        if (sIsCart) {
            sIsCart = false;
            iOSProgressHide();
            finish();
            startActivity(getIntent());
        }

        if (sIsFilter) {
            //Get the productslist based on the filter applied
            iOSProgressShow();
            // The filter path resets the page, the scroll baseline, the list and the total before
            // asking for page 1. It uses the attributes stored in the static selection set filled
            // by the filter screen.
            sIsFilter = false;
            mCurrentPage = 1;
            mPreviousTotal = 0;
            productsDetails.clear();
            if (null != productlistAdapter) {
                productlistAdapter.notifyDataSetChanged();
            }
            mTotalProductCount = 0;
            mProductsController.getFilteredProducts(mCategoryId, FilterAttributesAdapter.filterselectedAttributes, "" + mCurrentPage);
        } else if (null != mProductsController) {
            // With no filter pending, every resume reloads page 1 of the plain or search list,
            // as the filter does: no paging until it lands. Offline the screen was not set up:
            // its retry button loads the list.
            productsDetails.clear();
            if (null != productlistAdapter) {
                productlistAdapter.notifyDataSetChanged();
            }
            mTotalProductCount = 0;
            mCurrentPage = 1;
            getProductListfromServer();
        }

        //set the view based on saved preference list layout
        if (productsDetails != null && productsDetails.size() > 0) {
            productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
            mProductListView.setAdapter(productlistAdapter);
        }
    }

    //Views initialization
    private void initilaizationLayout() {

        if (InternetCheck.isInternetOn(ProductlistActivity.this)) {
            iOSProgressShow();
            mMainLayout.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            //Database model
            mDatabaseHelper = new DatabaseHelper(ProductlistActivity.this);
            productlistService = new ProductlistService(ProductlistActivity.this);
            mProductsController = new ProductsController(ProductlistActivity.this);
            productdetailService = new ProductdetailService(ProductlistActivity.this);

            //Layouts
            mProductListView = findViewById(R.id.product_list_view);
            mSortLayout = findViewById(R.id.sort_layout);
            mFilterLayout = findViewById(R.id.filter_layout);
            mFilterText = findViewById(R.id.filter_text);
            mSortText = findViewById(R.id.sort_text);
            mSortByLabel = findViewById(R.id.sort_by);
            mSearchCountLabel = findViewById(R.id.search_product_count);
            mItemTypeImage = findViewById(R.id.item_type_image);
            mItemtypeimageLayout = findViewById(R.id.item_type_image_layout);
            mCartIndicateLayout = findViewById(R.id.cart_indicate_layout);
            mCartIndicateText = findViewById(R.id.cart_indicate_text);
            mProgressBar = findViewById(R.id.progress_bar);
            mBottomProgressBar = findViewById(R.id.bottom_progress_bar);

            //Sort items
            mLowtoHigh = findViewById(R.id.low_high);
            mHightoLow = findViewById(R.id.high_low);
            mAscendtoDescend = findViewById(R.id.ascending_descending);
            mDescendtoAscend = findViewById(R.id.descending_ascending);
            mPositionAsc = findViewById(R.id.position_asc);
            mPositionDsec = findViewById(R.id.position_desc);

            //Layouts
            mLowtoHighLayout = findViewById(R.id.low_high_layout);
            mHightoLowLayout = findViewById(R.id.high_low_layout);
            mAscendtoDescendLayout = findViewById(R.id.ascending_descending_layout);
            mDescendtoAscendLayout = findViewById(R.id.descending_ascending_layout);
            mPositionDsecLayout = findViewById(R.id.position_desc_layout);
            mPositionAscLayout = findViewById(R.id.position_asc_layout);

            //Radio button items
            mLowtoHighRadio = findViewById(R.id.low_high_radio);
            mHightoLowRadio = findViewById(R.id.high_low_radio);
            mAscendtoDescendRadio = findViewById(R.id.ascending_descending_radio);
            mDescendtoAscendRadio = findViewById(R.id.descending_ascending_radio);
            mPositionDsecRadio = findViewById(R.id.position_desc_radio);
            mPositionAscRadio = findViewById(R.id.position_asc_radio);

            //Layouts
            mSortMaster = findViewById(R.id.sort_master_layout);
            mSortMain = findViewById(R.id.sort_main_layout);
            mSortSecond = findViewById(R.id.sort_second_layout);
            mSortFilterLayout = findViewById(R.id.sort_fliter_layout);
            mNoDataLay = findViewById(R.id.no_data_lay);
            mNoDataText = findViewById(R.id.no_data_name);
            mProductListLay = findViewById(R.id.product_list_layout);
            //Radio button colors
            CustomBackground.setRadioButtonColor(mLowtoHighRadio);
            CustomBackground.setRadioButtonColor(mHightoLowRadio);
            CustomBackground.setRadioButtonColor(mAscendtoDescendRadio);
            CustomBackground.setRadioButtonColor(mDescendtoAscendRadio);
            CustomBackground.setRadioButtonColor(mPositionDsecRadio);
            CustomBackground.setRadioButtonColor(mPositionAscRadio);

            //Text colors, fonts and labels
            mNoDataText.setTextColor(Color.parseColor(CustomBackground.mCartRedColor));
            mFilterText.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mSortText.setTextColor(Color.parseColor(CustomBackground.mBlackColor));
            mSortByLabel.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
            mNoDataText.setTypeface(robotoMedium);
            mSortText.setTypeface(robotoMedium);
            mFilterText.setTypeface(robotoMedium);
            mSortByLabel.setTypeface(robotoMedium);
            mSortByLabel.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortText));
            mFilterText.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.filterText));
            mSortText.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.listSort));
            mSearchCountLabel.setVisibility(View.GONE);
            //LayoutManager
            mLayoutManager = new LinearLayoutManager(ProductlistActivity.this);
            // The grid uses two columns per row; the list manager uses a single column.
            mGridLayoutManger = new GridLayoutManager(ProductlistActivity.this, 2);
            // Search results hide the sort and filter bar and use no bottom padding. Other sources
            // reserve a bottom padding of 4.6% of the screen height. For example, a 1920 px
            // display gives 88.32, which the int cast truncates to 88 px.
            if (sFromActivity.equals("search")) {
                mSortFilterLayout.setVisibility(View.GONE);
                mProductListLay.setPadding(0, 0, 0, 0);
            } else {
                mSortFilterLayout.setVisibility(View.VISIBLE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                double p = (displayMetrics.heightPixels * 0.046);
                mProductListLay.setPadding(0, 0, 0, (int) p);
            }
            if (mIsGrid) {
                mProductListView.setLayoutManager(mGridLayoutManger);
            } else {
                mProductListView.setLayoutManager(mLayoutManager);
            }
            // Tells the RecyclerView that content changes do not alter its own size, so it can
            // skip relayout of itself when items change.
            mProductListView.setHasFixedSize(true);
            mProductListView.addOnScrollListener(mScrollListener);
            mFilterLayout.setOnClickListener(this);
            mSortLayout.setOnClickListener(this);
            mItemtypeimageLayout.setOnClickListener(this);
            mBundle = getIntent().getExtras();
            // The layout preference is read only on the online path; every later adapter
            // construction parses this value.
            mProductListLayout = SharedPreference.getInstance().getString(ProductlistActivity.this, "product_list_layout");
        } else {
            mMainLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            // The retry handler repeats the whole setup and then loads the current page.
            networkTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initilaizationLayout();
                    getProductListfromServer();
                }
            });
            iOSProgressHide();
        }
    }

    //Get the product list from the local database or the server
    public void getProductListfromServer() {
        if (sFromActivity.equals("category") || sFromActivity.equals("home")) {
            if (AppConstants.isDbExists(ProductlistActivity.this)) {
                String[] col = new String[]{"categoryId", "currentPage"};
                String[] val = new String[]{mCategoryId, "" + mCurrentPage};
                if (mDatabaseHelper.isItemExists("ProductDetail", true, col, val)) {
                    productdetailSuccess();
                } else {
                    try {
                        // If either read throws, productsRows and dbProductDetails keep their
                        // previous values for the check below.
                        productsRows = productdetailService.getTotalRows();
                        dbProductDetails = productdetailService.getFirstTenProducts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This evicts rows when the next page would push the table past its row limit.
                    // For example, with 980 rows, 50 per page and a limit of 1000: 980 + 50 = 1030
                    // > 1000, so the rows from getFirstTenProducts are deleted before the fetch.
                    if (productsRows + AppConstants.mProductsPerPage > AppConstants.totalProductsRow) {
                        productdetailService.deleteParticularRecord(dbProductDetails);
                    }
                    mProductsController.getProductList(mCategoryId, "" + mCurrentPage);
                }
            } else {
                mProductsController.getProductList(mCategoryId, "" + mCurrentPage);
            }
        } else if (sFromActivity.equals("search")) {
            mProductsController.getSearchProductList(sSearchKeyword, "" + mCurrentPage);
        }
    }

    //Change if the item type to grid type view and vice versa
    public void GridView() {
        if (productsDetails.size() > 0) {
            //If grid view already set  and clicked it divert to list view
            if (mIsGrid) {
                mIsGrid = false;
                mItemTypeImage.setImageResource(R.drawable.ic_grid);
                mProductListView.setLayoutManager(mLayoutManager);
            } else {
                mIsGrid = true;
                mItemTypeImage.setImageResource(R.drawable.ic_list);
                mProductListView.setLayoutManager(mGridLayoutManger);
            }
            productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
            mProductListView.setAdapter(productlistAdapter);
        }
    }

    //Layout click implementation
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_type_image_layout:
                GridView();
                break;
            case R.id.sort_layout:
                // Sort and filter taps are ignored for search results, matching the hidden bar.
                if (!sFromActivity.equals("search")) {
                    sortLayout();
                    eventGoogleAnalytics("Product Sort", "Sorting options");
                }
                break;
            case R.id.filter_layout:
                if (!sFromActivity.equals("search")) {
                    // The filter screen gets the category id. When it returns, onResume applies a
                    // filter if sIsFilter is set.
                    Intent intent = new Intent(ProductlistActivity.this, FilterattributesActivity.class);
                    intent.putExtra("cat_id", mCategoryId);
                    startActivity(intent);
                    eventGoogleAnalytics("Product Filter", "Filter options");
                }
                break;
            // A tap on the overlay background closes it without changing the sort.
            case R.id.sort_main_layout:
                mMainLayout.setAlpha(1);
                mSortMaster.setVisibility(View.GONE);
                mSortMaster.startAnimation(AppConstants.setAnimateOut(ProductlistActivity.this, R.anim.fadeout));
                break;
            case R.id.low_high_layout:
                sortClickprocess(1);
                break;
            case R.id.high_low_layout:
                sortClickprocess(2);
                break;
            case R.id.ascending_descending_layout:
                sortClickprocess(3);
                break;
            case R.id.descending_ascending_layout:
                sortClickprocess(4);
                break;
            case R.id.position_asc_layout:
                sortClickprocess(5);
                break;
            case R.id.position_desc_layout:
                sortClickprocess(6);
                break;
            case R.id.low_high_radio:
                sortClickprocess(1);
                break;
            case R.id.high_low_radio:
                sortClickprocess(2);
                break;
            case R.id.ascending_descending_radio:
                sortClickprocess(3);
                break;
            case R.id.descending_ascending_radio:
                sortClickprocess(4);
                break;
            case R.id.position_asc_radio:
                sortClickprocess(5);
                break;
            case R.id.position_desc_radio:
                sortClickprocess(6);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the option numbers to request values: 1 and 2 sort by price ascending and descending, 3
     * and 4 by name, 5 and 6 by position. Any other number keeps the previous settings but still
     * triggers the reload.
     */
    public void sortClickprocess(int num) {
        if (num == 1) {
            mSortType = "ASC";
            mSortBy = "price";
            mSortFlag = 1;
        } else if (num == 2) {
            mSortType = "DESC";
            mSortBy = "price";
            mSortFlag = 2;
        } else if (num == 3) {
            mSortType = "ASC";
            mSortBy = "name";
            mSortFlag = 3;
        } else if (num == 4) {
            mSortType = "DESC";
            mSortBy = "name";
            mSortFlag = 4;
        } else if (num == 5) {
            mSortType = "ASC";
            mSortBy = "position";
            mSortFlag = 5;
        } else if (num == 6) {
            mSortType = "DESC";
            mSortBy = "position";
            mSortFlag = 6;
        }

        sortAnimation();
    }

    //Product detail table response
    public void productdetailSuccess() {
        mViewCheck = true;
        mSortCheck = false;
        mFilterCheck = false;
        try {
            // A new list is allocated instead of clearing the old one. The adapter built below for
            // page 1 wraps this new list.
            if (productsDetails != null && productsDetails.size() != 0 && mCurrentPage == 1) {
                productsDetails = new ArrayList<>();
            }
            // Any exception is swallowed, leaving the list as it was before the read; an empty
            // list then falls into the no-data branch.
            productsDetails.addAll(productdetailService.retrieveProductDetails(mCategoryId, "" + mCurrentPage));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (productsDetails != null && productsDetails.size() > 0) {
            mNoDataLay.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            mPrdCount = productsDetails.get(0).getTotalCount();
            if (productsDetails != null && productsDetails.size() != 0) {
                mToolbarCategory.setText(mCategoryName);
                mTotalProductCount = productsDetails.get(0).getTotalCount();
                mToolbarCount.setText(productsDetails.get(0).getTotalCount() + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
                if (mCurrentPage == 1) {
                    // The page count is computed only with page 1, because every response carries
                    // the same total.
                    totalPageNo();
                    productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
                    mProductListView.setAdapter(productlistAdapter);
                } else {
                    // Later pages rely on the adapter created when page 1 arrived.
                    productlistAdapter.notifyDataSetChanged();
                }
                // A copy of the database is written to external storage after each non-empty page.
                DatabaseUtil.copyDatabaseToExtStg(this);
            }
            mBottomProgressBar.setVisibility(View.GONE);
        } else {
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = 0;
            mToolbarCount.setText("0 " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
            mNoDataLay.setVisibility(View.VISIBLE);
            mSortLayout.setVisibility(View.GONE);
            mNoDataText.setText(AppConstants.getTextString(getApplicationContext(), AppConstants.noProductsFoundText));
        }
        iOSProgressHide();
    }

    //Get the failure reason and display it
    public void failureDetailResponse(String response) {
        iOSProgressHide();
        Toast.makeText(ProductlistActivity.this, response, Toast.LENGTH_SHORT).show();
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(View.GONE);
        }
        if (null != productlistAdapter) {
            productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
            mProductListView.setAdapter(productlistAdapter);
        } else {
            mTotalProductCount = 0;
            mToolbarCategory.setText(mCategoryName);
            mToolbarCount.setText("0 " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
        }
    }

    //Page number of the products
    private void totalPageNo() {
        int extraPage = (mPrdCount % AppConstants.mProductsPerPage == 0) ? 0 : 1;
        mTotalPageNumber = mPrdCount / AppConstants.mProductsPerPage + extraPage;

    }

    //Refresh the cart count after an item was added to the cart
    public void cartTotalSuccess() {
        cartCount();
        iOSProgressHide();
        if (!removecart) {
            snackBar(AppConstants.getTextString(ProductlistActivity.this, AppConstants.addedCartText));
        } else {
            removecart = false;
        }
    }

    /**
     * Flag 1 shows the added-to-cart message and any other value shows the alternate item-added
     * text. The adapter is refreshed so row states redraw.
     */
    public void cartSuccess(int flag) {
        iOSProgressHide();
        cartCount();
        if (flag == 1) {
            snackBar(AppConstants.getTextString(ProductlistActivity.this, AppConstants.addedCartText));
        } else {
            snackBar(AppConstants.getTextString(ProductlistActivity.this, AppConstants.itemAddtoCartText));
        }
        if (productlistAdapter != null) {
            productlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Search results go back to MainActivity instead of the previous screen.
        // super.onBackPressed is not called on that path.
        if (sFromActivity.equals("search")) {
            startActivity(new Intent(ProductlistActivity.this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
        iOSProgressHide();
        //Reset the static flags and the selected filters
        sIsFilter = false;
        FilterAttributesAdapter.filterselectedAttributes.clear();
        sIsCart = false;
    }

    /**
     * Appends a server page of search results, or a home-section page loaded through the search
     * request. This method does not clear the list itself; for page 1, onResume clears it before
     * the request.
     */
    public void searchProductSuccess(List<ProductsDetail> response) {
        mViewCheck = true;
        mSortCheck = false;
        mFilterCheck = false;
        productsDetails.addAll(response);

        if (productsDetails != null && productsDetails.size() != 0) {
            mPrdCount = productsDetails.get(0).getTotalCount();
            mNoDataLay.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            // The result-count label is styled and filled but kept hidden.
            mSearchCountLabel.setVisibility(View.GONE);
            mSearchCountLabel.setTypeface(robotoRegular);
            mSearchCountLabel.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
            mSearchCountLabel.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.showingText) + " " + productsDetails.get(0).getTotalCount() + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.resultText) + " " + sSearchKeyword);

            // A home-section list titles the toolbar with the category name; a keyword search uses
            // the keyword.
            if (sFromActivity.equals("home")) {
                mToolbarCategory.setText(mCategoryName);
                mTotalProductCount = mPrdCount;
                mToolbarCount.setText(mPrdCount + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));

            } else {
                mToolbarCategory.setText(sSearchKeyword);
                mTotalProductCount = mPrdCount;
                mToolbarCount.setText(mPrdCount + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));

            }
            if (mCurrentPage == 1) {
                totalPageNo();
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            } else {
                productlistAdapter.notifyDataSetChanged();
            }
        } else {
            if (sFromActivity.equals("home")) {
                mTotalProductCount = 0;
                mToolbarCategory.setText(mCategoryName);
                mToolbarCount.setText("0" + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));

            } else {
                mToolbarCategory.setText(sSearchKeyword);
                mTotalProductCount = 0;
                mToolbarCount.setText("0" + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
            }
            mNoDataLay.setVisibility(View.VISIBLE);
            mSortLayout.setVisibility(View.GONE);
            mNoDataText.setText(AppConstants.getTextString(getApplicationContext(), AppConstants.noProductsFoundText));
        }
        mBottomProgressBar.setVisibility(View.GONE);
        iOSProgressHide();
    }

    /**
     * Reads the static attribute selection at call time, so a later page uses whatever filters are
     * selected when it is requested.
     */
    private void getFilteredList() {
        mProductsController.getFilteredProducts(mCategoryId, FilterAttributesAdapter.filterselectedAttributes, "" + mCurrentPage);
    }

    /**
     * Appends one page of filtered products and marks the filter as the active load, so scrolling
     * fetches further filtered pages.
     */
    public void filterProductSuccess(List<ProductsDetail> response) {
        mFilterCheck = true;
        mViewCheck = false;
        mSortCheck = false;
        productsDetails.addAll(response);

        if (productsDetails != null && productsDetails.size() != 0) {
            mPrdCount = productsDetails.get(0).getTotalCount();
            mNoDataLay.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.VISIBLE);
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = mPrdCount;
            mToolbarCount.setText(mPrdCount + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
            if (mCurrentPage == 1) {
                totalPageNo();
                productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
                mProductListView.setAdapter(productlistAdapter);
            } else {
                productlistAdapter.notifyDataSetChanged();
            }
        } else {
            mToolbarCategory.setText(mCategoryName);
            mTotalProductCount = 0;
            mToolbarCount.setText("0 " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
            mNoDataLay.setVisibility(View.VISIBLE);
            mSortLayout.setVisibility(View.GONE);
            mNoDataText.setText(AppConstants.getTextString(getApplicationContext(), AppConstants.noProductsFoundText));
        }
        mBottomProgressBar.setVisibility(View.GONE);
        iOSProgressHide();
    }

    /**
     * Opens the sort overlay with the falling animation and dims the list to 70% opacity. The
     * click handlers and option labels are set every time it opens.
     */
    private void sortLayout() {
        mSortMaster.setVisibility(View.VISIBLE);
        mSortMaster.startAnimation(AppConstants.setAnimateIn(ProductlistActivity.this, R.anim.falling));
        mMainLayout.setAlpha(0.7f);
        //Set listeners
        mSortMain.setOnClickListener(this);
        mLowtoHighLayout.setOnClickListener(this);
        mHightoLowLayout.setOnClickListener(this);
        mPositionDsecLayout.setOnClickListener(this);
        mPositionAscLayout.setOnClickListener(this);
        mAscendtoDescendLayout.setOnClickListener(this);
        mDescendtoAscendLayout.setOnClickListener(this);
        mLowtoHighRadio.setOnClickListener(this);
        mHightoLowRadio.setOnClickListener(this);
        mPositionDsecRadio.setOnClickListener(this);
        mPositionAscRadio.setOnClickListener(this);
        mAscendtoDescendRadio.setOnClickListener(this);
        mDescendtoAscendRadio.setOnClickListener(this);
        mPositionAsc.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortPositionAsctoDescText));
        mPositionDsec.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortPositionDesctoAscText));
        mAscendtoDescend.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortAscendingtoDescendingText));
        mDescendtoAscend.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortDescendingtoAscendingText));
        mLowtoHigh.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortLowToHighText));
        mHightoLow.setText(AppConstants.getTextString(ProductlistActivity.this, AppConstants.sortHighToLowText));

    }

    /**
     * Resets all six options to the plain colour and unchecked, then highlights the chosen one. It
     * then closes the overlay and resets paging and the list, so the sorted results start again
     * from page 1.
     */
    private void sortAnimation() {

        mPositionAsc.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mPositionDsec.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mAscendtoDescend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mDescendtoAscend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mLowtoHigh.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mHightoLow.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor));
        mPositionAscRadio.setChecked(false);
        mPositionDsecRadio.setChecked(false);
        mAscendtoDescendRadio.setChecked(false);
        mDescendtoAscendRadio.setChecked(false);
        mHightoLowRadio.setChecked(false);
        mLowtoHighRadio.setChecked(false);
        if (mSortFlag == 1) {
            mLowtoHigh.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mLowtoHighRadio.setChecked(true);

        } else if (mSortFlag == 2) {
            mHightoLow.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mHightoLowRadio.setChecked(true);

        } else if (mSortFlag == 3) {
            mAscendtoDescend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mAscendtoDescendRadio.setChecked(true);

        } else if (mSortFlag == 4) {
            mDescendtoAscend.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mDescendtoAscendRadio.setChecked(true);

        } else if (mSortFlag == 5) {
            mPositionAsc.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mPositionAscRadio.setChecked(true);

        } else if (mSortFlag == 6) {
            mPositionDsec.setTextColor(Color.parseColor(CustomBackground.mDKGrayColor1));
            mPositionDsecRadio.setChecked(true);
        }
        mMainLayout.setAlpha(1);
        mSortMaster.startAnimation(AppConstants.setAnimateOut(ProductlistActivity.this, R.anim.fadeout));
        mCurrentPage = 1;
        mPreviousTotal = 0;
        // The list is emptied before the request so sorted rows never follow rows from another
        // ordering.
        productsDetails.clear();
        iOSProgressShow();
        getSortingList();
        mSortMaster.setVisibility(View.GONE);
    }

    private void getSortingList() {
        // Sends the category id too, so sorting applies within the current category.
        mProductsController.getSortingProducts("" + mCurrentPage, mSortType, mSortBy, mCategoryId);
    }

    //Sort product success
    public void sortingProductSuccess(List<ProductsDetail> sortedProducts, String sortType, String sortBy) {
        mViewCheck = false;
        mFilterCheck = false;
        mSortCheck = true;
        mSortType = sortType;
        mSortBy = sortBy;
        productsDetails.addAll(sortedProducts);
        if (productsDetails != null) {
            mPrdCount = productsDetails.get(0).getTotalCount();
            if (productsDetails != null && productsDetails.size() != 0) {
                mToolbarCategory.setText(mCategoryName);
                mTotalProductCount = productsDetails.get(0).getTotalCount();
                mToolbarCount.setText(productsDetails.get(0).getTotalCount() + " " + AppConstants.getTextString(ProductlistActivity.this, AppConstants.productsText));
                if (mCurrentPage == 1) {
                    totalPageNo();
                    // On page 1 the list is reduced to exactly this response, dropping any rows
                    // appended before it arrived.
                    productsDetails.clear();
                    productsDetails.addAll(sortedProducts);
                    productlistAdapter = new ProductlistAdapter(ProductlistActivity.this, productsDetails, mIsGrid, Integer.parseInt(mProductListLayout));
                    mProductListView.setAdapter(productlistAdapter);
                } else {
                    productlistAdapter.notifyDataSetChanged();
                }
            }
        }
        // Hides both progress indicators so the scroll listener may request the next sorted page.
        mBottomProgressBar.setVisibility(View.GONE);
        iOSProgressHide();
    }
}
