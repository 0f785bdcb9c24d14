package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CheckoutActivityTest extends ServerTestBase {

    @Test
    public void checkoutShowsTheShippingMethodsOfTheCart() {
        signIn("asha@example.com", "Asha@1234");
        // as the address screen saves them
        pref("shippingAddress", "{\"firstname\":\"Asha\",\"lastname\":\"Rao\",\"telephone\":\"9876543210\",\"street\":\"12 Hill Road\","
                + "\"city\":\"Mumbai\",\"postcode\":\"400050\",\"country_name\":\"India\",\"country_id\":\"IN\",\"region\":\"Maharashtra\","
                + "\"region_id\":\"553\",\"region_code\":\"MH\"}");
        pref("billingAddress", "{\"firstname\":\"Ravi\",\"lastname\":\"Rao\",\"street\":\"5 Lake View\",\"city\":\"New Delhi\","
                + "\"postcode\":\"110001\",\"country_name\":\"India\",\"region\":\"Delhi\"}");
        server.data("carts").getAsJsonObject().add("1", JsonParser.parseString("{\"quote_id\":\"1001\",\"items\":[{\"item_id\":1,"
                + "\"sku\":\"S1\",\"qty\":2,\"name\":\"Shirt\",\"price\":600,\"product_type\":\"simple\",\"quote_id\":\"1001\"}]}"));

        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class,
                new Intent(context, CheckoutActivity.class).putExtra("addressSelect", "shipping")).setup().get();
        Spinner methods = activity.findViewById(R.id.checkout_shipping_spinner);
        idleUntil(() -> methods.getAdapter() != null);
        assertEquals(2, methods.getAdapter().getCount());
        assertEquals("Flat Rate - Fixed", ((TextView) methods.getAdapter().getView(0, null, methods)).getText().toString());
        assertEquals("Free Shipping - Free", ((TextView) methods.getAdapter().getDropDownView(1, null, methods)).getText().toString());
        assertEquals("Shipping address", ((TextView) activity.findViewById(R.id.checkout_address_label)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.checkout_address)).getText().toString().startsWith("Asha Rao\n12 Hill Road"));
        JsonObject sent = JsonParser.parseString(server.requests().get(0).body).getAsJsonObject().getAsJsonObject("address");
        assertEquals("IN", sent.get("country_id").getAsString());
        assertEquals("553", sent.get("region_id").getAsString());

        // a billing address just added shows that one; the methods still follow the shipping address
        CheckoutActivity billing = Robolectric.buildActivity(CheckoutActivity.class,
                new Intent(context, CheckoutActivity.class).putExtra("addressSelect", "billing")).setup().get();
        assertEquals("Billing address", ((TextView) billing.findViewById(R.id.checkout_address_label)).getText().toString());
        assertTrue(((TextView) billing.findViewById(R.id.checkout_address)).getText().toString().startsWith("Ravi Rao\n5 Lake View"));
    }
}
