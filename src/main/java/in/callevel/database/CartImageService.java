package in.callevel.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.cartModel.CartImageModel;

/**
 * The images of cart products (table cartimage), keyed by the product key.
 */
public class CartImageService {

    private DatabaseHelper mDatabaseHelper;

    public CartImageService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * The image URL stored for productId, or null.
     */
    public String retrieveImageByName(String productId) throws SQLException {
        CartImageModel cartImageModel = mDatabaseHelper.getCartImageDao().queryForId(productId);
        return cartImageModel == null ? null : cartImageModel.getUrl();
    }

    public void insertCartImages(List<CartImageModel> cartImageModels) throws SQLException {
        Dao<CartImageModel, String> dao = mDatabaseHelper.getCartImageDao();
        for (CartImageModel cartImageModel : cartImageModels) {
            dao.createOrUpdate(cartImageModel);
        }
    }
}
