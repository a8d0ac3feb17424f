/*
 * Holds one slider-captcha response: a type, the puzzle's coordinates, an encrypted token, and two
 * Base64 zip payloads for the background and the sliding piece. getImage and getAddon each turn a
 * payload into a Bitmap. They decode it, write it through bytesToFile to a fixed path under the
 * app's files directory, unzip it to a fixed folder and decode the first extracted file. Because
 * the paths are fixed, each call overwrites the files left by the previous call for the same
 * payload. Either getter returns null on any exception, whether from a null field or from an
 * archive with no entries.
 */
package com.belbevik.core.view.verificode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class SlideCodeBean {

    private int type;
    private DataBean data;
    /**
     * Opaque token from the response, sent back unchanged together with the slide position.
     */
    private String encryptData;
    // Base64-encoded zip archives holding the background and the sliding piece
    private String image;
    private String addon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Decodes anew on every call, so repeated calls redo the file write and the unzip.
     */
    public Bitmap getImage() {
        try {
            byte[] imgByte = Base64.decode(image, Base64.DEFAULT);
            File mImageFile = bytesToFile(Utils.getApp().getFilesDir().getAbsolutePath() + "/slideCodeImage", imgByte);
            File unzipFile = new File(Utils.getApp().getFilesDir().getAbsolutePath() + "/slideCodeImage_unzip");
            // An archive with no entries makes get(0) throw, which the catch turns into null.
            List<File> fileList = ZipUtils.unzipFile(mImageFile, unzipFile);
            mImageFile = fileList.get(0);
            try (FileInputStream fis = new FileInputStream(mImageFile)) {
                return BitmapFactory.decodeStream(fis);
            }
        } catch (Exception e) {
            Log.e("111", e.getMessage());
            return null;
        }
    }

    /**
     * Writes bytes to path, creating missing parent folders first. Write errors are only printed
     * and the File is still returned, so a failed write shows up later when the unzip reads the
     * file.
     */
    public static File bytesToFile(String path, byte[] bytes) {
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return file;
    }



    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Same steps as getImage with its own file and folder names, so the two payloads never
     * overwrite each other; failures return null without logging.
     */
    public Bitmap getAddon() {
        try {
            byte[] imgByte = Base64.decode(addon, Base64.DEFAULT);
            File mAddonFile = bytesToFile(Utils.getApp().getFilesDir().getAbsolutePath() + "/slideCodeAddon", imgByte);
            File unzipFile = new File(Utils.getApp().getFilesDir().getAbsolutePath() + "/slideCodeAddon_unzip");
            List<File> fileList = ZipUtils.unzipFile(mAddonFile, unzipFile);
            mAddonFile = fileList.get(0);
            try (FileInputStream fis = new FileInputStream(mAddonFile)) {
                return BitmapFactory.decodeStream(fis);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void setAddon(String addon) {
        this.addon = addon;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    /**
     * Puzzle coordinates; the dialog reads y as the piece's vertical position and sends it back
     * with the slid x.
     */
    public static class DataBean {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

}
