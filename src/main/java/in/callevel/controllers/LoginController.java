package in.callevel.controllers;

import android.content.Context;


public class LoginController {

    private Context mContext;

    public LoginController(Context context) {
        mContext = context;
    }

    public void checkAppversion() {
    }

    public void getLocation() {
    }
}
