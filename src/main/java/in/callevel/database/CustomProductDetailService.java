/*
 * Stores raw product detail replies in the local database, one row per SKU, and clears them all in
 * one call.
 */
package in.callevel.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.productModel.CustomProductDetails;

/**
 * The raw product detail replies (table customproductdetail), one per SKU.
 */
public class CustomProductDetailService {

    private static final String TAG = "CustomProductDetail";
    private DatabaseHelper mDatabaseHelper;

    public CustomProductDetailService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * createOrUpdate replaces a row with the same id, so saving the same SKU twice leaves one row.
     */
    public void insertCustomProductdetail(List<CustomProductDetails> customProductDetails) throws SQLException {
        Dao<CustomProductDetails, String> dao = mDatabaseHelper.getCustomProductDetailDao();
        for (CustomProductDetails customProductDetail : customProductDetails) {
            dao.createOrUpdate(customProductDetail);
        }
    }

    /**
     * Deletes every row, because the delete builder has no where clause. Errors are logged and not
     * thrown, so callers go on either way.
     */
    public void deleteCustomProductDetailsRecord() {
        try {
            mDatabaseHelper.getCustomProductDetailDao().deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteCustomProductDetailsRecord", e);
        }
    }
}
