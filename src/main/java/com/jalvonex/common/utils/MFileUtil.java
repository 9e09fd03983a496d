/*
 * Serializes objects to named files in the app's internal files directory and reads them back by
 * the same name. Failures are swallowed: writes only log, and reads return null. Deletion instead
 * takes a full path.
 */
package com.jalvonex.common.utils;

import com.jalvonex.common.data.MGlobalContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象存取(应用内部文件)与文件删除
 */
public class MFileUtil {

    public static void saveObject(Serializable object, String name) {
        // Writing replaces any earlier file of that name, and try-with-resources closes the stream
        // even when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            APPLOG.loge("saveObject " + name + ": " + e);
        }
    }

    /**
     * @return 保存的对象, 没有时为null
     */
    public static Object readObject(String name) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
            return in.readObject();
        } catch (Exception e) {
            // A missing file, a corrupt stream and an unknown class all come back as null, just as
            // if nothing had been saved.
            return null;
        }
    }

    public static void deleteFile(String path) {
        // The result of delete is ignored, so a missing file raises no error.
        new File(path).delete();
    }

    private static File file(String name) {
        return new File(MGlobalContext.getContext().getFilesDir(), name);
    }
}
