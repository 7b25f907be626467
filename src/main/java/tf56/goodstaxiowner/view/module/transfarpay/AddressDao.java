/*
 * Reads the region table tb_address from the database that CityDatabase supplies, and returns
 * Address lists for one level of the region tree, chosen by the parent code in
 * address_belong_code. Each public method opens the database into the shared db field, reads the
 * matching rows ordered by address_code, and closes the cursor and database in finally, so one
 * instance should not run two queries at once. A caller walks down the tree by passing an entry's
 * addressCode back in as the next parent code.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址数据访问对象
 */
public class AddressDao {
    /**
     * Supplies the database; openCityDb copies it from the app's assets on first use.
     */
    CityDatabase cityDb = new CityDatabase();
    private SQLiteDatabase db;
    Context context;

    public AddressDao(Context context) {
        super();
        this.context = context;
    }

    /**
     * Closes db and sets it to null so each query starts with a fresh open; a second call does
     * nothing.
     */
    private void closeDb() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * 根据0，加载中国所有的省的名称
     */
    public List<Address> listProvinces() {
        db = cityDb.openCityDb(context);
        Cursor cursor = null;
        List<Address> list = new ArrayList<Address>();
        try {
            cursor = db.rawQuery("SELECT * FROM tb_address WHERE address_belong_code='0' ORDER BY address_code ASC", null);// 按地址编码排序
            while (cursor.moveToNext()) {
                // A row named 全国 also has parent '0' but is left out, so only the provinces
                // remain.
                boolean isAQuanguoIn = cursor.getString(cursor.getColumnIndex("address_name")).equals("全国");// 过滤全国
                if (!isAQuanguoIn) {
                    Address model = new Address();
                    model.addressName = cursor.getString(cursor.getColumnIndex("address_name"));// 名称
                    model.addressCode = cursor.getString(cursor.getColumnIndex("address_code"));// id
                    model.addressBelongCode = "0";
                    list.add(model);
                }
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return list;

    }

    /**
     * 根据id，即省的id，查找所有的市
     *
     * @param belong_Id
     */
    public List<Address> listAddresses(String belong_Id) {
        db = cityDb.openCityDb(context);
        Cursor cursor = null;
        List<Address> list = new ArrayList<Address>();
        try {
            String[] selectionArgs = {belong_Id};// 属于字段
            cursor = db.rawQuery("SELECT * FROM tb_address WHERE address_belong_code= ? ORDER BY address_code ASC", selectionArgs);
            while (cursor.moveToNext()) {
                Address model = new Address();
                model.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
                model.addressCode = cursor.getString(cursor.getColumnIndex("address_code"));
                // The parent code passed in is stored rather than read back, because every matched
                // row carries it.
                model.addressBelongCode = belong_Id;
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
     * 制定某个区域ID获取列表
     *
     * @param belong_Id 指定数据的ID
     */
    public List<Address> listChildAddresses(String belong_Id) {
        db = cityDb.openCityDb(context);
        Cursor cursor = null;
        List<Address> list = new ArrayList<Address>();
        try {
            String[] selectionArgs = {belong_Id};// 属于字段
            cursor = db.rawQuery("SELECT * FROM tb_address WHERE address_belong_code= ? " +
                    " ORDER BY address_code ASC", selectionArgs);// 按地址编码排序
            while (cursor.moveToNext()) {
                Address model = new Address();
                model.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
                model.addressCode = cursor.getString(cursor.getColumnIndex("address_code"));
                model.addressBelongCode = belong_Id;
                list.add(model);
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDb();
        }
        return list;
    }
}
