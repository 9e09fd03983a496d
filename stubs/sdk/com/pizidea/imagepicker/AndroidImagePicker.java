package com.pizidea.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the image picker (the gallery and camera are a device): lists the image files of
 * the folder named by the system property "imagepicker.dir" (default: the Pictures folder), the
 * user taps one; crop scales it to the requested square bitmap.
 */
public class AndroidImagePicker {

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    private interface OnFileChosen {
        void onChosen(File file);
    }

    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * showCamera is ignored in both picks: the stub offers only a dialog of files, where the
     * library opens its own picker screen with a camera option.
     */
    public void pickSingle(Activity act, boolean showCamera, final OnImagePickCompleteListener listener) {
        choose(act, new OnFileChosen() {
            @Override
            public void onChosen(File file) {
                List<ImageItem> items = new ArrayList<>();
                items.add(new ImageItem(file.getPath()));
                listener.onImagePickComplete(items);
            }
        });
    }

    public void pickAndCrop(Activity act, boolean showCamera, final int cropSize, final OnImageCropCompleteListener listener) {
        choose(act, new OnFileChosen() {
            @Override
            public void onChosen(File file) {
                Bitmap source = BitmapFactory.decodeFile(file.getPath());
                // The crop is automatic, not made by the user: a 400x300 image keeps its centred
                // 300x300 square at offset 50,0, which is then scaled to cropSize, and the ratio
                // is always 1.
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                listener.onImageCropComplete(Bitmap.createScaledBitmap(square, cropSize, cropSize, true), 1f);
            }
        });
    }

    private void choose(Activity act, final OnFileChosen chosen) {
        String dir = System.getProperty("imagepicker.dir");
        File folder = dir != null ? new File(dir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|bmp)");
            }
        });
        final File[] images = files == null ? new File[0] : files;
        Arrays.sort(images);
        String[] names = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            names[i] = images[i].getName();
        }
        new AlertDialog.Builder(act).setTitle("选择图片").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen.onChosen(images[which]);
            }
        }).show();
    }
}
