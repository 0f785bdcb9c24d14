/*
 * Copies the app's database file, under the same name, into the app-specific external files folder
 * and replaces any earlier copy. It does nothing when the database file does not exist yet or when
 * external storage is unavailable, in which case getExternalFilesDir returns null.
 */
package in.callevel.utils;

import android.content.Context;
import android.util.Log;

import in.callevel.database.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the app database to the app's external files folder, where it can be looked at. */
public class DatabaseUtil {

    public static void copyDatabaseToExtStg(Context context) {
        File source = context.getDatabasePath(DatabaseHelper.DATABASE_NAME);
        File folder = context.getExternalFilesDir(null);
        if (!source.exists() || folder == null) {
            return;
        }
        // Both streams close on exit, including after an IOException, which is only logged.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(folder, DatabaseHelper.DATABASE_NAME))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("database copy", String.valueOf(e.getMessage()));
        }
    }
}
