package in.callevel.holderviews;

import android.view.View;
import android.widget.RelativeLayout;

import app.youkai.placeholdertextview.PlaceholderTextView;

import autoscroll.AutoScrollViewPager;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holder of R.layout.viewflipper_full_banner: a title over an auto-scrolling banner pager with its page
 * dots. The flipper layout holds the pager and the dots.
 */
public class FullBannerViewFlipper extends RecyclerViewHolders {
    public PlaceholderTextView mBannerTitle;
    public RelativeLayout mFullViewFlipper;
    public AutoScrollViewPager mViewPager;
    public CircleIndicator mIndicator;

    public FullBannerViewFlipper(View itemView) {
        super(itemView);
        mBannerTitle = itemView.findViewById(R.id.banner_title);
        mFullViewFlipper = itemView.findViewById(R.id.full_view_flipper);
        mViewPager = itemView.findViewById(R.id.banner_view_pager);
        mIndicator = itemView.findViewById(R.id.banner_indicator);
    }
}
