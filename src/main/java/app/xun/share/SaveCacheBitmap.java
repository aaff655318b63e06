/*
 * Keeps one temporary JPEG for sharing, in a folder named after the app on external storage.
 * saveCroppedImageSD writes it and returns its path; deleteCacheImage removes it. deleteCacheImage
 * finds the folder from the app's label, so the two methods meet only when the appName passed in
 * equals that label.
 */
package app.xun.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.caldania.utils.LogCat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将bitmap 存到缓存文件中
 */

public class SaveCacheBitmap {

    /**
     * 保存bitmap到缓存文件
     */
    public static String saveCroppedImageSD(Bitmap bmp , Context context,String appName) {
        context.getPackageManager();
        String sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // For example, a storage root of /sdcard and appName "Demo" give /sdcard/Demo.
        File path = new File(sdCardPath + "/" + appName);
        LogCat.v(SaveCacheBitmap.class, "path:" + path.getPath());
        if (!path.exists()) {
            // A false result is only logged; if the folder is still missing, opening the stream
            // below throws and the method returns null.
            boolean created = path.mkdirs();
            LogCat.v(SaveCacheBitmap.class, "created:" + created);
        }


        // The file name is fixed, so each call overwrites the previous image.
        String newFilePath = sdCardPath + "/" + appName + "/temp_cropped.jpg";

        File newFile = new File(newFilePath);
        try {
            // Returns false when the file already exists; FileOutputStream then truncates it
            // anyway.
            newFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(newFile);
            try {
                // A quality of 50 out of 100 trades detail for a smaller file.
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                fos.close();
            }
            if(newFile.exists()){
                Log.v("保存bitmap为缓存文件111","成功保存bitmap："+newFile.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();

            // A null return tells the caller the save failed, so the caller must check it before
            // using the path.
            newFilePath =null;

        }
        return newFilePath;
    }

    /**
     * 删除图片缓存文件
     */

    public static void deleteCacheImage(Context context){
        PackageManager pm = context.getPackageManager();
        // Uses the label shown to users, which may differ from the appName passed when saving.
        String appName = context.getApplicationInfo().loadLabel(pm).toString();//获取当前程序的程序名
        String sdCardPath = Environment.getExternalStorageDirectory().getPath();
        File newFile = new File(sdCardPath+"/" + appName + "/temp_cropped.jpg");
        if(newFile.exists()){
            newFile.delete();

        }
    }
}
