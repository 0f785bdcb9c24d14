/*
 * Keeps cart rows through the ORMLite quantityupdate DAO of its own DatabaseHelper, keyed by an
 * integer cart item id. Inserts create a row or overwrite the one with that id. Deletes remove a
 * single id or clear the table.
 */
package in.callevel.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.cartModel.QuantityUpdateModel;

/**
 * The local cart rows (table quantityupdate), one per cart item id.
 */
public class QuantityUpdateService {

    private static final String TAG = "QuantityUpdateService";
    private DatabaseHelper mDatabaseHelper;

    public QuantityUpdateService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * The context argument goes unused, and the helper made in the constructor runs the query. It
     * returns every row with exactly this SKU, which can be an empty list.
     */
    public List<QuantityUpdateModel> retrieveBySKU(Context context, String sku) throws SQLException {
        return mDatabaseHelper.getQuantityUpdateDao().queryForEq("sku", sku);
    }

    /** Every row, for the cart screen. */
    public List<QuantityUpdateModel> retrieveAll() throws SQLException {
        return mDatabaseHelper.getQuantityUpdateDao().queryForAll();
    }

    public void deleteRecordbyItemid(int itemId) throws SQLException {
        mDatabaseHelper.getQuantityUpdateDao().deleteById(itemId);
    }

    /**
     * createOrUpdate keys on the item id, so a reply that sends the same item again replaces its
     * row instead of adding one.
     */
    public void insertAddtoCartResponse(List<QuantityUpdateModel> quantityUpdateModels) throws SQLException {
        Dao<QuantityUpdateModel, Integer> dao = mDatabaseHelper.getQuantityUpdateDao();
        for (QuantityUpdateModel quantityUpdateModel : quantityUpdateModels) {
            dao.createOrUpdate(quantityUpdateModel);
        }
    }

    /**
     * Errors are logged and swallowed, not passed to the caller.
     */
    public void deleteAllRecords() {
        try {
            mDatabaseHelper.getQuantityUpdateDao().deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteAllRecords", e);
        }
    }
}
