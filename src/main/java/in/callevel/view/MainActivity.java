package in.callevel.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import in.callevel.R;
import in.callevel.fragments.HomeFragment;
import in.callevel.fragments.MoreFragment;
import in.callevel.utils.SharedPreference;

/** The home screen: the home page, and the More menu in a drawer opened from the toolbar. */
public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;
    /** Signed in when the current More menu was made: it sets its rows once (MoreFragment). */
    private boolean mMoreSignedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initToolBar();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        View menuIcon = findViewById(R.id.menu_icon);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        mMoreSignedIn = signedIn();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new HomeFragment())
                    .replace(R.id.more_container, new MoreFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cartCount();
        // Signed in or out since the More menu was made: a new one shows the rows of now
        if (signedIn() != mMoreSignedIn) {
            mMoreSignedIn = signedIn();
            getSupportFragmentManager().beginTransaction().replace(R.id.more_container, new MoreFragment()).commit();
        }
    }

    private boolean signedIn() {
        return !SharedPreference.getInstance().getString(this, "customer_token").equals("empty");
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    public void cartSuccess(int flag) {
        iOSProgressHide();
        cartCount();
    }

    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
