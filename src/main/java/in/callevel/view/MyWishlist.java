package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;
import in.callevel.model.MyWishlistModel;

import java.util.List;

public class MyWishlist extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void success(List<MyWishlistModel> wishlist) {
    }

    public void failure(String message) {
    }

    public void wishlistSuccess() {
    }

    public void wishlistFailure(String message) {
    }
}
