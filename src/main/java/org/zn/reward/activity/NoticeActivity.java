/*
 * Lists notices, first from the local NoticeBeanDBManager table and again after the network
 * request returns. onCreate builds the views, shows the wheel, loads the stored rows (which hides
 * the wheel when any exist) and then sends the request. Tapping a notice that has a detail URL
 * opens WebViewActivity and stores the notice as read. Leaving by back or by the title area saves
 * two preference flags: that the notice state changed, and whether any listed notice is still
 * unread.
 */
package org.zn.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.SpaceApp;
import org.zn.reward.R;
import org.zn.reward.adapter.NoticeAdapter;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.PreferanceUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.views.ProgressWheel;

public class NoticeActivity extends BaseActivity {
    private TextView mTitle;
    private LinearLayout mBack;
    private NoticeAdapter listAdapter;
    /**
     * Shared with the adapter; initDB clears and refills this same instance.
     */
    private List<NoticeBean> list = new ArrayList<>();
    protected ProgressWheel loadingView;
    private LinearLayout noContentView;
    private LinearLayout noNetView;
    private ListView noticeListview;

    private Activity activity;

    /**
     * Request code for opening a notice; onActivityResult refreshes the list when it comes back.
     */
    public static final int REQUEST_CODE_READ = 300;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.notice_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The wheel is shown before initDB, so it stays up only when the table has no rows.
        showLoadingView();
        initDB();
        initData();
    }


    @Override
    public void initView() {
        activity = this;
        canSlipFinish = true;
        loadingView = (ProgressWheel) findViewById(R.id.progress_wheel);
        noContentView = (LinearLayout)findViewById(R.id.no_content_layout);
        noNetView = (LinearLayout)findViewById(R.id.no_net_layout);

        noticeListview = (ListView) findViewById(R.id.notice_listview);
        mTitle = (TextView) findViewById(R.id.app_bar_title);
        mTitle.setText(this.getText(R.string.notice_title));
        mBack = (LinearLayout) findViewById(R.id.app_bar_title_parent);

        listAdapter = new NoticeAdapter(this,list);
        noticeListview.setAdapter(listAdapter);
        noticeListview.setOnItemClickListener(onItemClickListener);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are written before finishing so they reflect the current list.
                setNoticeStateResult();
                finish();
            }
        });
    }

    private void initDB(){
        // A null filter is passed, and the result replaces the list only when it is non-empty; an
        // empty table leaves the current rows and the wheel as they are.
        List<NoticeBean> noticeBeanList =  NoticeBeanDBManager.getInstance().selectByFilter(null);

        if(noticeBeanList!=null && noticeBeanList.size()>0){
            list.clear();
            list.addAll(noticeBeanList);
            listAdapter.notifyDataSetChanged();
            dismissLoadingView();
        }
    }

    private void initData(){
        NetInterfaceManager_reward.getInstance().requestNotice(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleNoticeList((List<NoticeBean>) response);
            }

            public void handleNoticeList(List<NoticeBean> noticeBeanList){
                // The wheel is hidden on any response; a null or empty response leaves the list
                // unchanged.
                dismissLoadingView();

                if(noticeBeanList!=null && noticeBeanList.size() > 0) {
                    // The request has stored the server rows, read flags kept: show the table.
                    initDB();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                  // An error shows the no-network view only when the table supplied nothing to
                  // show.
                  if(list.size() == 0) {
                      dismissLoadingView();
                      showNoNetView();
                  }
            }
        });
    }

     AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // The position indexes list directly, which is the adapter's data.
             NoticeBean bean = list.get(position);

             // Rows without a detail URL are neither opened nor marked read, but the click event
             // is still recorded below.
             if(bean!=null && !TextUtils.isEmpty(bean.getDetailUrl())){
                 Intent intent = new Intent(SpaceApp.getInstance(), WebViewActivity.class);
                 intent.putExtra("title_key", getResources().getString(R.string.notice_detail_title));
                 intent.setData(Uri.parse(bean.getDetailUrl()));

                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 activity.startActivityForResult(intent, REQUEST_CODE_READ);
                 // The read flag is set on the in-memory bean and saved to the table; the list is
                 // redrawn only when onActivityResult runs.
                 bean.setRead(1);
                 NoticeBeanDBManager.getInstance().update(bean);
             }

             Statistics.onEvent(NoticeActivity.this, "notifypage_item_click");
         }
     };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_READ){
            listAdapter.notifyDataSetChanged();
        }
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showNoContentView(){
        if(noContentView!=null){
            noContentView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoContentView(){
        if(noContentView!=null && noContentView.getVisibility() == View.VISIBLE){
            noContentView.setVisibility(View.GONE);
        }
    }

    public void showNoNetView(){
        if(noNetView!=null){
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissNoNetView(){
        if(noNetView!=null && noNetView.getVisibility() == View.VISIBLE ){
            noNetView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        setNoticeStateResult();
        super.onBackPressed();
    }

    private void setNoticeStateResult(){
        // Scans the in-memory list; an empty list leaves this false.
        boolean hasUnReadNotice = false;

        for(NoticeBean tempBean:list){
            if(tempBean.isRead() == 0){
                hasUnReadNotice = true;
                break;
            }
        }

        // Set to true each time, whatever the read states are.
        PreferanceUtil.saveNoRecoveryBoolean("notice_state_change", true);
        PreferanceUtil.saveNoRecoveryBoolean("not_all_notice_readed", hasUnReadNotice);
    }
}
