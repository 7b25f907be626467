/*
 * Keeps a per-user history of chosen addresses in tb_history_address through TrajectoryDbAdapter.
 * An entry is identified by user id, dispatch address type, province, city and county codes and
 * data1. saveAddress either refreshes the time_stamp of a matching entry or inserts a new one, and
 * queryRecent returns the newest entries for one user, type and data1. Each method calls
 * helper.open() before its statements.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史地址数据访问对象
 */
public class AddressHistoryDao {

    /**
     * Every statement goes through this adapter; the constructor only creates it, and open() is
     * called inside each method.
     */
    private TrajectoryDbAdapter helper;
    private SQLiteDatabase db;

    public AddressHistoryDao(Context context) {
        helper = new TrajectoryDbAdapter(context);
    }

    private void closeDb() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * 保存历史地址
     *
     * @param address 地址历史数据实体
     */
    public long saveAddress(AddressHistory address) {
        // Upserts by hand: the SELECT checks the same six key columns as the later UPDATE, so
        // saving the same place again touches one row instead of adding a duplicate. Returns 1
        // when an existing row was refreshed, otherwise the result of helper.insert.
        helper.open();
        Cursor cursor = null;
        try {
            // The order must match the six placeholders of the SELECT and the last six of the
            // UPDATE.
            String[] selectionArgs = {address.userId, address.dispatchAddressType, address.provinceCode, address.cityCode, address.countyCode, address.data1};
            cursor = helper.rawQuery("SELECT * FROM tb_history_address WHERE " +
                    "user_id=? and dispatch_address_type=? " +
                    "and history_province_code= ? " +
                    "and history_city_code= ? " +
                    "and  history_county_code =? and data1= ?", selectionArgs);
            if (cursor.moveToNext()) {
                // The new time_stamp is the current time in milliseconds as a string, placed first
                // for the SET placeholder; the key values follow in WHERE order.
                String[] args = {System.currentTimeMillis() + "", address.userId, address.dispatchAddressType,
                        address.provinceCode, address.cityCode, address.countyCode, address.data1};
                helper.execute("update tb_history_address  set time_stamp = ? " +
                        "where user_id=? and dispatch_address_type=? " +
                        "and history_province_code= ? " +
                        "and history_city_code=? " +
                        "and  history_county_code=? " +
                        "and data1=?", args);
                return 1;
            } else {
                ContentValues values = new ContentValues();
                values.put("history_province", address.provinceName);
                values.put("history_province_code", address.provinceCode);
                values.put("history_city", address.cityName);
                values.put("history_city_code", address.cityCode);
                values.put("history_county", address.countyName);
                values.put("history_county_code", address.countyCode);
                values.put("user_id", address.userId);
                values.put("dispatch_address_type", address.dispatchAddressType);
                // A new row takes the timeStamp already set on the entity, not the current time,
                // so the caller must fill it for the entry to sort correctly in queryRecent.
                values.put("time_stamp", address.timeStamp);
                values.put("data1", address.data1);
                return helper.insert("tb_history_address", null, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
    }

    /**
     * 查找最近的6条历史地址
     *
     * @param userId
     * @param dispatchAddrType
     * @param data1
     */
    public List<AddressHistory> queryRecent(String userId, String dispatchAddrType, String data1) {
        // Returns at most six rows with the newest time_stamp first, or an empty list when the
        // user has no history for that type and data1.
        helper.open();
        List<AddressHistory> list = new ArrayList<AddressHistory>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = {userId, dispatchAddrType, data1};
            cursor = helper.rawQuery("SELECT * FROM tb_history_address where user_id=? and dispatch_address_type=? and data1= ? ORDER BY time_stamp desc limit 6", selectionArgs);
            //循环取出数据 保存到历史地址队列
            while (cursor.moveToNext()) {
                AddressHistory model = new AddressHistory();
                model.provinceName = cursor.getString(cursor.getColumnIndex("history_province"));
                model.provinceCode = cursor.getString(cursor.getColumnIndex("history_province_code"));
                model.cityName = cursor.getString(cursor.getColumnIndex("history_city"));
                model.cityCode = cursor.getString(cursor.getColumnIndex("history_city_code"));
                model.countyName = cursor.getString(cursor.getColumnIndex("history_county"));
                model.countyCode = cursor.getString(cursor.getColumnIndex("history_county_code"));
                model.dispatchAddressType = cursor.getString(cursor.getColumnIndex("dispatch_address_type"));
                model.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                model.timeStamp = cursor.getString(cursor.getColumnIndex("time_stamp"));
                model.data1 = cursor.getString(cursor.getColumnIndex("data1"));
                list.add(model);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return list;
    }

    /**
     * 打开数据库并组装时间戳更新参数
     *
     * @param address 历史地址实体
     */
    public void updateTimestamp(AddressHistory address) {
        // The array follows the UPDATE layout in saveAddress: the current time first, then the six
        // key values.
        helper.open();
        String[] args = {System.currentTimeMillis() + "", address.userId, address.dispatchAddressType, address.provinceCode, address.cityCode, address.countyCode, address.data1};
    }
}
