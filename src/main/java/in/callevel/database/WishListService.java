package in.callevel.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.WishListModel;

/**
 * The local wishlist rows (table wishlist), one per wishlist item id.
 */
public class WishListService {

    private static final String TAG = "WishListService";
    private DatabaseHelper mDatabaseHelper;

    public WishListService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    public void deleteServiceRecord() {
        try {
            mDatabaseHelper.getWishListDao().deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteServiceRecord", e);
        }
    }

    public void insertWishListdetail(List<WishListModel> wishListModels) throws SQLException {
        Dao<WishListModel, String> dao = mDatabaseHelper.getWishListDao();
        for (WishListModel wishListModel : wishListModels) {
            dao.createOrUpdate(wishListModel);
        }
    }

    /**
     * The row whose SKU or wishlist item id is skuOrItemId (the remove path passes the item id),
     * or null.
     */
    public WishListModel retriveSingleWishListItem(String skuOrItemId) throws SQLException {
        return mDatabaseHelper.getWishListDao().queryBuilder().where()
                .eq("sku", skuOrItemId).or().eq("item_id", skuOrItemId).queryForFirst();
    }

    public void deleteParticularRecord(WishListModel wishListModel) throws SQLException {
        mDatabaseHelper.getWishListDao().delete(wishListModel);
    }

    public boolean checkWishListItem(String sku) throws SQLException {
        return mDatabaseHelper.getWishListDao().queryBuilder().where().eq("sku", sku).countOf() > 0;
    }

    /**
     * The wishlist item id stored for sku, or null.
     */
    public String retrieveSingleItemId(String sku) throws SQLException {
        WishListModel wishListModel = mDatabaseHelper.getWishListDao().queryBuilder().where()
                .eq("sku", sku).queryForFirst();
        return wishListModel == null ? null : wishListModel.getItem_id();
    }
}
