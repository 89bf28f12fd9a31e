/*
 * Settings screen whose rows share one click listener: clearing the cache directory, opening the
 * feedback page, running a manual upgrade check, going back, and logging out. onCreate initialises
 * the feedback SDK before initView wires the views, so feedback is set up before any row can be
 * clicked. Logout reads the stored account bean and sends a logout request only when both an open
 * id and an access token are present. Success overwrites the stored bean with an empty one and
 * closes the screen; failure only shows a message.
 */
package org.zn.reward.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.jz.virtual.ly.FileUtils;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.upgrade.UpgradeManager;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;

public class SettingActivity extends BaseActivity {
  
 
  /**
   * Holds this Activity so the anonymous listener and the Volley callbacks can pass the Activity
   * itself rather than their own inner-class instance.
   */
  private Activity activity;

  private View cleanCache, feedback, upgrade, quit;
  private TextView setting_upgrade_sub;
  private LinearLayout back;
  private TextView titleBar;
  private View.OnClickListener onClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Every clickable view on the screen shares this listener, so the view id picks the action;
      // any other id does nothing.
      switch (v.getId()) {
        case R.id.setting_clean_cache:
          // Deletes the app's cache directory, then always shows the success toast and logs the
          // statistics event.
          FileUtils.getInstance().DeleteFile(getCacheDir());
          ToastN.showNormalToast(getBaseContext(), R.string.setting_clean_cache_success);
          Statistics.onEvent(getBaseContext(), "settings_wipe_cache");
          break;
        case R.id.setting_feedback:
          FeedbackAPI.openFeedbackActivity();
          Statistics.onEvent(getBaseContext(), "settings_feedback");
          break;
        case R.id.setting_upgrade:
          UpgradeManager.getInstance().startUpgradeManual(activity);
          Statistics.onEvent(getBaseContext(), "settings_check_update");
          break;
        // The title bar's parent layout acts as the back button and just closes the screen.
        case R.id.app_bar_title_parent:
        	finish();
        	break;
        case R.id.setting_quit:
          logout();
          break;
      }
    }
  };
  
  @Override
  protected void initImmersionBar() {
  	super.initImmersionBar();
  	mImmersionBar.statusBarDarkFont(true,0.2f).init();
  }

  @Override
  protected int setLayoutId() {
  	return R.layout.setting_layout;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	FeedbackAPI.init(BaseApplicationLike.getInstance(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    initView();
  }
  

  @Override
  public void initView() {
  	activity = this;
  	canSlipFinish =true;
  	
    cleanCache = findViewById(R.id.setting_clean_cache);
    feedback = findViewById(R.id.setting_feedback);
    upgrade = findViewById(R.id.setting_upgrade);
    quit = findViewById(R.id.setting_quit);
    setting_upgrade_sub = (TextView) findViewById(R.id.setting_upgrade_sub);

    back = (LinearLayout) findViewById(R.id.app_bar_title_parent);
    titleBar = (TextView) findViewById(R.id.app_bar_title);
    titleBar.setText(R.string.setting_title);
    // The version label is the PlatformUtils value with ".1" appended, so a value of "3.2" is
    // shown as "3.2.1".
    setting_upgrade_sub.setText(PlatformUtils.getBrowserVersion()+".1");
    back.setOnClickListener(onClickListener);

    cleanCache.setOnClickListener(onClickListener);
    feedback.setOnClickListener(onClickListener);
    upgrade.setOnClickListener(onClickListener);
    quit.setOnClickListener(onClickListener);

  }


 
  /**
   * 退出当前账号，清空本地记录的ucenterbean对象
   */
  private void logout() {
    // The loading dialog opens first, so every exit path must dismiss it: the early return below
    // and both request callbacks.
    showLoadingDialog();
    UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
    // With no stored bean, or with either credential empty, no request is sent and the dialog
    // closes without any message.
    if (ucenterBean == null || TextUtils.isEmpty(ucenterBean.getOpenId()) || TextUtils.isEmpty(ucenterBean.getAccessToken())) {
      dismissLoadingDialog();
      return;
    }
    NetInterfaceManager_reward.getInstance().requestLogout(new com.android.volley.Response.Listener<UcenterBean>() {

      @Override
      public void onResponse(UcenterBean ucenterBean) {
        handleLogoutSuccess(ucenterBean);

      }

      public void handleLogoutSuccess(UcenterBean ucenterBean) {
        dismissLoadingDialog();
        makeTextShort(activity, R.string.logout_success);
        // Overwrites the stored account under the same key with a new UcenterBean instead of
        // deleting the entry.
        BeanUtil.getInstance().saveBean(new UcenterBean(), "UcenterBean_Data");
        finish();
      }

    }, new com.android.volley.Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError volleyError) {
        dismissLoadingDialog();
        // On failure the stored account is left untouched, so the user can try logging out again.
        makeTextShort(activity, R.string.logout_fail);

      }
    }, ucenterBean.getOpenId(), ucenterBean.getAccessToken());
  }
}
