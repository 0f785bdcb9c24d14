// Stand-in for the auto-scrolling ViewPager library (startAutoScroll, setInterval, setCycle), which
// no registry serves for AndroidX: a ViewPager that moves to the next page every interval and,
// when cycling, wraps from the last page back to the first.
package autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private static final long DEFAULT_INTERVAL = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mIsCycle = true;
    private boolean mIsAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mIsAutoScroll = true;
        schedule();
    }

    // A new interval applies from the next page change on.
    public void setInterval(long interval) {
        mInterval = interval;
        if (mIsAutoScroll) {
            schedule();
        }
    }

    public void setCycle(boolean isCycle) {
        mIsCycle = isCycle;
    }

    private void schedule() {
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (mIsCycle) {
            setCurrentItem(0, true);
        }
    }

    // The timer only runs while the pager is on screen; a recycled row starts it again when it
    // is attached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoScroll) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
