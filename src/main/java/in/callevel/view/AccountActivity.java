/*
 * Signs the customer in with email and password. The button checks both fields, opens the progress
 * dialog and hands them to LoginController. loginSuccess and loginFailure are the two endings, and
 * each hides that dialog first.
 */
package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.callevel.R;
import in.callevel.controllers.LoginController;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

/**
 * The customer's sign-in with email and password. Signed in from a screen that set "inner_login"
 * (a wishlist heart of the list or a detail screen, the cart's checkout), the user goes back to it;
 * otherwise the home screen opens.
 */
public class AccountActivity extends BaseActivity {

    private EditText mEmailEdit;
    private EditText mPasswordEdit;
    private LoginController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initToolBar();
        loginController = new LoginController(this);
        mEmailEdit = findViewById(R.id.account_email);
        mPasswordEdit = findViewById(R.id.account_password);
        Button signIn = findViewById(R.id.account_sign_in);
        mEmailEdit.setHint(AppConstants.getTextString(this, AppConstants.emailText));
        mPasswordEdit.setHint(AppConstants.getTextString(this, AppConstants.passwordText));
        signIn.setText(AppConstants.getTextString(this, AppConstants.signInText));
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed but the password is not, so a password made only of spaces
                // counts as filled in.
                String email = mEmailEdit.getText().toString().trim();
                String password = mPasswordEdit.getText().toString();
                // With either field empty, only a message shows: no request is sent and no
                // progress dialog opens.
                if (email.isEmpty() || password.isEmpty()) {
                    snackBar(AppConstants.getTextString(AccountActivity.this, AppConstants.signInEmptyText));
                } else {
                    iOSProgressShow();
                    loginController.customerLogin(email, password);
                }
            }
        });
    }

    public void loginSuccess() {
        iOSProgressHide();
        // While the flag is set, finish() alone returns to the screen that asked for sign-in.
        // Clearing it first means a later plain sign-in opens the home screen.
        if (SharedPreference.getInstance().getBoolean(this, "inner_login")) {
            SharedPreference.getInstance().saveBoolean(this, "inner_login", false);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public void loginFailure(String message) {
        iOSProgressHide();
        // The fields keep their text, so the user can correct it and try again.
        snackBar(message);
    }
}
