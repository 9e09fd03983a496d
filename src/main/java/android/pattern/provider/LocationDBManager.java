/*
 * Gives access to a bundled location SQLite database: openDatabase copies the asset into the app's
 * database directory the first time, then opens it; getDatabase returns the handle, and
 * closeDatabase releases it. getDatabase returns null until openDatabase has run.
 */
package android.pattern.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 省市数据库: 首次打开时从assets中的location.db复制到应用的数据库目录
 */
public class LocationDBManager {

    private static final String DB_NAME = "location.db";

    private final Context mContext;
    private SQLiteDatabase mDatabase;

    public LocationDBManager(Context context) {
        mContext = context;
    }

    public void openDatabase() {
        File file = mContext.getDatabasePath(DB_NAME);
        // The copy happens only when no file exists yet, so later opens keep local changes and a
        // changed asset never replaces an existing copy.
        if (!file.exists()) {
            // The database directory may not exist on a fresh install, so its parents are created
            // before writing.
            file.getParentFile().mkdirs();
            try {
                InputStream in = mContext.getAssets().open(DB_NAME);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // count bytes actually read.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                // no bundled data: an empty database is opened
            }
        }
        // Opens the copied file, or creates an empty database at that path when no copy was made.
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public void closeDatabase() {
        // Does nothing if openDatabase was never called.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }
}
