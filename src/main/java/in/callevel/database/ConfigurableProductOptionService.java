package in.callevel.database;

import android.content.Context;

/**
 * Constructed by the product screens; they call nothing on it, so it keeps no table.
 */
public class ConfigurableProductOptionService {

    public ConfigurableProductOptionService(Context context) {
    }
}
