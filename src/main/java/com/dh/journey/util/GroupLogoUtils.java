/*
 * Builds a group avatar from up to nine member bitmaps, saves it as a JPEG file and stores the
 * file path on a group record. returnBitMap can fetch a member image over HTTP.
 * generateGroupAvator lays the images out on a square canvas, and saveBitmap writes the result
 * under a random name. setGroupLogobit chains those two, removes the previous file and persists
 * the group through the DAO session. All methods are static and share only the two directory
 * constants.
 */
package com.dh.journey.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;

import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.model.greendao.ListGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * 群聊通用设置logo,由群成员头像构建群聊的头像并保存到本地再更新到列表数据库
 */

public class GroupLogoUtils {

    /**
     * Absolute directory used when external storage is mounted. Both constants end in a slash
     * because saveBitmap appends the file name directly.
     */
    private static final String SD_PATH = "/sdcard/dskqxt/pic/";
    /**
     * Relative directory appended to the app's internal files path when external storage is not
     * mounted.
     */
    private static final String IN_PATH = "/dskqxt/pic/";
    /**
     * 随机产生文件名称
     */
    private static String generateFileName() {
        // A random UUID gives each save a fresh name, so a new avatar never overwrites the old
        // file. Removing the old file is left to setGroupLogobit.
        return UUID.randomUUID().toString();
    }

    /**
     * 设置保存群聊的头像
     *
     * @param b 图像组合的bitmap
     */
    public static ListGroup setGroupLogobit(Context context, ListGroup listGroup, List<Bitmap> b, int heigth, String oldurl) {
        // The composite is a heigth-by-heigth square, except when b holds exactly one bitmap,
        // which is saved as is.
        Bitmap ob = generateGroupAvator(b, heigth);
        String savePath = saveBitmap(context, ob);
        // A null path means the write hit an I/O error. The group and its old logo file are left
        // untouched and nothing is written to the database.
        if (savePath == null) {
            return listGroup;
        }
        // Deletes the previous logo file once the new one is saved so that repeated rebuilds do
        // not pile up images. Any error while deleting is ignored.
        if (oldurl!=null&&!oldurl.equals("")){
            try {
                File oldfile=new File(oldurl);
                if (oldfile.exists()){
                    oldfile.delete();
                }
            }catch (Exception e){
            }
        }
        listGroup.setLogobit(savePath);//群聊本地路径
        // insertOrReplace writes the group row and replaces any existing row with the same key, so
        // this works whether or not the group was stored before.
        DaoManager.getInstance().getDaoSession().getListGroupDao().insertOrReplace(listGroup);
        return listGroup;
    }

