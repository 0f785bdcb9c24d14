package in.callevel.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The layout manager of the horizontal home slots. */
public class MyCustomLayoutManager extends LinearLayoutManager {

    public MyCustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
