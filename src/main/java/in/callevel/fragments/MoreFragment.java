/*
 * Builds the "more" menu panel for the host MainActivity. It inflates its layout once and keeps
 * the root. It looks up every row, tints arrows, divider lines and labels through
 * CustomBackground, and takes label text from AppConstants and typefaces from MainActivity. It
 * then chooses which rows appear from stored SharedPreference values: the login token, the rewards
 * and wallet flags, the location settings and a JSON string of CMS pages that feeds a
 * RecyclerView. Every tap goes through one onClick switch, which mostly calls closeDrawer on the
 * activity and starts another screen. The QR scanner row first passes through a storage permission
 * check.
 */
package in.callevel.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.CmsListAdapter;
import in.callevel.model.CmsPage;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.SharedPreference;
import in.callevel.view.LocationActivity;
import in.callevel.view.MainActivity;
import in.callevel.view.MyAddress;
import in.callevel.view.MyHistoryActivity;
import in.callevel.view.MyOrderslist;
import in.callevel.view.MyPointsActivity;
import in.callevel.view.MyReferralsActivity;
import in.callevel.view.MyReviews;
import in.callevel.view.MyWishlist;
import in.callevel.view.QrcodeBarcode;
import in.callevel.view.SettingsActivity;
import in.callevel.view.WalletActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment which shows the more options available in the application in nav bar.
 */

