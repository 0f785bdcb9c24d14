package in.callevel.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import in.callevel.model.webModel.ImageList;

import java.util.List;

public class AutoScrollPagerAdapter extends PagerAdapter {

    public AutoScrollPagerAdapter(Context context, List<ImageList> imageLists) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
