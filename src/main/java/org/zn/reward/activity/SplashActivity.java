/*
 * Full-screen startup screen that shows either a first-run guide or an ad fragment. Meanwhile it
 * posts background work to the thread pool: initialising MainSDK, requesting banner ads and star
 * icons, adjusting unfinished downloads to the current network, and rebuilding the local app
 * table. onCreate posts these tasks in a fixed order, but they only run once the pool picks them
 * up. Because they run alongside the fragment transaction, none of their results is awaited here.
 * The Back key is consumed, so the splash leaves only through its fragments.
 */
package org.zn.reward.activity;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.main.ads.MainSDK;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.bean.AppBitmap;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.download.DownloadConstants;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.BytesBitmap;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.R;
import org.zn.reward.adapter.utils.IconUtil;
import org.zn.reward.db.LocalAppDBManager;
import org.zn.reward.fragment.ADFragment;
import org.zn.reward.fragment.BaseFragment;
import org.zn.reward.fragment.GuideFragment;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.Statistics;

import logging.ExceptionLogger;

public class SplashActivity extends FragmentActivity {

  private FragmentManager fragmentManager;
  private BaseFragment baseFragment;
  /**
   * Preference key for the first-run flag; it stays true until the guide has been chosen once.
   */
  public final static String APP_FIRST_START = "app_first_start";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The full-screen flag is set before setContentView so the layout is laid out without a status
    // bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    this.setContentView(R.layout.activity_splash);
    Log.v("HomeFragment", "SplashActivity onCreate");
    initZKSdk();
    initFragment();
    handlerRequest();
    pauseDownloadWorkInMobileNet();
   refreshLocalApp();
  }

  /**
   * 检测当前网络状态，移动网络下暂停未完成的下载任务，WiFi下恢复因WiFi原因暂停的任务
   */
  private void pauseDownloadWorkInMobileNet() {
      Log.v("HomeFragment", "SplashActivity onCreate pauseDownloadWorkInMobileNet1");
    //在子线程中检查网络状态

    ThreadPoolUtil.post(new Runnable() {
      @Override
      public void run() {
          Log.v("HomeFragment", "SplashActivity onCreate pauseDownloadWorkInMobileNet2");
        // Runs on a pool thread, so the network check and the download calls stay off the UI
        // thread.
        ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();

        // A null active network means no connection, so downloads are neither paused nor resumed.
        if (networkInfo == null) {
            Log.v("HomeFragment", "SplashActivity onCreate pauseDownloadWorkInMobileNet3");
          return;
        } else {
          Log.v("HomeFragment", "SplashActivity onCreate pauseDownloadWorkInMobileNet4");
          // The type is read once, so every task is handled under the same network type; a type
          // that is neither mobile nor WiFi leaves all tasks as they are.
          int type = networkInfo.getType();
          List<DownloadInfo> uncompletedList = DownloadMgr.getInstance().getUncompletedList();
          if (uncompletedList == null || uncompletedList.size() == 0) {
              Log.v("HomeFragment", "SplashActivity onCreate pauseDownloadWorkInMobileNet5");
            return;
          }
          for (DownloadInfo downloadInfo : uncompletedList) {

            // On mobile data every uncompleted task is paused with reason PAUSE_NETWORK; a user
            // pause (PAUSE_USER) keeps its reason, as NetworkReceiver does.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                Log.v("HomeFragment", "SplashActivity TYPE_MOBILE pasueDownloadTasy" + uncompletedList.size());
              DownloadMgr.getInstance().pauseTask(downloadInfo.getDownId(), downloadInfo.getReason() == DownloadConstants.PAUSE_USER ? DownloadConstants.PAUSE_USER : DownloadConstants.PAUSE_NETWORK);

            } else if (type == ConnectivityManager.TYPE_WIFI) {
                Log.v("HomeFragment", "SplashActivity TYPE_WIFI start" + uncompletedList.size());

              int reason = downloadInfo.getReason();
                Log.v("HomeFragment", "TYPE_WIFI start reason" + reason);

              // On WiFi tasks paused for the network or at quit (on mobile or on WiFi) are
              // restarted; tasks the user paused stay paused.
              if (reason == DownloadConstants.PAUSE_NETWORK || reason == DownloadConstants.PAUSE_CANCLE_NETWORK || reason == DownloadConstants.PAUSE_CANCLE_WIFI) {
                  Log.v("HomeFragment", "TYPE_WIFI start reason PAUSE_CANCLE_WIFI 20004");
                DownloadMgr.getInstance().startTask(downloadInfo.getDownId());
              }
            }
          }
        }
      }
    });
  }



  private void initZKSdk() {
    ThreadPoolUtil.post(new Runnable() {
      @Override
      public void run() {
        // The init result is only logged; nothing here waits for or depends on it.
        android.util.Log.d("SplashADPage", "init---zk sdk = " + MainSDK.init(getApplication()));

      }
    });

  }

  private void handlerRequest() {
    ThreadPoolUtil.post(new Runnable() {

      @Override
      public void run() {
        // 请求Banner广告
        NetInterfaceManager_reward.getInstance().requestBannerAD(null);
        // 请求明星图标
        NetInterfaceManager_reward.getInstance().requestStarIcon();
      }
    });
  }

  private void initFragment() {
    // Defaults to true when the key is absent, so a fresh install gets the guide. The flag is set
    // to false at once, so later starts get the ad fragment.
    boolean isFirst = PreferanceUtil.getNoRecoveryBoolean(APP_FIRST_START, true);
    if (isFirst) {
      baseFragment = new GuideFragment();
      PreferanceUtil.saveNoRecoveryBoolean(APP_FIRST_START, false);
    } else {
      baseFragment = new ADFragment();
    }
    bindFragment(baseFragment);
  }

  protected void bindFragment(BaseFragment baseFragment) {
    fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.content_root, baseFragment);
    // commitAllowingStateLoss lets the replace go through even after the state has been saved; in
    // that case the change can be lost if the activity is recreated.
    fragmentTransaction.commitAllowingStateLoss();
  }



  /**
   * 手动刷新本地app
   */
  private void refreshLocalApp() {
    ThreadPoolUtil.post(new Runnable() {

      @Override
      public void run() {
        AppManager appM = new AppManager();
        // A local constant set to true, so the getThirdApp branch is the one that runs.
        boolean SHOW_ALL_APP = true;
        List<PackageInfo> list = SHOW_ALL_APP ? appM.getThirdApp(SplashActivity.this) : appM.getAllApp(SplashActivity.this);
        List<AppInfo> mAppList = appM.convertPackageInfoToAppData(SplashActivity.this, list, true);
        List<AppInfo> convertList = new ArrayList<AppInfo>();
        // Each installed app is copied into a new AppInfo with fixed values: fastOpen true, grade
        // 0, isOnline 1 and loadType 0. The package name is reused as the intro text.
        for (AppInfo appInfo : mAppList) {
          AppInfo info = new AppInfo();
          info.packageName = appInfo.packageName;
          info.fastOpen = true;
          info.path = appInfo.path;

          // If decoding or formatting the icon throws, the error is logged and info.icon stays
          // unset, but the app is still added to the list.
          try {
            Bitmap bitmap = BytesBitmap.getBitmap(appInfo.icon.getBitmapBytes());
            info.icon = new AppBitmap(BytesBitmap.getBytes(IconUtil.formatIconBitmap(bitmap)));
          } catch (Exception e) {
            ExceptionLogger.log(e);
          }

          info.name = appInfo.name;
          info.intro = appInfo.packageName;
          info.cloneCount = appInfo.cloneCount;
          info.grade = 0;
          info.isOnline = 1;
          info.loadType = 0;
          info.sourceType = appInfo.sourceType;
          convertList.add(info);
        }
        // The table is cleared and then refilled with the full list, so it is replaced rather than
        // merged with old rows.
        LocalAppDBManager.getInstance().clean();
        LocalAppDBManager.getInstance().insert(convertList);
      }
    });

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true marks these key codes as handled, so the default Back handling does not
    // finish the splash.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.v("HomeFragment", "SplashActivity onResume");
    // Statistics.onResume and onPause are called as a pair so the statistics library can time this
    // screen.
    Statistics.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.v("HomeFragment", "SplashActivity onPause");
    Statistics.onPause(this);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.v("HomeFragment", "SplashActivity onDestroy");
  }

}
