package org.zn.reward.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture intents for the avatar: gallery (request 201), camera (202) into the external cache's
 * output.png, and the crop whose result lands at mCutUri.
 */
public class CameraUtil {
    /**
     * Shared and static: each crop overwrites it, so only the latest crop's output is known.
     */
    public static Uri mCutUri;

    public static void openPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Results come back to the caller's onActivityResult with this request code; the camera
        // uses 202.
        activity.startActivityForResult(intent, 201);
    }

    public static void openPic(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to output.png in the external cache. Pass that folder
        // and name to CutForCamera to crop it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.getExternalCacheDir(), "output.png")));
        activity.startActivityForResult(intent, 202);
    }

    public static Intent CutForPhoto(Activity activity, Uri uri) {
        return crop(activity, uri);
    }

    public static Intent CutForCamera(Activity activity, String dir, String fileName) {
        return crop(activity, Uri.fromFile(new File(dir, fileName)));
    }

    private static Intent crop(Activity activity, Uri source) {
        // Every crop writes to the same cut.png, replacing the previous one.
        mCutUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "cut.png"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Square crop scaled to 300x300 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // The result is written to mCutUri rather than returned as data in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        return intent;
    }
}
