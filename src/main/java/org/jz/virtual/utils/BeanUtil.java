package org.jz.virtual.utils;

import org.jz.virtual.SpaceApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import logging.ExceptionLogger;

/**
 * A key to Serializable object store, one file a key in the app's files, so that it lasts across
 * restarts.
 */
public class BeanUtil {
    private static final BeanUtil INSTANCE = new BeanUtil();

    public static BeanUtil getInstance() {
        return INSTANCE;
    }

    private File fileOf(String key) {
        File dir = new File(SpaceApp.getInstance().getFilesDir(), "beans");
        // mkdirs runs on every call and does nothing once the directory exists.
        dir.mkdirs();
        // The key becomes the file name, so it must be a valid single file name.
        return new File(dir, key);
    }

    /**
     * Synchronized with saveBean, so within this process a read never sees a half-written file.
     */
    public synchronized Object getBean(String key) {
        File file = fileOf(key);
        // A missing file and an unreadable file both give null.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    public synchronized void saveBean(Object bean, String key) {
        File file = fileOf(key);
        if (bean == null) {
            // Saving null removes the key.
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(bean);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
