package in.callevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;
import in.callevel.view.AccountActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs the stand-in server for each test and points the app's base-URL setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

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

    /**
     * Signs in on the account screen as the app opens it, with a customer of the stand-in's
     * customers.json; drops the home screen it then opens and the requests so far.
     */
    protected void signIn(String email, String password) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(context, AccountActivity.class)).setup().get();
        ((EditText) account.findViewById(R.id.account_email)).setText(email);
        ((EditText) account.findViewById(R.id.account_password)).setText(password);
        account.findViewById(R.id.account_sign_in).performClick();
        idleUntil(account::isFinishing);
        shadowOf(account).getNextStartedActivity();
        server.requests().clear();
    }

    protected void pref(String key, String value) {
        SharedPreference.getInstance().saveString(context, key, value);
    }
}
