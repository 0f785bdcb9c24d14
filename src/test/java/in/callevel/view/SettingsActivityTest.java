/*
 * Exercises SettingsActivity's currency choice against the stub server: with multi-currency on, it
 * lists the currencies as radio buttons, and picking another one reloads the home data in a fixed
 * request order, saves the currency and returns to MainActivity; with it off, an empty text shows
 * and no currency request is made.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.callevel.R;
import in.callevel.ServerTestBase;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsActivityTest extends ServerTestBase {

    @Test
    public void currencyChangeReloadsTheHomeDataAndReturnsHome() {
        SharedPreference.getInstance().saveBoolean(context, "is_multi_currency", true);
        // Delhi, which asks for the sellers near the store position
        SharedPreference.getInstance().saveConfigString("store_code", "delhi");
        AppConstants.getStoreCode();
        // The store position is what the sellers request below filters by.
        pref("store_latitude", "28.6315");
        pref("store_longitude", "77.2167");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RadioGroup group = settings.findViewById(R.id.settings_currency_group);
        idleUntil(() -> group.getChildCount() == 3);
        RadioButton inr = (RadioButton) group.getChildAt(0);
        RadioButton usd = (RadioButton) group.getChildAt(1);
        assertEquals("INR", inr.getText().toString());
        assertTrue(inr.isChecked());

        // Cleared so that request indices count from the currency change.
        server.requests().clear();
        inr.performClick();
        // Tapping the currency already checked sends no request.
        assertTrue(server.requests().isEmpty());
        usd.performClick();
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The delta of 0 requires the rate to be exactly 0.012.
        assertEquals(0.012, AppConstants.getCurrentCurrencyrate(context), 0);
        assertEquals("USD", SharedPreference.getInstance().getString(context, "currency_symbol"));
        assertEquals("USD", SharedPreference.getInstance().getString(context, "currency_session"));
        // The home page, the home products of slots 20 to 23, the sellers of the stored position,
        // then the currency.
        assertEquals("homepage", server.requests().get(0).path.replaceAll(".*/V1/", ""));
        assertEquals("GR-HONEY", server.requests().get(1).param("searchCriteria[filterGroups][0][filters][0][value]"));
        assertEquals("28.6315", server.requests().get(2).param("searchCriteria[filter_groups][0][filters][0][value]"));
        assertEquals("directory/currency", server.requests().get(3).path.replaceAll(".*/V1/", ""));
        assertTrue(SharedPreference.getInstance().getString(context, "homeProducts").contains("GR-HONEY"));
        assertTrue(SharedPreference.getInstance().getString(context, "sellerGroupList").contains("Delhi Organics"));

        // Reopened, the screen checks the currency picked.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RadioGroup groupAgain = again.findViewById(R.id.settings_currency_group);
        idleUntil(() -> groupAgain.getChildCount() == 3);
        assertTrue(((RadioButton) groupAgain.getChildAt(1)).isChecked());
    }

    @Test
    public void singleCurrencyStoreHasNothingToChange() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_empty_text).getVisibility());
        assertEquals(0, ((RadioGroup) settings.findViewById(R.id.settings_currency_group)).getChildCount());
        // Without multi-currency the screen never asks for the currency list.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("directory/currency")));
    }
}
