/*
 * Builds a scrolling home page from a list of slot models, where each slot's number picks both the
 * row layout and the code that fills it. Title and text rows show the entry whose code equals the
 * stored language code, then take size, colour, style, font, alignment, height, background and
 * border from the model. Separators size a line or a gap, and banner rows feed their images to an
 * auto-scrolling pager. A seller row parses a stored JSON string into a nested list, and every
 * other number becomes a nested vertical or horizontal list run by WebBannerAdapter. Sizes written
 * like "40px" lose the "px" suffix and are treated as dp, and the host activity, cast from the
 * context, supplies typefaces and the no-seller dialog.
 */
package in.callevel.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.fragments.HomeFragment;
import in.callevel.holderviews.FirstSlotViewHolder;
import in.callevel.holderviews.FullBannerViewFlipper;
import in.callevel.holderviews.HalfBannerViewFlipper;
import in.callevel.holderviews.LineSeparatorViewHolder;
import in.callevel.holderviews.SellerGridViewHolder;
import in.callevel.holderviews.SpaceSeperatorViewHolder;
import in.callevel.holderviews.TextSlotViewHolder;
import in.callevel.holderviews.TitleSlotViewHolder;
import in.callevel.model.HomePageList;
import in.callevel.model.SellerResponseModel;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.webModel.ImageBorder;
import in.callevel.model.webModel.ImageList;
import in.callevel.model.webModel.SubTitle;
import in.callevel.model.webModel.Title;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CommonViewFlipper;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.MyApplication;
import in.callevel.utils.MyCustomLayoutManager;
import in.callevel.utils.SharedPreference;
import in.callevel.view.LocationMapsActivity;
import in.callevel.view.MainActivity;

import java.util.List;

import org.json.JSONArray;

