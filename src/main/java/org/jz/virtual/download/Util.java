/*
 * Maps device storage volumes to internal, external and OTG mount points, rewrites raw save paths
 * into display form, and provides file-name helpers. The mount-point lookups read the device's
 * volume list through StorageManager. They pick an entry according to the sdcard-type and swap
 * properties fetched via OSSuporter, then normalise it with getAbsolutePath. translateDownloadPath
 * calls both mount-point lookups, so every call queries the volume list and properties again, and
 * nothing is cached. getFileExtension and getFileName work on plain strings and touch no storage
 * state.
 */
package org.jz.virtual.download;

import android.content.Context;
import android.text.TextUtils;

import com.jzsdk.R;

import java.io.File;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.support.OSSuporter;

public class Util
{
  private static final String TAG = "FileManager_Util";
  /**
   * Exact string that a volume-list entry must equal to count as the OTG mount point; no prefix or
   * trailing-slash matching is done.
   */
  private static final String OTG_STORAGE_MOUNT_POINT = "/storage/usbotg";
  private static android.os.storage.StorageManager mStorageManager = null;

  /**
   * Sentinel put in place of a missing mount point so startsWith is never called with null, which
   * would throw.
   */
  private static final String INVALID = "invalid";

  // 将实际路径转换为另存为对话框中显示的路径，即将路径中的远程盘符替换为本地盘符
  public static String translateDownloadPath(Context context, String savePath)
  {
    // Null or empty input returns an empty string rather than null.
    if (TextUtils.isEmpty(savePath))
      return "";
    String internalSDCardMountPoint = getInternalSDCardMountPoint();
    if (internalSDCardMountPoint == null)
      internalSDCardMountPoint = INVALID;

    String externalSDCardMountPoint = getExternalSDCardMountPoint();
    if (externalSDCardMountPoint == null)
      externalSDCardMountPoint = INVALID;

    // Internal is tested first, so if one mount point were a prefix of the other, the internal
    // label would win. Example: internal mount /storage/emulated/0 and savePath
    // /storage/emulated/0/Download give the storage_root string, a slash, the storage_internall
    // string, then /Download.
    if (savePath
        .startsWith(internalSDCardMountPoint)) {
      savePath = context.getString(R.string.storage_root)
          + "/"
          + context.getString(R.string.storage_internall)
          + savePath
              .substring(internalSDCardMountPoint.length());
    } else if (savePath
        .startsWith(externalSDCardMountPoint)) {
      savePath = context.getString(R.string.storage_root)
          + "/"
          + context.getString(R.string.storage_external)
          + savePath
              .substring(externalSDCardMountPoint.length());
    }
    // Paths under neither mount point come back unchanged.
    return savePath;
  }

  public static String getInternalSDCardMountPoint()
  {
    String resultPath = null;
    // Get the paths of external and internal SDCARD that device
    // supports.
    SDCardSupportType type = getSDCardSupportType();
    // EXTERNAL-only devices report no internal card; INTERNAL and BOTH fall through to the
    // volume-list lookup.
    switch (type) {
      case EXTERNAL:
        // only support external sd card
        return null;
      default:
        StorageManager storageManager = StorageManager
            .getInstance(SpaceApp.getInstance()
            .getApplicationContext());
        String[] volList = storageManager.getVolumeList();
        if ((volList == null) || (volList.length < 1)) {
          Log.e(TAG, "getInternalSDCardMountPoint: storage vol list is invalid");
          return resultPath;
        }

        String internalSDCardPath = null;
        if (SDCardSupportType.INTERNAL == type) {
          internalSDCardPath = volList[0];
        } else if (SDCardSupportType.BOTH == type) {
          int mountedCnt =
              Util.getMountedStorgeCount();
          boolean isOTGprepared =
              Util.isOTGStorageMounted();

			// Example: three mounted volumes with OTG mounted give 3 - 1 = 2, so the second entry
			// is taken; one mounted volume without OTG gives 1, so the first entry is kept.
			if (Util.isSDCardSwaped()) {
				// with swapped cards and at least two mounted non-OTG volumes,
				// the internal card is the second volume
				internalSDCardPath = ((mountedCnt
						- (isOTGprepared ? 1 : 0)) >= 2) ? volList[1]
						: volList[0];
			} else {
				internalSDCardPath = volList[0];
			}
        }else {
          internalSDCardPath = volList[0];
        }

        resultPath = getAbsolutePath(internalSDCardPath);
        break;
    }

    return resultPath;
  }

  public static String getExternalSDCardMountPoint()
  {
    String resultPath = null;
    // Get the paths of external and internal SDCARD that device
    // supports.
    SDCardSupportType type = getSDCardSupportType();
    // Mirror of getInternalSDCardMountPoint: INTERNAL-only returns null, and in BOTH mode the
    // index choice is reversed, so with the same counts the two methods pick different entries.
    switch (type) {
      case INTERNAL:
        // only support internal sd card
        return null;
      default:
        StorageManager storageManager = StorageManager
            .getInstance(SpaceApp.getInstance()
            .getApplicationContext());
        String[] volList = storageManager.getVolumeList();
        if ((volList == null) || (volList.length < 1)) {
          Log.e(TAG,
              "getExternalSDCardMountPoint: storage vol list is invalid or not support external");
          return resultPath;
        }

        String externalSDCardPath = null;
        if (SDCardSupportType.EXTERNAL == type) {
          externalSDCardPath = volList[0];
        } else if (SDCardSupportType.BOTH == type) {
          int mountedCnt =
              Util.getMountedStorgeCount();
          boolean isOTGprepared =
              Util.isOTGStorageMounted();
          // Unswapped BOTH devices take the second entry here, while the internal lookup takes the
          // first.
          if (Util.isSDCardSwaped()) {
            // with swapped cards and at least two mounted non-OTG volumes,
            // the external card is the first volume
            externalSDCardPath = ((mountedCnt
                - (isOTGprepared ? 1 : 0)) >= 2) ? volList[0]
                : volList[1];
          } else {
            externalSDCardPath = volList[1];
          }
        } else {
          externalSDCardPath = volList[0];
        }

        resultPath = getAbsolutePath(externalSDCardPath);
        break;
    }

    return resultPath;
  }

