// Stand-in for the PlaceholderTextView library view, which no registry serves: the app uses it
// through TextView's API only, so it is a plain AppCompatTextView.
package app.youkai.placeholdertextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PlaceholderTextView extends AppCompatTextView {

    public PlaceholderTextView(Context context) {
        super(context);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
