/*
 * Opens the app's SQLite database through ORMLite and gives typed DAOs for each cached table.
 * Every table in TABLES is created at first open and dropped and created again when
 * DATABASE_VERSION rises, so an upgrade clears all local data. isItemExists builds a raw existence
 * query for checks by column value.
 */
package in.callevel.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import in.callevel.model.WishListModel;
import in.callevel.model.cartModel.CartImageModel;
import in.callevel.model.cartModel.QuantityUpdateModel;
import in.callevel.model.productModel.AttributeValue;
import in.callevel.model.productModel.CustomProductDetails;
import in.callevel.model.productModel.Option;
import in.callevel.model.productModel.ProductsDetail;

/**
 * The local database: cached product list pages, wishlist and cart rows, cart images, product
 * detail replies, attribute values and options.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "callevel.db";
    /**
     * Raising this runs onUpgrade, which drops every table in TABLES and all rows in them.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "DatabaseHelper";

    /**
     * Both onCreate and onUpgrade walk this array, so a model class added here gets its table
     * created and dropped with the rest.
     */
    private static final Class<?>[] TABLES = {ProductsDetail.class, WishListModel.class,
            QuantityUpdateModel.class, CartImageModel.class, CustomProductDetails.class,
            AttributeValue.class, Option.class};

    public DatabaseHelper(Context context) {
        // The application context is used when there is one, so the helper keeps no reference to a
        // screen.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists leaves a table that already exists untouched.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            Log.e(TAG, "create tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, such as a table that is missing.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            Log.e(TAG, "drop tables", e);
        }
        // Tables are created again right after the drops, even if a drop threw.
        onCreate(database, connectionSource);
    }

    public Dao<ProductsDetail, Integer> getProductDetailDao() throws SQLException {
        return getDao(ProductsDetail.class);
    }

    public Dao<WishListModel, String> getWishListDao() throws SQLException {
        return getDao(WishListModel.class);
    }

    public Dao<QuantityUpdateModel, Integer> getQuantityUpdateDao() throws SQLException {
        return getDao(QuantityUpdateModel.class);
    }

    public Dao<CartImageModel, String> getCartImageDao() throws SQLException {
        return getDao(CartImageModel.class);
    }

    public Dao<CustomProductDetails, String> getCustomProductDetailDao() throws SQLException {
        return getDao(CustomProductDetails.class);
    }

    public Dao<AttributeValue, String> getAttributeValueDao() throws SQLException {
        return getDao(AttributeValue.class);
    }

    public Dao<Option, String> getOptionDao() throws SQLException {
        return getDao(Option.class);
    }

    /**
     * Whether a row of table has the given values in the given columns (a null value matches
     * NULL). matchAll: true = every column must match (AND), false = any one column (OR).
     */
    public boolean isItemExists(String table, boolean matchAll, String[] columns, String[] values) {
        // For example, columns {"sku","qty"}, values {"A",null} and matchAll true give WHERE `sku`
        // = ? AND `qty` IS NULL, with the single argument "A".
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.append(matchAll ? " AND " : " OR ");
            }
            where.append('`').append(columns[i]).append('`');
            // A null becomes IS NULL and no argument, so placeholders and arguments stay paired.
            // values must be at least as long as columns.
            if (values[i] == null) {
                where.append(" IS NULL");
            } else {
                where.append(" = ?");
                args.add(values[i]);
            }
        }
        // With no columns there is no WHERE, so the query asks whether the table has any row at
        // all.
        String sql = "SELECT 1 FROM `" + table + "`" + (columns.length > 0 ? " WHERE " + where : "") + " LIMIT 1";
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
            // LIMIT 1 means at most one row, so moveToFirst is true exactly when a match exists.
            return cursor.moveToFirst();
        } catch (SQLiteException e) {
            Log.e(TAG, "isItemExists " + table, e);
            // A query error, such as an unknown table or column, is reported as no match.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
