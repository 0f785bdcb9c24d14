/*
 * Stores option rows through the ORMLite option DAO of a DatabaseHelper built from the caller's
 * context, and skips any option whose id already has a row.
 */
package in.callevel.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import in.callevel.model.productModel.Option;

/**
 * The configurable options (table option), one per attribute id.
 */
public class OptionService {

    private DatabaseHelper mDatabaseHelper;

    public OptionService(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Existing rows stay unchanged rather than being updated. An empty list writes nothing, and a
     * SQLException ends the loop but keeps the options written before it.
     */
    public void insertOptions(List<Option> options) throws SQLException {
        Dao<Option, String> dao = mDatabaseHelper.getOptionDao();
        for (Option option : options) {
            dao.createIfNotExists(option);
        }
    }
}
