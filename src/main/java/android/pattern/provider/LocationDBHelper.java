/*
 * Builds an in-memory two-level list of provinces and their cities from a bundled SQLite database,
 * in the shape LocationExpandableListAdapter uses. The only instance is created on the first
 * getInstance call. Its constructor runs initProvince once and then initCity for each province,
 * and each of these opens and closes its own connection through LocationDBManager. Groups are
 * keyed by the numeric province code, and each group's items are keyed by the numeric city code.
 */
package android.pattern.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.pattern.adapter.LocationExpandableListAdapter;
import android.util.Log;
import android.util.SparseArray;

/**
 * 城市数据库
 * 
 */
public class LocationDBHelper {

    /**
     * Reassigned by each init call and only usable between that call's open and close.
     */
    private SQLiteDatabase db;

    private LocationDBManager dbm;

    /**
     * Keyed by Integer.valueOf of the province code; SparseArray keeps its keys sorted, so the
     * valueAt loops run in ascending code order.
     */
    private SparseArray<LocationExpandableListAdapter.GroupItem> mLocationList = new SparseArray<LocationExpandableListAdapter.GroupItem>();

    private static LocationDBHelper mHelper;

    /**
     * initProvince has to run first, because initCity only adds children to a group that is
     * already in the list.
     */
    private LocationDBHelper(Context context) {
        initProvince(context);
        final int count = mLocationList.size();
        for (int i = 0; i < count; i++) {
            LocationExpandableListAdapter.GroupItem group = mLocationList.valueAt(i);
            initCity(context, group.hint);
            // 上海市以及重庆市下属城市做特殊处理
            if (group.title.contains("上海市")) {
                // The city rows just loaded are logged and then replaced by a single child named
                // after the municipality itself, with hint "0" under key 0.
                printItem(group);
                group.items.clear();
                LocationExpandableListAdapter.ChildItem defaultChildItem = new LocationExpandableListAdapter.ChildItem();
                defaultChildItem.title = "上海市";
                defaultChildItem.hint = "0";
                group.items.put(Integer.valueOf(defaultChildItem.hint), defaultChildItem);
            }
            if (group.title.contains("重庆市")) {
                printItem(group);
                group.items.clear();
                LocationExpandableListAdapter.ChildItem defaultChildItem = new LocationExpandableListAdapter.ChildItem();
                defaultChildItem.title = "重庆市";
                defaultChildItem.hint = "0";
                group.items.put(Integer.valueOf(defaultChildItem.hint), defaultChildItem);
            }
        }
    }

    private void printItem(LocationExpandableListAdapter.GroupItem group) {

        final int count = group.items.size();
        for (int i = 0; i < count; i++) {
            LocationExpandableListAdapter.ChildItem child = group.items.valueAt(i);
            Log.d("tracer", "province:" + group.title + " provinceId:" + group.hint + " city:" + child.title + " cityId:"
                    + child.hint);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the first call does all
     * the database reads on the calling thread.
     */
    public static synchronized LocationDBHelper getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new LocationDBHelper(context.getApplicationContext());
        }
        return mHelper;
    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes is seen by every user
     * of the singleton.
     */
    public SparseArray<LocationExpandableListAdapter.GroupItem> getLocationList() {
        return mLocationList;
    }

    /**
     * 初始化省级简要信息
     */
    public void initProvince(Context context) {
        dbm = new LocationDBManager(context);
        dbm.openDatabase();
        db = dbm.getDatabase();
        try {
            String sql = "select * from province";
            // Any exception inside the try, such as a non-numeric code, stops the reading and is
            // discarded, leaving the provinces read so far; the database is closed either way.
            Cursor cur = db.rawQuery(sql, null);
            while (cur.moveToNext()) {
                String code = cur.getString(cur.getColumnIndex("code"));
                // The display name arrives as raw bytes from column index 2 and is decoded as GBK.
                byte[] blob = cur.getBlob(2);
                String title = new String(blob, "gbk");
                LocationExpandableListAdapter.GroupItem item = new LocationExpandableListAdapter.GroupItem();
                item.title = title;
                item.hint = code;
                mLocationList.put(Integer.valueOf(code), item);
            }
            cur.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
    }

    /**
     * 初始化市级简要信息
     */
    public void initCity(Context context, String provinceCode) {
        dbm = new LocationDBManager(context);
        dbm.openDatabase();
        db = dbm.getDatabase();
        try {
            String sql = "select * from city where pcode=?";
            Cursor cur = db.rawQuery(sql, new String[] { provinceCode });
            while (cur.moveToNext()) {
                String code = cur.getString(cur.getColumnIndex("code"));
                byte[] blob = cur.getBlob(2);
                String title = new String(blob, "gbk");
                LocationExpandableListAdapter.ChildItem child = new LocationExpandableListAdapter.ChildItem();
                child.title = title;
                child.hint = code;
                // Expects the province group to exist; if it does not, the resulting exception is
                // swallowed by the catch and no cities are added for that code.
                mLocationList.get(Integer.valueOf(provinceCode)).items.put(Integer.valueOf(code), child);
            }
            cur.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
    }
}
