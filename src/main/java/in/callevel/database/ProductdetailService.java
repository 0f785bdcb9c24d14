/*
 * Caches product list rows through the ORMLite ProductDetail DAO of its own DatabaseHelper. An
 * insert matches on category, page and SKU, and updates that row instead of adding another. Reads
 * return one category page ordered by _id, so rows come back in the order they were first stored.
 * Every lookup and delete by key goes through eqOrNull, which turns a null key into an IS NULL
 * test. getTotalRows and getFirstTenProducts, used with deleteParticularRecord, can drop the
 * oldest rows.
 */
package in.callevel.database;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.productModel.ProductsDetail;

/**
 * The cached product list pages (table ProductDetail), one row per category, page and SKU.
 */
public class ProductdetailService {

    private static final String TAG = "ProductdetailService";
    private DatabaseHelper mDatabaseHelper;

    public ProductdetailService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Removes the category's rows on every page. A null id removes the rows that were stored with
     * no category.
     */
    public void deleteRecordbyCategoryid(String categoryId) throws SQLException {
        DeleteBuilder<ProductsDetail, Integer> deleteBuilder = mDatabaseHelper.getProductDetailDao().deleteBuilder();
        eqOrNull(deleteBuilder.where(), "categoryId", categoryId);
        deleteBuilder.delete();
    }

    /**
     * Stores the products. A product already stored for the same category, page and SKU is
     * updated in place, so inserting a list again does not duplicate its rows.
     */
    public void insertProductdetail(List<ProductsDetail> productsDetails) throws SQLException {
        Dao<ProductsDetail, Integer> dao = mDatabaseHelper.getProductDetailDao();
        for (ProductsDetail productsDetail : productsDetails) {
            Where<ProductsDetail, Integer> where = dao.queryBuilder().where();
            eqOrNull(where, "categoryId", productsDetail.getCategoryId());
            eqOrNull(where.and(), "currentPage", productsDetail.getCurrentPage());
            eqOrNull(where.and(), "sku", productsDetail.getSku());
            // Only the first match is reused, so any duplicates already stored stay as they are.
            ProductsDetail stored = where.queryForFirst();
            if (stored != null) {
                // Copying the stored local id gives update the key of the existing row, so the new
                // values overwrite it in place.
                productsDetail.setLocalId(stored.getLocalId());
                dao.update(productsDetail);
            } else {
                dao.create(productsDetail);
            }
        }
    }

    public long getTotalRows() throws SQLException {
        return mDatabaseHelper.getProductDetailDao().countOf();
    }

    /**
     * The ten oldest stored rows.
     */
    public List<ProductsDetail> getFirstTenProducts() throws SQLException {
        return mDatabaseHelper.getProductDetailDao().queryBuilder()
                .orderBy("_id", true).limit(10L).query();
    }

    /**
     * Null or empty input returns before the database is touched. A SQL failure is logged and
     * swallowed, so callers see no error.
     */
    public void deleteParticularRecord(List<ProductsDetail> productsDetails) {
        if (productsDetails == null || productsDetails.isEmpty()) {
            return;
        }
        try {
            mDatabaseHelper.getProductDetailDao().delete(productsDetails);
        } catch (SQLException e) {
            Log.e(TAG, "deleteParticularRecord", e);
        }
    }

    /**
     * The stored rows of one category page, in the order they were stored.
     */
    public List<ProductsDetail> retrieveProductDetails(String categoryId, String currentPage) throws SQLException {
        // Ordering by the _id key returns the oldest rows first. For example, rows stored with ids
        // 5, 6 and 7 come back as 5, 6, 7.
        Where<ProductsDetail, Integer> where = mDatabaseHelper.getProductDetailDao().queryBuilder()
                .orderBy("_id", true).where();
        eqOrNull(where, "categoryId", categoryId);
        eqOrNull(where.and(), "currentPage", currentPage);
        return where.query();
    }

    /**
     * Empties the whole table. A failure is logged, not thrown.
     */
    public void deleteServiceRecord() {
        try {
            mDatabaseHelper.getProductDetailDao().deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteServiceRecord", e);
        }
    }

    /**
     * In SQL, a comparison with NULL is never true, so a null value needs isNull. For example, a
     * null categoryId becomes "categoryId IS NULL" rather than a test that matches no rows.
     */
    private static void eqOrNull(Where<ProductsDetail, Integer> where, String column, String value) throws SQLException {
        if (value == null) {
            where.isNull(column);
        } else {
            where.eq(column, value);
        }
    }
}