  public static SDCardSupportType getSDCardSupportType()
  {
    // Judge whether the device supports internal or external sdcard.
    SDCardSupportType type = SDCardSupportType.BOTH;
    // Only the exact values internal and external select a single-card type; any other returned
    // value yields BOTH.
    String sdCardSupport = OSSuporter.getProperties(
        "ro.gn.sdcard.type", "internal");
    if (sdCardSupport.equals("internal")) {
      type = SDCardSupportType.INTERNAL;
    } else if (sdCardSupport.equals("external")) {
      type = SDCardSupportType.EXTERNAL;
    }
    return type;
  }

  /**
   * Null input is logged and returns null; otherwise java.io.File resolves a relative path against
   * the process working directory and leaves an absolute one as it is.
   */
  public static final String getAbsolutePath(String path)
  {
    String retPath = null;
    if (null == path) {
      Log.e(TAG, "getAbsolutePath: invalid param");
      return retPath;
    }

    File file = new File(path);
    retPath = file.getAbsolutePath();

    return retPath;
  }

  public static boolean isSDCardSwaped()
  {
    String prop = OSSuporter.getProperties(
        "ro.gn.gn2sdcardswap", "yes");
    // True only for the exact string yes.
    if (prop.equals("yes")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Counts volume-list entries whose state string equals mounted; a null state or any other state
   * is skipped, and a null list yields 0. The count feeds the swap decisions above, where a
   * mounted OTG volume is subtracted from it.
   */
  public static int getMountedStorgeCount()
  {
    int mountedCnt = 0;
    StorageManager storageManager = StorageManager
        .getInstance(SpaceApp.getInstance()
        .getApplicationContext());
    String[] volList = storageManager.getVolumeList();
    if (volList == null) {
      Log.e(TAG,
          "getMountedStorgeCount: storage vol list is invalid null");
      return 0;
    }

    for (String volId : volList) {
      String mountStatus = StorageManager
          .getInstance(SpaceApp.getInstance()
          .getApplicationContext())
          .getVolumeState(volId);
      if (mountStatus != null) {
        if ("mounted".equals(mountStatus)) {
          mountedCnt++;
          continue;
        }
      }
    }

    return mountedCnt;
  }

  public static boolean isOTGStorageMounted()
  {
    boolean res = false;
    String sMountPoint = getOTGStorageMountPoint();
    if (sMountPoint == null) {
      Log.e(TAG, "isOTGStorageMounted: get mount point error!");
      return res;
    }

    String volStatus = StorageManager
        .getInstance(SpaceApp.getInstance()
        .getApplicationContext())
        .getVolumeState(sMountPoint);
    if (volStatus == null) {
      Log.e(TAG,
          "isOTGStorageMounted : get volume state error, sMountPoint = "
              + sMountPoint);
      return res;
    }

    // A null mount point or a null state returns false, as does any state other than mounted.
    res = "mounted".equals(volStatus) ? true : false;
    return res;
  }

  public static String getOTGStorageMountPoint()
  {
    String sRes = null;
    StorageManager storageManager = StorageManager
        .getInstance(SpaceApp.getInstance()
        .getApplicationContext());
    String[] volList = storageManager.getVolumeList();
    if ((volList == null) || (volList.length < 1)) {
      Log.e(TAG,
          "getOTGStorageMountPoint: storage vol list is invalid or not support OTG");
      return sRes;
    }

    // The first exact match wins; null entries are skipped, and no match leaves the result null.
    for (String vol : volList) {
      if ((vol != null) && vol.equals(OTG_STORAGE_MOUNT_POINT)) {
        sRes = vol;
        break;
      }
    }

    if (sRes != null) {
      sRes = getAbsolutePath(sRes);
    }

    Log.d("shen", "getOTGStorageMountPoint: sRes = " + sRes);
    return sRes;
  }

  public static String getFileExtension(String name)
  {
    // Example: photo.JPG gives jpg; file. and noext give null; .bashrc gives bashrc, since a
    // leading dot still counts. Lower-casing uses the default locale.
    int index = name.lastIndexOf('.');

    // the '.' must exist and should not be the last character
    // of the file name.
    if (index < 0 || index >= (name.length() - 1)) {
      return null;
    }

    return name.substring(index + 1).toLowerCase();
  }

  public static String getFileName(String name)
  {
    String fileName = null;

    // find first point of extension name from the end of name
    int index = name.lastIndexOf('.');
    // Example: a.b.txt gives a.b, name gives name, and .txt gives null because its dot is at index
    // 0.
    if (index > 0) {
      fileName = name.substring(0, index);
    } else if (-1 != index) {
      fileName = null; // filename is empty, not extension .XXX
    } else {
      fileName = name;
    }

    return fileName;
  }

  public enum SDCardSupportType
  {
    BOTH, INTERNAL, EXTERNAL;
  }
}
