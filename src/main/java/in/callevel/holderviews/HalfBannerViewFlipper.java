package in.callevel.holderviews;

import android.view.View;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import autoscroll.AutoScrollViewPager;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holder of R.layout.viewflipper_half_banner: a title over an auto-scrolling banner pager with its page
 * dots. The flipper layout holds the pager and the dots.
 */
public class HalfBannerViewFlipper extends RecyclerViewHolders {
    public PlaceholderTextView mBannerTitle;
    public RelativeLayout mSmallViewFlipper;
    public AutoScrollViewPager mViewPager;
    public CircleIndicator mIndicator;

    public HalfBannerViewFlipper(View itemView) {
        super(itemView);
        mBannerTitle = itemView.findViewById(R.id.banner_title);
        mSmallViewFlipper = itemView.findViewById(R.id.small_view_flipper);
        mViewPager = itemView.findViewById(R.id.banner_view_pager);
        mIndicator = itemView.findViewById(R.id.banner_indicator);
    }
}
