package in.callevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;
import in.callevel.view.AccountActivity;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubserver.StubServer;

/** Runs the stand-in server for each test and points the app's base-URL setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** The device's geocoder (the screens make their own): every position resolves to sAddress. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        public static Address sAddress;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(sAddress);
        }
    }

    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        SharedPreference.getInstance().saveConfigString("base_url", server.baseUrl());
        AppConstants.getStoreCode();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from Volley's threads. */
    protected void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Measures and lays out a view on a tall screen, so that a list binds all its rows. */
    protected static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 30000);
        return view;
    }

    /**
     * Signs in on the account screen as the app opens it, with a customer of the stand-in's
     * customers.json; drops the home screen it then opens and the requests so far.
     */
    protected void signIn(String email, String password) {
        signIn(new Intent(context, AccountActivity.class), email, password);
    }

    /** Signs in on the account screen that intent opens; returns the screen it then opens (null: back to the last one). */
    protected Intent signIn(Intent intent, String email, String password) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        ((EditText) account.findViewById(R.id.account_email)).setText(email);
        ((EditText) account.findViewById(R.id.account_password)).setText(password);
        account.findViewById(R.id.account_sign_in).performClick();
        idleUntil(account::isFinishing);
        server.requests().clear();
        return shadowOf(account).getNextStartedActivity();
    }

    protected void pref(String key, String value) {
        SharedPreference.getInstance().saveString(context, key, value);
    }
}
