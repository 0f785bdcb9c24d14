/*
 * Holds the email and names that Gson reads for the signed-in customer; there are no setters, so
 * the values change only when the reply is parsed again.
 */
package in.callevel.model.customerModel;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer (preference customer_info).
 */
public class CustomerProfile {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("firstname")
    private String mFirstname;

    @SerializedName("lastname")
    private String mLastname;

    public String getEmail() {
        return mEmail;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }
}