public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Field declarations
     */
    private RelativeLayout mAccountLayout, mMoreLay, mLocatorLayout, mQrScannerLayout, mOrderLayout, mWishlistLayout, mReviewLayout, mAddressLayout, mSettingLayout, mChangeLocationLayout, mRewardsLayout, mWalletLayout;
    /**
     * The rewards group: the root layout is shown or hidden from stored preferences, while the
     * child layout holding points, history and referrals expands and collapses when the rewards
     * row is tapped.
     */
    private LinearLayout mRewardsChildLayout, mAccountSectionLayout, mRewardsRootLayout;
    /**
     * Row labels styled in setCustomProperties; mPointsLabel, mHistoryLabel and mReferralListLabel
     * also act as tap targets themselves, since they have no row layout of their own here.
     */
    private PlaceholderTextView mAddressLabel, mOrderLabel, mSettingLabel, mLocatorLabel, mQrScannerLabel, mWishlistLabel, mReviewsLabel, mChangeLocationLabel, mAccountLabel, mAccountText,
            mRewardsLabel, mPointsLabel, mHistoryLabel, mWalletLabel, mReferralListLabel;
    /**
     * Arrow icons, all tinted with the nav category text colour; mRewardImg alone switches between
     * a right arrow (collapsed) and a down arrow (expanded).
     */
    private ImageView mAdressImg, mOrderImg, mSettingsImg, mLocatorImg, mQrScannerImg, mWishlistImg, mReviewImg, mChangeLocationImg, mRewardImg, mWalletImg;
    /**
     * mView is the cached root returned by onCreateView; the remaining views are divider lines
     * coloured with the nav menu line colour.
     */
    private View mView, mAccountView, mAddressView, mOrderView, mSettingView, mLocatorView, mQrScannerView, mWishlistView, mReviewsView, mChangeLocationView, mRewardsView, mWalletView;
    /**
     * Holds only the CMS pages marked active, rebuilt from the stored JSON each time
     * setLayoutVisibility runs, and handed to mCmsAdapter.
     */
    private List<CmsPage> mCmsPageList;
    private RecyclerView mCmsListview;
    private CmsListAdapter mCmsAdapter;

    /**
     * Request code passed with both the camera and the storage permission requests in
     * loadPermissions; the requests go through the activity, so the result callback is the hosting
     * activity's.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;

    /**
     * DefaultConstructor
     */
    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * View creation and getting called for every creation of view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedinstances
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, lookups, styling, visibility and CMS parsing all happen only when no root has
        // been kept yet; later calls return the same view tree without re-reading the stored
        // preferences.
        if (mView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            mView = inflater.inflate(R.layout.fragment_more, container, false);
            initializedLayout(mView);
        }
        return mView;
    }

    /**
     * Intializing the layout elements
     */
    private void initializedLayout(View rootView) {
        // All lookups must finish before the three setup calls below, since each of them
        // dereferences these fields directly.
        mCmsListview = rootView.findViewById(R.id.cms_list_view);
        mAccountText = rootView.findViewById(R.id.account_text);
        mAccountLabel = rootView.findViewById(R.id.account_label);
        mAddressLabel = rootView.findViewById(R.id.address_text);
        mOrderLabel = rootView.findViewById(R.id.order_text);
        mSettingLabel = rootView.findViewById(R.id.settings_text);
        mLocatorLabel = rootView.findViewById(R.id.locator_text);
        mQrScannerLabel = rootView.findViewById(R.id.qrscanner_text);
        mChangeLocationLabel = rootView.findViewById(R.id.location_text);
        mWishlistLabel = rootView.findViewById(R.id.wishlist_text);
        mReviewsLabel = rootView.findViewById(R.id.review_text);
        mRewardsLabel = rootView.findViewById(R.id.rewards_text);
        mPointsLabel = rootView.findViewById(R.id.my_points);
        mHistoryLabel = rootView.findViewById(R.id.my_history);
        mReferralListLabel = rootView.findViewById(R.id.my_referrals);
        mWalletLabel = rootView.findViewById(R.id.wallet_text);
        mSettingLayout = rootView.findViewById(R.id.settings_layout);
        mAccountLayout = rootView.findViewById(R.id.my_account_layout);
        mAddressLayout = rootView.findViewById(R.id.address_layout);
        mOrderLayout = rootView.findViewById(R.id.order_layout);
        mWishlistLayout = rootView.findViewById(R.id.wishlist_layout);
        mReviewLayout = rootView.findViewById(R.id.review_layout);
        mLocatorLayout = rootView.findViewById(R.id.locator_layout);
        mChangeLocationLayout = rootView.findViewById(R.id.location_layout);
        mQrScannerLayout = rootView.findViewById(R.id.qrscanner_layout);
        mAccountSectionLayout = rootView.findViewById(R.id.account_layout);
        mMoreLay = rootView.findViewById(R.id.more_layout);
        mRewardsLayout = rootView.findViewById(R.id.myrewards_layout);
        mRewardsRootLayout = rootView.findViewById(R.id.myrewards_root_layout);
        mRewardsChildLayout = rootView.findViewById(R.id.rewards_sub_layout);
        mWalletLayout = rootView.findViewById(R.id.wallet_layout);
        mAdressImg = rootView.findViewById(R.id.address_image);
        mOrderImg = rootView.findViewById(R.id.order_image);
        mSettingsImg = rootView.findViewById(R.id.settings_image);
        mQrScannerImg = rootView.findViewById(R.id.qrsanner_image);
        mLocatorImg = rootView.findViewById(R.id.locator_image);
        mWishlistImg = rootView.findViewById(R.id.wishlist_image);
        mChangeLocationImg = rootView.findViewById(R.id.location_image);
        mReviewImg = rootView.findViewById(R.id.review_image);
        mRewardImg = rootView.findViewById(R.id.rewards_image);
        mWalletImg = rootView.findViewById(R.id.wallet_image);
        mAccountView = rootView.findViewById(R.id.account_view);
        mAddressView = rootView.findViewById(R.id.address_view);
        mOrderView = rootView.findViewById(R.id.order_view);
        mSettingView = rootView.findViewById(R.id.settings_view);
        mQrScannerView = rootView.findViewById(R.id.qrscanner_view);
        mLocatorView = rootView.findViewById(R.id.locator_view);
        mWishlistView = rootView.findViewById(R.id.wishlist_view);
        mReviewsView = rootView.findViewById(R.id.review_view);
        mChangeLocationView = rootView.findViewById(R.id.location_view);
        mRewardsView = rootView.findViewById(R.id.rewards_view);
        mWalletView = rootView.findViewById(R.id.wallet_view);

        // Styling comes first, then visibility (which also builds the CMS list), then click
        // wiring; each step needs only the views found above.
        setCustomProperties();
        setLayoutVisibility();

        setOnClickEvents();

    }

    /**
     * Method for applying custom properties in views
     */
    private void setCustomProperties() {
        // Every row arrow starts as the right-pointing icon, the collapsed look that the rewards
        // toggle in onClick switches back to.
        mAdressImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mOrderImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mSettingsImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mQrScannerImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mLocatorImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mWishlistImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mReviewImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mChangeLocationImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mRewardImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        mWalletImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));

        // The whole panel gets the white colour, while the section block and each divider below
        // get the nav menu line colour.
        CustomBackground.setLineColor(mMoreLay, CustomBackground.mWhiteColor);

        CustomBackground.setLineColor(mAccountSectionLayout, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mAccountView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mAddressView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mOrderView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mWishlistView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mReviewsView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mSettingView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mLocatorView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mQrScannerView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mChangeLocationView, CustomBackground.mNavMenuLineColor);

        CustomBackground.setLineColor(mRewardsView, CustomBackground.mNavMenuLineColor);
        CustomBackground.setLineColor(mWalletView, CustomBackground.mNavMenuLineColor);

        // The section header uses robotoMedium without a colour argument; every row label gets its
        // text from AppConstants.getTextString, proximanovaAltRegular and the nav category colour.
        // Each cast requires the host activity to be MainActivity, otherwise a ClassCastException
        // is thrown.
        CustomBackground.setMenuTextProperties(mAccountLabel, AppConstants.getTextString(getActivity(), AppConstants.othersText), ((MainActivity) (getActivity())).robotoMedium);
        CustomBackground.setTextPropertyWithColor(mAccountText, AppConstants.getTextString(getActivity(), AppConstants.myAccountText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mAddressLabel, AppConstants.getTextString(getActivity(), AppConstants.myAddressText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mOrderLabel, AppConstants.getTextString(getActivity(), AppConstants.myOrdersText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mWishlistLabel, AppConstants.getTextString(getActivity(), AppConstants.myWishlistText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mReviewsLabel, AppConstants.getTextString(getActivity(), AppConstants.myReviewsText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mSettingLabel, AppConstants.getTextString(getActivity(), AppConstants.settingsText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mLocatorLabel, AppConstants.getTextString(getActivity(), AppConstants.storeLocateText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mQrScannerLabel, AppConstants.getTextString(getActivity(), AppConstants.qrcodeText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mChangeLocationLabel, AppConstants.getTextString(getActivity(), AppConstants.changeLocationText), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mRewardsLabel, AppConstants.getTextString(getActivity(), AppConstants.myRewards), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mPointsLabel, AppConstants.getTextString(getActivity(), AppConstants.myPoints), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mHistoryLabel, AppConstants.getTextString(getActivity(), AppConstants.myHistory), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mReferralListLabel, AppConstants.getTextString(getActivity(), AppConstants.myReferrals), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
        CustomBackground.setTextPropertyWithColor(mWalletLabel, AppConstants.getTextString(getActivity(), AppConstants.myWallet), ((MainActivity) (getActivity())).proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
    }

    /**
     * Assigning clickevents to views and implementing the onclick events
     */
    private void setOnClickEvents() {
        // Every listener is this fragment, so onClick tells the rows apart by view id; the locator
        // and QR rows get listeners even though setLayoutVisibility hides them.
        mQrScannerLayout.setOnClickListener(this);
        mLocatorLayout.setOnClickListener(this);
        mOrderLayout.setOnClickListener(this);
        mWishlistLayout.setOnClickListener(this);
        mReviewLayout.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mChangeLocationLayout.setOnClickListener(this);
        mRewardsLayout.setOnClickListener(this);
        mPointsLabel.setOnClickListener(this);
        mHistoryLabel.setOnClickListener(this);
        mReferralListLabel.setOnClickListener(this);
        mWalletLayout.setOnClickListener(this);
    }

    /**
     * set the visibilty of layouts
     */
    private void setLayoutVisibility() {
        // The user counts as logged out exactly when the stored customer token equals the string
        // "empty"; any other value counts as logged in.
        boolean isLoggedOut = SharedPreference.getInstance().getString(getContext(), "customer_token").equals("empty");

        // The account row is hidden in both branches; a logged-in user sees the address, order,
        // wishlist and review rows.
        if (!isLoggedOut) {
            mAccountLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.VISIBLE);
            mOrderLayout.setVisibility(View.VISIBLE);
            mWishlistLayout.setVisibility(View.VISIBLE);
            mReviewLayout.setVisibility(View.VISIBLE);
            // Rewards appear only when "reward_points" is the string "1"; any other value, for
            // example "0", hides the whole rewards group.
            if (SharedPreference.getInstance().getString(getActivity(), "reward_points").equals("1")) {
                mRewardsRootLayout.setVisibility(View.VISIBLE);
            } else {
                mRewardsRootLayout.setVisibility(View.GONE);
            }
            // The wallet row follows the stored boolean "wallet_info" directly.
            if (SharedPreference.getInstance().getBoolean(getActivity(), "wallet_info")) {
                mWalletLayout.setVisibility(View.VISIBLE);
            } else {
                mWalletLayout.setVisibility(View.GONE);
            }
        } else {
            // A logged-out user sees none of the account-specific rows, rewards or wallet.
            mAccountLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mOrderLayout.setVisibility(View.GONE);
            mWishlistLayout.setVisibility(View.GONE);
            mReviewLayout.setVisibility(View.GONE);
            mRewardsRootLayout.setVisibility(View.GONE);
            mWalletLayout.setVisibility(View.GONE);
        }

        // Both conditions must hold: "location_checking" is "1" and "is_market_place_store_list"
        // is false. For example, "1" with the marketplace flag true still hides the
        // change-location row.
        if (SharedPreference.getInstance().getString(getActivity(), "location_checking").equals("1") && !SharedPreference.getInstance().getBoolean(getActivity(), "is_market_place_store_list")) {
            mChangeLocationLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeLocationLayout.setVisibility(View.GONE);
        }

        // Locator and QR scanner rows are hidden here unconditionally, whatever the login state.
        mLocatorLayout.setVisibility(View.GONE);
        mQrScannerLayout.setVisibility(View.GONE);

		try {
            // A fresh list is made on each run, so pages never pile up between runs.
            mCmsPageList = new ArrayList<>();
            // A stored value of "empty" skips parsing, leaving the list empty so the adapter shows
            // no rows.
            if (!SharedPreference.getInstance().getString(getActivity(), "cms_page").equals("empty")) {
                JSONArray mJsonCmsPageArray = new JSONArray(SharedPreference.getInstance().getString(getActivity(), "cms_page"));
                // Each element must carry a boolean "active" and, when active, string fields id,
                // title, identifier, content_heading and content; a missing field throws and jumps
                // to the catch. For example, [{active:true,...},{active:false,...}] yields a
                // one-page list.
                for (int i = 0; i < mJsonCmsPageArray.length(); i++) {
                    JSONObject cmsPageObject = mJsonCmsPageArray.getJSONObject(i);
                    // A CmsPage is created for every element but added only when the element is
                    // active.
                    CmsPage mCmsPages = new CmsPage();
                    if (cmsPageObject.getBoolean("active")) {
                        mCmsPages.setId(cmsPageObject.getString("id"));
                        mCmsPages.setTitle(cmsPageObject.getString("title"));
                        mCmsPages.setPage_identifier(cmsPageObject.getString("identifier"));
                        mCmsPages.setContent_heading(cmsPageObject.getString("content_heading"));
                        mCmsPages.setContent(cmsPageObject.getString("content"));
                        mCmsPageList.add(mCmsPages);
                    }
                }
            }
            if (mCmsPageList != null) {
                // The adapter receives the list itself, backed by a vertical LinearLayoutManager.
                // Because this sits inside the try, a parse failure means no adapter is set, and
                // pages parsed before the failure are not shown.
                mCmsAdapter = new CmsListAdapter(this.getActivity(), mCmsPageList);
                mCmsListview.setLayoutManager(new LinearLayoutManager(getActivity()));
                mCmsListview.setAdapter(mCmsAdapter);
            }



        } catch (Exception e) {
			// The error is logged under the tag "vollycmserror" and the stack trace printed; the
			// rest of the fragment setup has already finished by this point.
			Log.e("vollycmserror", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Implementing onclick events
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // Dispatch is by view id; navigation cases call closeDrawer on the host MainActivity
        // before starting the target screen with an explicit intent.
        switch (view.getId()) {

            case R.id.address_layout:
                ((MainActivity) getActivity()).closeDrawer();
                Intent intent = new Intent(getActivity(), MyAddress.class);
                startActivity(intent);
                break;
            case R.id.order_layout:
                ((MainActivity) getActivity()).closeDrawer();
                Intent myOrder = new Intent(getActivity(), MyOrderslist.class);
                startActivity(myOrder);
                break;
            case R.id.settings_layout:
                ((MainActivity) getActivity()).closeDrawer();
                Intent settings = new Intent(getActivity(), SettingsActivity.class);
                startActivity(settings);
                break;
            // The locator case only calls closeDrawer; it opens no screen.
            case R.id.locator_layout:
                ((MainActivity) getActivity()).closeDrawer();
                break;
            case R.id.qrscanner_layout:
                ((MainActivity) getActivity()).closeDrawer();
                // At API level 22 and below, permissions are granted at install time, so the
                // scanner opens at once; from level 23, loadPermissions checks first.
                if (Build.VERSION.SDK_INT <= 22) {
                    Intent qrcodeIntent = new Intent(getActivity(), QrcodeBarcode.class);
                    startActivity(qrcodeIntent);
                } else {
                    loadPermissions();
                }
                break;
            case R.id.wishlist_layout:
                ((MainActivity) getActivity()).closeDrawer();
                Intent wishlist = new Intent(getActivity(), MyWishlist.class);
                startActivity(wishlist);
                break;
            case R.id.review_layout:
                ((MainActivity) getActivity()).closeDrawer();
                Intent review = new Intent(getActivity(), MyReviews.class);
                startActivity(review);
                break;
            case R.id.location_layout:
                ((MainActivity) getActivity()).closeDrawer();
                Intent locationintent = new Intent(getActivity(), LocationActivity.class);
                // The extra "flag" set to "home" is passed along for LocationActivity to read.
                locationintent.putExtra("flag", "home");
                startActivity(locationintent);
                break;
            // Tapping rewards does not call closeDrawer; it flips the child layout. For example,
            // visible becomes gone with the right arrow, and gone becomes visible with the down
            // arrow.
            case R.id.myrewards_layout:
                if (mRewardsChildLayout.getVisibility() == View.VISIBLE) {
                    mRewardsChildLayout.setVisibility(View.GONE);
                    mRewardImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
                } else {
                    mRewardsChildLayout.setVisibility(View.VISIBLE);
                    mRewardImg.setImageDrawable(CustomBackground.customDrawable(getContext(), R.drawable.ic_arrow_down, CustomBackground.mNavCategoryTextColor));
                }
                break;

            // Points, history and referrals react to their own label ids rather than to a row
            // layout.
            case R.id.my_points:
                ((MainActivity) getActivity()).closeDrawer();
                startActivity(new Intent(getActivity(), MyPointsActivity.class));
                break;
            case R.id.my_history:
                ((MainActivity) getActivity()).closeDrawer();
                startActivity(new Intent(getActivity(), MyHistoryActivity.class));
                break;
            case R.id.my_referrals:
                ((MainActivity) getActivity()).closeDrawer();
                startActivity(new Intent(getActivity(), MyReferralsActivity.class));
                break;

            case R.id.wallet_layout:
                ((MainActivity) getActivity()).closeDrawer();
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;

            // Any other id, such as a view not wired here, is ignored.
            default:
                break;
        }
    }

    /**
     * Permission check to open camera
     */
    private void loadPermissions() {
        // The check covers WRITE_EXTERNAL_STORAGE only; when it is already granted, the scanner
        // opens at once in the else branch.
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears when Android reports that an explanation should be
            // shown, typically after an earlier denial without "don't ask again". The requests are
            // made only if the user confirms.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Cancelling the dialog just dismisses it and makes no request.
                builder.setCancelable(true);
                builder.setTitle(AppConstants.getTextString(getActivity(), AppConstants.permissionNecessaryText));
                builder.setMessage(AppConstants.getTextString(getActivity(), AppConstants.externalStoragePermissionText));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Camera and storage are requested in two separate calls sharing the same
                        // request code, camera first.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // With no rationale needed, both requests go out immediately. Nothing here opens
                // the scanner after requesting; it opens on a later tap once storage is granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            // Reached only when storage permission is already granted; the scanner screen starts
            // directly.
            Intent qrcodeIntent = new Intent(getActivity(), QrcodeBarcode.class);
            startActivity(qrcodeIntent);
        }
    }
}
