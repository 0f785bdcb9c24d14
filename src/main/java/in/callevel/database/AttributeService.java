/*
 * Stores attribute option values in the local database, each inserted or replaced by its id.
 */
package in.callevel.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.productModel.AttributeValue;

/**
 * The attribute option values (table attributevalue), one per value.
 */
public class AttributeService {

    private DatabaseHelper mDatabaseHelper;

    public AttributeService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Each value is written in its own call, so an SQLException stops partway and keeps the values
     * before it; an empty list writes nothing.
     */
    public void insertAttributeValues(List<AttributeValue> attributeValues) throws SQLException {
        Dao<AttributeValue, String> dao = mDatabaseHelper.getAttributeValueDao();
        for (AttributeValue attributeValue : attributeValues) {
            dao.createOrUpdate(attributeValue);
        }
    }
}
