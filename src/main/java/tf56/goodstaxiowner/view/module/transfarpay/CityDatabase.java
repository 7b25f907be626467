/*
 * Provides the city.db SQLite database. On first use it copies the database from the app's assets
 * into the app's database directory, and later calls open it from there. The copy goes through a
 * temporary file that is renamed into place, and any failure returns null instead of a database.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.draleno.module.common.FileUtils;
import com.draleno.module.common.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据帮助类,用于拷贝数据库到手机
 */
public class CityDatabase {
    /**
     * Both fields are recomputed on every openCityDb call.
     */
    String dbPath;  //数据库路径
    String dbDir; //数据库目录

    /**
     * 打开或创建数据库
     *
     * @param context
     * @return 返回数据库对象SQLiteDatabase
     */
    public SQLiteDatabase openCityDb(Context context) {
        String app_id = DeviceUtils.getPackageName(context);
        if (TextUtils.isEmpty(app_id)) {
            app_id = "tf56.goodstaxiowner";
        }
        dbPath = context.getDatabasePath("city.db").getPath();
        dbDir = new File(dbPath).getParent();
        SQLiteDatabase db = null;
        File file = new File(dbPath);
        // An existing file is opened as it is; its contents are not compared with the asset, so a
        // changed asset is not copied again.
        if (file.exists()) {
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            File afile = new File(dbDir);
            if (!afile.exists()) {
                afile.mkdirs();
            }
            InputStream is = null;
            FileOutputStream fos = null;
            // Copying to city.db.tmp and then renaming means dbPath only ever holds a complete
            // copy; an interrupted copy leaves only the temp file, which the next attempt
            // overwrites.
            File tmpFile = new File(dbPath + ".tmp");
            try {
                is = context.getAssets().open("city.db");
                fos = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024];
                int count;
                try {
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    // If the rename fails, the temp file is deleted and null is returned, so
                    // callers must handle a missing database.
                    if (!tmpFile.renameTo(file)) {
                        tmpFile.delete();
                        return null;
                    }
                    // The recursive call now finds the file and takes the open branch.
                    db = openCityDb(context);
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtils.closeQuietly(fos);
                    FileUtils.closeQuietly(is);
                    tmpFile.delete();
                    return null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                FileUtils.closeQuietly(fos);
                FileUtils.closeQuietly(is);
                tmpFile.delete();
                return null;
            }
        }
        return db;
    }
}