public class WebHomeAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
    /**
     * Model of the row last looked up. Both getItemViewType and onBindViewHolder overwrite it, so
     * it only means something inside the call that just set it, and the helpers take the model as
     * a parameter instead.
     */
    private HomePageList mMainModel;

    private Context mContext;
    private CommonViewFlipper mCommonFlipper;
    /**
     * Language code reloaded from shared preferences on every bind. A title entry is shown only
     * when its code equals this exactly, so with no match the text view keeps whatever text it
     * already had.
     */
    private String mIsoCode;

    /**
     * Set only in onCreateViewHolder by casting the context, so the context must be a
     * MainActivity. setCustomFont and showAlertdialog read it, which relies on a holder having
     * been created before any bind.
     */
    private MainActivity mMainActivity;

    /**
     * Held by reference, not copied: the item count and every lookup read this list, so the caller
     * must notify the adapter after changing it.
     */
    private List<HomePageList> mMainWebModels;
    private List<ProductsDetail> productsDetails;
    private HomeFragment mHomeFragment;

    /**
     * productsDetails and the fragment are only handed on to the nested WebBannerAdapter of
     * default-type rows.
     */
    public WebHomeAdapter(Context context, List<HomePageList> mainWebModels, List<ProductsDetail> productsDetails, HomeFragment mHomeFragment) {
        this.mContext = context;
        this.mMainWebModels = mainWebModels;
        this.productsDetails = productsDetails;
        this.mHomeFragment = mHomeFragment;
    }

    /**
     * The slot number is used as the view type unchanged, so onCreateViewHolder and
     * onBindViewHolder branch on the same values. A number neither of them lists, such as 20,
     * reaches the big-banner holder in both.
     */
    @Override
    public int getItemViewType(int position) {
        mMainModel = mMainWebModels.get(position);
        return mMainModel.getSlotnumber();
    }

    /**
     * Maps view types 16, 17, 18, 19, 3, 4 and 30 to their own layouts and holders, and gives
     * every other value the big-banner layout holding a nested RecyclerView. Inflating with the
     * parent but attachToRoot false gives the row the parent's layout params without adding it to
     * the parent here.
     */
    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mMainActivity = (MainActivity) mContext;
        View firstSlotProductView;
        if (viewType == 16) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.title_separator_layout, parent, false);
            return new TitleSlotViewHolder(firstSlotProductView);
        }
        if (viewType == 17) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.line_separator_layout, parent, false);
            return new LineSeparatorViewHolder(firstSlotProductView);
        }
        if (viewType == 18) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.space_seperator_layout, parent, false);
            return new SpaceSeperatorViewHolder(firstSlotProductView);
        }
        if (viewType == 19) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.text_content_layout, parent, false);
            return new TextSlotViewHolder(firstSlotProductView);
        }
        if (viewType == 3) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_full_banner, parent, false);
            return new FullBannerViewFlipper(firstSlotProductView);
        }
        if (viewType == 4) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_half_banner, parent, false);
            return new HalfBannerViewFlipper(firstSlotProductView);
        }
        if (viewType == 30) {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.seller_list_layout, parent, false);
            return new SellerGridViewHolder(firstSlotProductView);
        } else {
            firstSlotProductView = LayoutInflater.from(mContext).inflate(R.layout.big_banner_layout, parent, false);
            return new FirstSlotViewHolder(firstSlotProductView);
        }
    }

    /**
     * Fills a holder according to the slot number at its position. Each branch's cast of holder
     * holds because onCreateViewHolder used that same number to pick the holder class.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders holder, int position) {
        mMainModel = mMainWebModels.get(position);
        final int slotViewType = mMainModel.getSlotnumber();
        // Read on every bind, so a changed language takes effect as rows are rebound.
        mIsoCode = SharedPreference.getInstance().getString(mContext, "iso_code");

        if (slotViewType == 16) {
            mMainModel = mMainWebModels.get(position);

            TitleSlotViewHolder mTitleSlotViewHolder = (TitleSlotViewHolder) holder;
            // Every entry with the matching code calls setText, so when codes repeat the last
            // match wins. getCode must not return null, or equals throws.
            for (SubTitle mSubTitle : mMainModel.getTitle()) {
                if (mSubTitle.getCode().equals(mIsoCode)) {
                    mTitleSlotViewHolder.mTitleSlot.setText(mSubTitle.getValue());
                }
            }
            // set the custom settings
            customTextSettings(mMainModel, mTitleSlotViewHolder.mTitleSlot);
            ImageBorder mBorder = mMainModel.getBorder();

            // Colour strings go to Color.parseColor, which accepts forms such as #RRGGBB and
            // throws IllegalArgumentException on anything else. An empty string leaves the
            // layout's current background.
            if (!mMainModel.getBackgroundColor().isEmpty()) {
                mTitleSlotViewHolder.mTitleSlotLayout.setBackgroundColor(Color.parseColor(mMainModel.getBackgroundColor()));
            }


            if (!mMainModel.getHeight().isEmpty()) {
                // Heights arrive as text such as "40px". The part before "px" is parsed and
                // treated as dp, so at density 2.0 "40px" becomes 80 pixels. "40" without a suffix
                // parses the same way, while any other suffix makes parseFloat throw.
                String heightString = mMainModel.getHeight().split("px")[0];
                float heightValue = Float.parseFloat(heightString);
                Resources r = mContext.getResources();
                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightValue, r.getDisplayMetrics());
                // The cast to int truncates: 40.3 dp at density 2.0 is 80.6, which gives 80.
                mTitleSlotViewHolder.mTitleMainLayout.getLayoutParams().height = (int) height;
            }

            // A border is drawn only when it has a colour; a width or type on its own does nothing
            // here.
            if (!mBorder.getColor().isEmpty()) {
                setImageBorder(mTitleSlotViewHolder.mTitleMainLayout, mBorder);
            } else {
                // Clears any border drawable and padding a recycled holder still carries from an
                // earlier bordered title.
                mTitleSlotViewHolder.mTitleMainLayout.setBackgroundResource(0);
                mTitleSlotViewHolder.mTitleMainLayout.setPadding(0, 0, 0, 0);
            }
        }

        else if (slotViewType == 17) {
            mMainModel = mMainWebModels.get(position);
            ImageBorder mBorder = mMainModel.getBorder();
            LineSeparatorViewHolder mLineSeparatorViewHolder = (LineSeparatorViewHolder) holder;

            if (!mBorder.getColor().isEmpty()) {
                // A LINE shape is painted by its stroke, so the stroke set below is what carries
                // the colour on screen.
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.LINE);
                gd.setColor(Color.parseColor(mBorder.getColor()));

                // With no width the stroke is 2 raw pixels, not dp. A width of "3px" is treated as
                // 3 dp, which is 9 pixels at density 3.0.
                int borderWidth = 2;
                if (!mBorder.getWidth().isEmpty()) {
                    String[] parts = mBorder.getWidth().split("px");
                    String widthString = parts[0];
                    float widthValue = Float.parseFloat(widthString);
                    Resources r = mContext.getResources();
                    float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthValue, r.getDisplayMetrics());
                    borderWidth = (int) width;
                }
                // Dashed and dotted differ only in their dash and gap lengths in pixels; solid and
                // any other type draw an unbroken stroke.
                if(mBorder.getType().equals("dashed")) {
                    gd.setStroke(borderWidth, Color.parseColor(mBorder.getColor()),20F,10F); //20,10
                }
                else if(mBorder.getType().equals("dotted")) {
                    gd.setStroke(borderWidth, Color.parseColor(mBorder.getColor()),3F,3F); //3,3
                } else if(mBorder.getType().equals("solid")) {

                    gd.setStroke(borderWidth, Color.parseColor(mBorder.getColor()));
                } else {
                    gd.setStroke(borderWidth, Color.parseColor(mBorder.getColor()));
                }

                mLineSeparatorViewHolder.mView.setBackground(gd);
                // A LINE shape draws its stroke across the vertical middle of its bounds, so the
                // view is made 8 px taller than the stroke. A 4 px stroke gives a 12 px high view.
                mLineSeparatorViewHolder.mView.getLayoutParams().height = borderWidth + 8;
            } else {
                // With an empty colour the view gets no line, also on a recycled holder.
                mLineSeparatorViewHolder.mView.setBackgroundResource(0);
            }
        }

        else if (slotViewType == 18) {
            mMainModel = mMainWebModels.get(position);

            SpaceSeperatorViewHolder mSpaceSeperatorViewHolder = (SpaceSeperatorViewHolder) holder;
            // An empty height leaves the gap at the height the layout or a recycled holder already
            // has. A value such as "16px" becomes 16 dp.
            if (!mMainModel.getHeight().isEmpty()) {
                Resources r = mContext.getResources();
                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(mMainModel.getHeight().split("px")[0]), r.getDisplayMetrics());
                mSpaceSeperatorViewHolder.mSpaceSeperatorLayout.getLayoutParams().height = (int) height;
            }
        }

        else if (slotViewType == 19) {
            mMainModel = mMainWebModels.get(position);
            ImageBorder mBorder = mMainModel.getBorder();
            TextSlotViewHolder mTextSlotViewHolder = (TextSlotViewHolder) holder;

            // Same code match as the title slot: the last entry with the stored code sets the
            // text.
            for (SubTitle mSubTitle : mMainModel.getTitle()) {
                if (mSubTitle.getCode().equals(mIsoCode)) {
                    mTextSlotViewHolder.mTextContent.setText(mSubTitle.getValue());
                }
            }
            // customTextSettings runs on this same view afterwards. It sets the underline flag
            // again, and resets the typeface when bold or italic is on, so its settings are what
            // remain.
            if (mMainModel.getUnderline()) {
                mTextSlotViewHolder.mTextContent.setPaintFlags(mTextSlotViewHolder.mTextContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            if (mMainModel.getBold()) {
                mTextSlotViewHolder.mTextContent.setTypeface(mTextSlotViewHolder.mTextContent.getTypeface(), Typeface.BOLD);
            }
            if (mMainModel.getItalic()) {
                mTextSlotViewHolder.mTextContent.setTypeface(mTextSlotViewHolder.mTextContent.getTypeface(), Typeface.ITALIC);
            }

            customTextSettings(mMainModel, mTextSlotViewHolder.mTextContent);

            if (!mMainModel.getHeight().isEmpty()) {
                String heightString = mMainModel.getHeight().split("px")[0];
                float heightValue = Float.parseFloat(heightString);
                Resources r = mContext.getResources();
                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightValue, r.getDisplayMetrics());
                mTextSlotViewHolder.mTextMainLayout.getLayoutParams().height = (int) height;
            }

            if (!mBorder.getColor().isEmpty()) {
                setImageBorder(mTextSlotViewHolder.mTextMainLayout, mBorder);
            } else {
                // As the title slot: no border drawable or padding left from a recycled holder.
                mTextSlotViewHolder.mTextMainLayout.setBackgroundResource(0);
                mTextSlotViewHolder.mTextMainLayout.setPadding(0, 0, 0, 0);
            }

            if(!mMainModel.getBackgroundColor().isEmpty()) {
                mTextSlotViewHolder.mTextContentLayout.setBackgroundColor(Color.parseColor(mMainModel.getBackgroundColor()));
            }

            // Up to 100 lines are laid out, and ScrollingMovementMethod lets the text scroll
            // within the view's height instead of growing the row.
            mTextSlotViewHolder.mTextContent.setMaxLines(100);
            mTextSlotViewHolder.mTextContent.setVerticalScrollBarEnabled(true);
            mTextSlotViewHolder.mTextContent.setMovementMethod(new ScrollingMovementMethod());

            // Decides, for each touch event, whether the parent list may take over the gesture.
            // Only while dragging text that is taller than the view does the view keep the
            // gesture. For example, 12 lines of 40 px make 480 px, more than a 300 px view, so a
            // move is kept; any other action releases the parent again.
            mTextSlotViewHolder.mTextContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The cast holds because the listener is set only on mTextContent, which
                    // customTextSettings already takes as a PlaceholderTextView.
                    PlaceholderTextView txtView= (PlaceholderTextView) v;
                    int totalTextViewheight = txtView.getLineCount() * txtView.getLineHeight();
                    boolean isneedTODrag = totalTextViewheight > v.getHeight();

                    if(event.getAction() == MotionEvent.ACTION_MOVE && isneedTODrag) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    else {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Returning false lets the event go on to the view's own handling, so the
                    // movement method still scrolls the text.
                    return false;
                }
            });
        }

        else if (slotViewType == 3) {
            mMainModel = mMainWebModels.get(position);

            FullBannerViewFlipper mFullBannerViewFlipper = (FullBannerViewFlipper) holder;

            // The loop leaves imageList as the last entry, or as a fresh ImageList when the list
            // is empty. Only that entry's title and medium image URL are checked below, while the
            // pager gets the whole list.
            List<ImageList> mImageList = mMainModel.getImagelist();
            ImageList imageList = new ImageList();
            for (int i = 0; i < mImageList.size(); i++) {
                imageList = mImageList.get(i);
            }

            Title mTitles = imageList.getTitle();
            // Shows the title only when the matched entry has text. customTextSettings, called
            // next, sets this view's visibility again from the slot's own title list, so that list
            // decides whether the title finally shows.
            if (mTitles != null) {
                for (SubTitle mSubTitle : mTitles.getTitle()) {
                    if (mSubTitle.getCode().equals(mIsoCode)) {
                        if (!mSubTitle.getValue().isEmpty()) {
                            mFullBannerViewFlipper.mBannerTitle.setVisibility(View.VISIBLE);
                            mFullBannerViewFlipper.mBannerTitle.setText(mSubTitle.getValue());
                        } else {
                            mFullBannerViewFlipper.mBannerTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // set the custom settings
            customTextSettings(mMainModel, mFullBannerViewFlipper.mBannerTitle);
            // When the image's title list exists but is empty, the flipper takes the full height
            // of its parent.
            if (mTitles != null && mTitles.getTitle() != null && mTitles.getTitle().isEmpty()) {
                mFullBannerViewFlipper.mFullViewFlipper.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // The flipper shows only when the last image has a medium URL, since that one entry
            // stands for the whole list.
            if (imageList.getMediumImageUrl() != null && !imageList.getMediumImageUrl().isEmpty()) {
                // Shown again on a holder hidden for an earlier slot without images.
                mFullBannerViewFlipper.mFullViewFlipper.setVisibility(View.VISIBLE);
                AutoScrollPagerAdapter adapter = new AutoScrollPagerAdapter(mContext, mMainModel.getImagelist());
                mFullBannerViewFlipper.mViewPager.setAdapter(adapter);
                // The pager moves every 5000 ms, which is five seconds, and with cycling on wraps
                // from the last image back to the first. The indicator follows this same pager.
                mFullBannerViewFlipper.mViewPager.startAutoScroll();
                mFullBannerViewFlipper.mViewPager.setInterval(5000L);
                mFullBannerViewFlipper.mViewPager.setCycle(true);
                mFullBannerViewFlipper.mIndicator.setViewPager(mFullBannerViewFlipper.mViewPager);

                if (!mMainModel.getBorder().getColor().isEmpty()) {
                    setImageBorder(mFullBannerViewFlipper.mFullViewFlipper, mMainModel.getBorder());
                }
            } else {
                mFullBannerViewFlipper.mFullViewFlipper.setVisibility(View.GONE);
            }
        }

        else if (slotViewType == 4) {
            mMainModel = mMainWebModels.get(position);

            // Same steps as the full banner, applied to the half-banner holder's flipper, pager
            // and indicator.
            HalfBannerViewFlipper mHalfBannerViewFlipper = (HalfBannerViewFlipper) holder;
            List<ImageList> mImageList = mMainModel.getImagelist();
            ImageList imageList = new ImageList();
            for (int i = 0; i < mImageList.size(); i++) {
                imageList = mImageList.get(i);
            }

            Title mTitles = imageList.getTitle();
            if (mTitles != null) {
                for (SubTitle mSubTitle : mTitles.getTitle()) {
                    if (mSubTitle.getCode().equals(mIsoCode)) {
                        if (!mSubTitle.getValue().isEmpty()) {
                            mHalfBannerViewFlipper.mBannerTitle.setVisibility(View.VISIBLE);
                            mHalfBannerViewFlipper.mBannerTitle.setText(mSubTitle.getValue());
                        } else {
                            mHalfBannerViewFlipper.mBannerTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // set the custom settings
            customTextSettings(mMainModel, mHalfBannerViewFlipper.mBannerTitle);
            if (mTitles != null && mTitles.getTitle() != null && mTitles.getTitle().isEmpty()) {
                mHalfBannerViewFlipper.mSmallViewFlipper.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (imageList.getMediumImageUrl() != null && !imageList.getMediumImageUrl().isEmpty()) {
                mHalfBannerViewFlipper.mSmallViewFlipper.setVisibility(View.VISIBLE);
                AutoScrollPagerAdapter adapter = new AutoScrollPagerAdapter(mContext, mMainModel.getImagelist());
                mHalfBannerViewFlipper.mViewPager.setAdapter(adapter);
                mHalfBannerViewFlipper.mViewPager.startAutoScroll();
                mHalfBannerViewFlipper.mViewPager.setInterval(5000L);
                mHalfBannerViewFlipper.mViewPager.setCycle(true);
                mHalfBannerViewFlipper.mIndicator.setViewPager(mHalfBannerViewFlipper.mViewPager);

                if (!mMainModel.getBorder().getColor().isEmpty()) {
                    setImageBorder(mHalfBannerViewFlipper.mSmallViewFlipper, mMainModel.getBorder());
                }
            } else {
                mHalfBannerViewFlipper.mSmallViewFlipper.setVisibility(View.GONE);
            }
        }

        else if (slotViewType == 30) {
            // The seller slot reads its data from a stored JSON string, not from its slot model.
            // The text "empty" and the empty string both count as no data.
            String mSellerResponseString = SharedPreference.getInstance().getString(mContext, "sellerGroupList");
            SellerGridViewHolder mSellerGridViewHolder = (SellerGridViewHolder) holder;
            if (!mSellerResponseString.equals("empty") && !mSellerResponseString.equals("")) {
                try {
                    // Only the first object of the array is parsed into the seller response,
                    // through the shared Gson instance; any later objects are ignored.
                    JSONArray jsonArray = new JSONArray(mSellerResponseString);
                    SellerResponseModel mSellerResponse = MyApplication.getGsonInstance().fromJson(jsonArray.getJSONObject(0).toString(), SellerResponseModel.class);
                    // The layout manager is set before the data check, so the nested list gets a
                    // vertical LinearLayoutManager even on the no-data path.
                    mSellerGridViewHolder.mSellerList.setLayoutManager(new LinearLayoutManager(mContext));
                    if (mSellerResponse.getmSellerData() != null && mSellerResponse.getmSellerData().size() > 0) {
                        SellerListGridAdapter mSellerListAdapter = new SellerListGridAdapter(mContext, mSellerResponse.getmSellerData());
                        mSellerGridViewHolder.mSellerList.setAdapter(mSellerListAdapter);
                    } else {
                        // A null or empty seller list, a parse error and missing data all end in
                        // the same no-seller dialog, opened from inside the bind.
                        showAlertdialog();
                    }

                } catch (Exception e) {
                    showAlertdialog();
                    e.printStackTrace();
                }
            } else {
                showAlertdialog();
            }
        }

        else {
            mMainModel = mMainWebModels.get(position);

            FirstSlotViewHolder firstslotViewHolder = (FirstSlotViewHolder) holder;
            // Visibility is reset and the nested list is scrolled back to its start, so a recycled
            // holder does not show another row's scroll position.
            firstslotViewHolder.mFirstSlotRecyclerView.setVisibility(View.VISIBLE);
            firstslotViewHolder.mFirstSlotRecyclerView.smoothScrollToPosition(0);
            // Tells the nested list that changes to its adapter's contents do not change its own
            // size.
            firstslotViewHolder.mFirstSlotRecyclerView.setHasFixedSize(true);
            firstslotViewHolder.mFirstSlotRecyclerView.setNestedScrollingEnabled(true);


            // Slot 20 stacks its items vertically; every other number reaching this branch scrolls
            // horizontally through MyCustomLayoutManager.
            if (slotViewType == 20) {
                LinearLayoutManager mVerticalLayoutManager = new LinearLayoutManager(mContext);
                firstslotViewHolder.mFirstSlotRecyclerView.setLayoutManager(mVerticalLayoutManager);
            } else {
                MyCustomLayoutManager mHorizontalLayoutManager = new MyCustomLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                firstslotViewHolder.mFirstSlotRecyclerView.setLayoutManager(mHorizontalLayoutManager);
            }


            // A new adapter is built on every bind. It gets the slot's images, number and border,
            // plus the product details and fragment from the constructor.
            WebBannerAdapter adapter = new WebBannerAdapter(mContext, mMainModel.getImagelist(), slotViewType, mMainModel.getBorder(), productsDetails, mHomeFragment);
            firstslotViewHolder.mFirstSlotRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Applies a slot's text styling to one view. When the slot's title list is empty it hides the
     * view and changes nothing else. Because it sets visibility itself, this call decides whether
     * the view shows, whatever the caller set before.
     */
    private void customTextSettings(HomePageList mHomePageList, PlaceholderTextView mWebTextView) {

        if (!mHomePageList.getTitle().isEmpty()) {
            // Splitting before the empty check does no harm: "".split("px") yields a one-element
            // array holding "", and that is only parsed when the size is non-empty. "14px" gives
            // 14, passed to setTextSize without the dp conversion that heights get.
            String[] parts = mHomePageList.getTextsize().split("px");
            String textSize = parts[0];

            mWebTextView.setVisibility(View.VISIBLE);
            if (!mHomePageList.getTextsize().isEmpty()) {
                mWebTextView.setTextSize(Float.parseFloat(textSize));
            }
            if (!mHomePageList.getTextcolor().isEmpty()) {
                mWebTextView.setTextColor(Color.parseColor(mHomePageList.getTextcolor()));
            }
            // Both style calls start from a null typeface, so the second replaces the first: with
            // italic and bold both true, only bold remains.
            if (mHomePageList.getItalic()) {
                mWebTextView.setTypeface(null, Typeface.ITALIC);
            }
            if (mHomePageList.getBold()) {
                mWebTextView.setTypeface(null, Typeface.BOLD);
            }
            // The underline flag is set or cleared, so a recycled view does not keep an underline
            // from an earlier slot.
            if (mHomePageList.getUnderline()) {
                mWebTextView.setPaintFlags(mWebTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                mWebTextView.setPaintFlags(mWebTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
            // A named font family replaces the typeface set just above, but only in the
            // single-style cases that setCustomFont handles.
            if (!mHomePageList.getTexttype().isEmpty()) {
                setCustomFont(mWebTextView, mHomePageList);
            }
            // Matching uses contains, so a value such as "text-center" also centres. "justify" is
            // laid out centred too, and anything unmatched, including an empty value, aligns left.
            if (mHomePageList.getTextalign().contains("center")) {
                mWebTextView.setGravity(Gravity.CENTER);
            } else if (mHomePageList.getTextalign().contains("justify")) {
                mWebTextView.setGravity(Gravity.CENTER);
            } else if (mHomePageList.getTextalign().contains("right")) {
                mWebTextView.setGravity(Gravity.RIGHT);
            } else {
                mWebTextView.setGravity(Gravity.LEFT);
            }
        } else {
            mWebTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.mMainWebModels.size();
    }

    /**
     * Outlines a view with a GradientDrawable stroke, and insets its content by the stroke width
     * on the sides that the style type names. The stroke itself is drawn around the whole
     * background rectangle.
     */
    private void setImageBorder(View mBorderView, ImageBorder mBorder) {
        // With no width the stroke is 2 raw pixels. "3px" becomes 3 dp, which is 6 pixels at
        // density 2.0.
        int borderWidth = 2;
        if (!mBorder.getWidth().isEmpty()) {
            String[] parts = mBorder.getWidth().split("px");
            String widthString = parts[0];
            float widthValue = Float.parseFloat(widthString);
            Resources r = mContext.getResources();
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthValue, r.getDisplayMetrics());
            borderWidth = (int) width;
        }

        // Pairs are accepted in either order, so "left-right" and "right-left" pad the same sides.
        // Any unknown style, including three-sided ones, pads all four sides. The style type must
        // not be null.
        String typeStyle = mBorder.getStyleType();
        if (typeStyle.equals("right-left") || typeStyle.equals("left-right")) {
            mBorderView.setPadding(borderWidth, 0, borderWidth, 0);
        } else if (typeStyle.equals("right")) {
            mBorderView.setPadding(0, 0, borderWidth, 0);
        } else if (typeStyle.equals("left")) {
            mBorderView.setPadding(borderWidth, 0, 0, 0);
        } else if (typeStyle.equals("top-bottom") || typeStyle.equals("bottom-top")) {
            mBorderView.setPadding(0, borderWidth, 0, borderWidth);
        } else if (typeStyle.equals("bottom")) {
            mBorderView.setPadding(0, 0, 0, borderWidth);
        } else if (typeStyle.equals("top")) {
            mBorderView.setPadding(0, borderWidth, 0, 0);
        } else if (typeStyle.equals("left-bottom") || typeStyle.equals("bottom-left")) {
            mBorderView.setPadding(borderWidth, 0, 0, borderWidth);
        } else if (typeStyle.equals("right-bottom") || typeStyle.equals("bottom-right")) {
            mBorderView.setPadding(0, 0, borderWidth, borderWidth);
        } else if (typeStyle.equals("left-top") || typeStyle.equals("top-left")) {
            mBorderView.setPadding(borderWidth, borderWidth, 0, 0);
        } else if (typeStyle.equals("right-top") || typeStyle.equals("top-right")) {
            mBorderView.setPadding(0, borderWidth, borderWidth, 0);
        } else {
            mBorderView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        }
        // border of title
        GradientDrawable shape = new GradientDrawable();
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The condition holds exactly when the type is non-empty. Dashed draws 15 px dashes with
        // 10 px gaps and dotted 4 px with 4 px gaps, while solid, other types and an empty type
        // all draw a plain stroke in the border colour.
        if (!mBorder.getType().isEmpty() && !mBorder.getWidth().isEmpty() || !mBorder.getType().isEmpty()) {
            if(mBorder.getType().equals("dashed")) {
                shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()),15F,10F);
            }
            else if(mBorder.getType().equals("dotted")) {
                shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()),4F,4F);
            } else if(mBorder.getType().equals("solid")) {
                shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()));
            } else {
                shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()));
            }
        } else {
            shape.setStroke(borderWidth, Color.parseColor(mBorder.getColor()));
        }
        // setBackground replaces any earlier background of the view, including a plain colour set
        // on it before.
        mBorderView.setBackground(shape);
    }

    /**
     * Picks a typeface field of MainActivity when the font name contains one of five family keys
     * and at most one of bold and italic is set. When both are set, or no key is found, the
     * typeface stays as it was.
     */
    private void setCustomFont(PlaceholderTextView mPlaceholderTextView, HomePageList mHomePageList) {
        String fontType = mHomePageList.getTexttype();
        boolean italicStatus = mHomePageList.getItalic();
        boolean boldStatus = mHomePageList.getBold();

        // Checks run in order and use contains, so a name containing two keys takes the family
        // that is checked first here.
        if (fontType.contains("roboto") && boldStatus && !italicStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.robotoBold);
        } else if (fontType.contains("roboto") && italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.robotoItalic);
        } else if (fontType.contains("roboto") && !italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.robotoRegular);
        } else if (fontType.contains("oxygen") && boldStatus && !italicStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.oxygenBold);
        } else if (fontType.contains("oxygen") && italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.oxygenItalic);
        } else if (fontType.contains("oxygen") && !italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.oxygenRegular);
        } else if (fontType.contains("lato") && boldStatus && !italicStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.latoBold);
        } else if (fontType.contains("lato") && italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.latoItalic);
        } else if (fontType.contains("lato") && !italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.latoRegular);
        } else if (fontType.contains("open-sans") && boldStatus && !italicStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.openSansBold);
        } else if (fontType.contains("open-sans") && italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.openSansItalic);
        } else if (fontType.contains("open-sans") && !italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.opensansRegular);
        } else if (fontType.contains("raleway") && boldStatus && !italicStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.ralewayBold);
        } else if (fontType.contains("raleway") && italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.ralewayItalic);
        } else if (fontType.contains("raleway") && !italicStatus && !boldStatus) {
            mPlaceholderTextView.setTypeface(mMainActivity.ralewayRegular);
        }
    }

    /**
     * Shows a modal notice that no seller serves the current location. Its texts and colours come
     * from AppConstants and CustomBackground, and its only visible action leads to the location
     * map screen.
     */
    public void showAlertdialog() {
        final Dialog alertDialog = new Dialog(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.cart_clear_alet_dialog, null);
        final PlaceholderTextView mCloseDialog = dialogView.findViewById(R.id.okbut);
        final PlaceholderTextView mChangeLoc = dialogView.findViewById(R.id.cancelbut);
        PlaceholderTextView mBodyText = dialogView.findViewById(R.id.bodytext);
        PlaceholderTextView mTitle = dialogView.findViewById(R.id.title);
        View mView=dialogView.findViewById(R.id.view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // dialog's frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(dialogView);
        // Not cancelable, so back and outside taps do not close it. With the OK button hidden just
        // below, the change-location button is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.show();
        mCloseDialog.setVisibility(View.GONE);
        CustomBackground.setTextPropertyWithColor(mCloseDialog, AppConstants.getTextString(mContext, AppConstants.okText), mMainActivity.robotoMedium, CustomBackground.mThemeColor1);
        CustomBackground.setTextPropertyWithColor(mChangeLoc, AppConstants.getTextString(mContext, AppConstants.changeLocationText), mMainActivity.robotoMedium, CustomBackground.mRedColor);
        CustomBackground.setTextPropertyWithColor(mBodyText, AppConstants.getTextString(mContext, AppConstants.noSellerDataForLocation), mMainActivity.robotoRegular, CustomBackground.mDarkGray);
        CustomBackground.setTextPropertyWithColor(mTitle, AppConstants.getTextString(mContext, AppConstants.alertText), mMainActivity.robotoMedium, CustomBackground.mThemeColor);
        mView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));

        mCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ((MainActivity) mContext).onBackPressed();
            }
        });

        mChangeLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Records that the map screen was opened from home before starting it.
                SharedPreference.getInstance().saveString(mContext, "screen_from", "home");
                Intent mLocationMapsIntent = new Intent(mContext, LocationMapsActivity.class);
                // The stored coordinates are strings parsed here. A missing or non-numeric value
                // makes parseDouble throw inside the click handler.
                mLocationMapsIntent.putExtra("latitude", Double.parseDouble(SharedPreference.getInstance().getString(mContext, "store_latitude")));
                mLocationMapsIntent.putExtra("longitude", Double.parseDouble(SharedPreference.getInstance().getString(mContext, "store_longitude")));
                mContext.startActivity(mLocationMapsIntent);
            }
        });

    }

}
