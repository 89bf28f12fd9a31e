package org.zn.reward;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The app's floating window: a small ball over other apps, shown once the overlay permission is
 * granted; a tap brings the app to the front.
 */
public class FloatWindowService extends Service {
    private ImageView mFloatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mFloatView == null && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
            mFloatView = new ImageView(this);
            mFloatView.setImageResource(R.mipmap.ic_launcher);
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(open);
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mFloatView, params);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mFloatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mFloatView);
        }
        super.onDestroy();
    }
}
