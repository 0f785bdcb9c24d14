/*
 * Gives a ViewPager one full-size ImageView per banner image and loads each image with Picasso. A
 * tap hands the image's link and its title in the store language to the shared
 * WebBannerAdapter.openLink. A page's view is added to the container when the page is created and
 * removed when it is destroyed, and that view also serves as the page's key object.
 */
package in.callevel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.model.webModel.ImageList;

import java.util.List;

/**
 * The pages of a home banner slot: one image per page, opening what the image links to.
 */
public class AutoScrollPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageList> mImageLists;

    public AutoScrollPagerAdapter(Context context, List<ImageList> imageLists) {
        this.mContext = context;
        this.mImageLists = imageLists;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageList imageList = mImageLists.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows until the medium-size image has loaded.
        Picasso.with(mContext).load(imageList.getMediumImageUrl())
                .placeholder(R.drawable.place_holder).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBannerAdapter.openLink(mContext, imageList.getLink(), WebBannerAdapter.imageTitle(mContext, imageList));
            }
        });
        // The pager does not attach the page itself, so the view has to be added to the container
        // here.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImageLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so a page matches only its own view.
        return view == object;
    }
}