    /**
     * 保存图片
     *
     * @param mBitmap
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        FileOutputStream fos = null;
        File file = null;

        // A null bitmap returns a one-space string, not null; only an I/O error below returns
        // null.
        if ((mBitmap == null)) {
            return " ";
        }
        try {
            String path = "";
            // External storage is used when mounted; otherwise the image goes to the app's private
            // files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                path = SD_PATH;
            } else {
                path = context.getApplicationContext().getFilesDir().getAbsolutePath()
                        + IN_PATH;
            }
            file = new File(path + generateFileName() + ".jpg");
            // The parent directories are created first because createNewFile throws an IOException
            // when they are missing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any
            // transparent canvas areas lose their transparency.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            // Any I/O error, including directory or file creation, is printed and reported to the
            // caller as null.
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 网格集合
     */
    public static Bitmap generateGroupAvator(List<Bitmap> bitmaps, int height) {
        // Picks a layout from the bitmap count. Two to four images use half-size tiles, and five
        // to nine use third-size tiles. A null or empty list, or more than nine, falls to the
        // default and returns null. The examples below use height 300, which gives 150- or
        // 100-pixel tiles.
        int size = bitmaps == null ? 0 : bitmaps.size();
        switch (size) {
            case 1: {
                // The caller's own bitmap is returned at its original size, with no scaling and no
                // copy.
                return bitmaps.get(0);
            }
            case 2: {
                // Integer division: an odd height such as 301 gives 150-pixel tiles and leaves a
                // one-pixel strip of background.
                int bitHeight = height / 2;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The fixed background colour fills whatever area the tiles leave uncovered.
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    // Separate x and y factors stretch each source to exactly bitHeight square, so
                    // aspect ratio is not kept. A 200x100 source with bitHeight 150 gets sx 0.75
                    // and sy 1.5.
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    // Two tiles side by side, vertically centred. x is 0 or 150, and y is
                    // (300-150)/2 = 75 because i/2 is 0 for both.
                    canvas.drawBitmap(togitmap, i % 2 * bitHeight,
                            (height - bitHeight) / 2 + i / 2 * bitHeight, null);
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 3: {
                int bitHeight = height / 2;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);
                    // One tile centred on top at (75, 0). Tiles 1 and 2 fill the bottom row at (0,
                    // 150) and (150, 150), since i/2 is 0 then 1.
                    if (i == 0) {
                        canvas.drawBitmap(togitmap, (height - bitHeight) / 2, 0, null);
                    } else {
                        canvas.drawBitmap(togitmap, i / 2 * bitHeight, bitHeight, null);
                    }
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 4: {
                int bitHeight = height / 2;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    // A two-by-two grid where i % 2 picks the column and i / 2 the row, giving
                    // (0,0), (150,0), (0,150) and (150,150).
                    canvas.drawBitmap(togitmap, i % 2 * bitHeight, i / 2 * bitHeight, null);
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 5: {
                int bitHeight = height / 3;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    // Two tiles on top, shifted half a tile to centre them, at (50,50) and
                    // (150,50). The other three go on row y = 150 with x = i % 3 * 100, which is
                    // 200, 0 and 100 for i = 2, 3, 4. The rows span 50 to 250, so the block is
                    // vertically centred.
                    if (i < 2) {
                        canvas.drawBitmap(togitmap, i * bitHeight +
                                (bitHeight / 2), bitHeight / 2, null);
                    } else {
                        canvas.drawBitmap(togitmap, i % 3 * bitHeight,
                                bitHeight / 2 + bitHeight, null);
                    }
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 6: {
                int bitHeight = height / 3;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    // Two full rows of three, shifted down half a tile: y is 50 for i 0 to 2 and
                    // 150 for i 3 to 5.
                    canvas.drawBitmap(togitmap, i % 3 * bitHeight,
                            bitHeight / 2 + i / 3 * bitHeight, null);
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 7: {
                int bitHeight = height / 3;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    // The first tile sits alone, centred on top at (100, 0). Adding 2 to i moves
                    // the other six into grid cells 3 to 8, so i = 1 lands at (0,100) and i = 6 at
                    // (200,200).
                    if (i == 0) {
                        canvas.drawBitmap(togitmap, bitHeight, 0, null);
                    } else {
                        canvas.drawBitmap(togitmap, (i + 2) % 3 * bitHeight,
                                (i + 2) / 3 * bitHeight, null);
                    }

                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 8: {
                int bitHeight = height / 3;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xffe1e2e3);

                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    // Two tiles centred on top at x 50 and 150, y 0. Adding 1 to i maps i = 2 to 7
                    // onto grid cells 3 to 8, from (0,100) to (200,200).
                    if (i < 2) {
                        canvas.drawBitmap(togitmap, bitHeight / 2 +
                                i * bitHeight, 0, null);
                    } else {
                        canvas.drawBitmap(togitmap, (i + 1) % 3 * bitHeight,
                                (i + 1) / 3 * bitHeight, null);
                    }
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            case 9: {
                // A full three-by-three grid with no background fill; the tiles cover the canvas
                // when height is a multiple of three.
                int bitHeight = height / 3;
                Bitmap bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                for (int i = 0; i < bitmaps.size(); i++) {
                    Bitmap frombitmap = bitmaps.get(i);
                    int width = frombitmap.getWidth();
                    int height1 = frombitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float sx = (float) bitHeight * 1 / width;
                    float sy = (float) bitHeight * 1 / height1;
                    matrix.postScale(sx, sy); // 长和宽放大缩小的比例
                    Bitmap togitmap = Bitmap.createBitmap(frombitmap, 0, 0,
                            frombitmap.getWidth(), frombitmap.getHeight(), matrix,
                            false);

                    canvas.drawBitmap(togitmap, i % 3 * bitHeight,
                            i / 3 * bitHeight, null);
                }

                canvas.save();
                canvas.restore();
                return bitmap;
            }
            default: {
                return null;
            }
        }
    }
    /**
     * Blocking HTTP fetch of one image. An IOException from the URL or the connection reaches the
     * caller, and BitmapFactory returns null if the body is not a decodable image. It must run off
     * the main thread, where Android rejects network access.
     */
    public static Bitmap returnBitMap(String url) throws IOException {
        URL myFileUrl = new URL(url);
        Bitmap bitmap = null;

            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        return bitmap;
    }
}
