/*
 * Screen for adding apps, with two tabs named hot and system, each backed by its own fragment in
 * one shared container. onCreate binds the views and then opens the hot tab. Each tab click goes
 * through bindHomeFragment, which restyles the tabs, swaps the visible fragment, records it as
 * current and logs a statistics event.
 */
package org.zn.reward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zn.reward.R;
import org.zn.reward.fragment.HotAppFragment;
import org.zn.reward.fragment.SystemAppFragment;
import org.zn.reward.utils.Statistics;

public class AddAppActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView tabHot;
    private TextView tabSystem;
    private TextView title;
    private View mLine;

    private final static int TYPE_HOT=1;
    private final static int TYPE_SYSTEM=2;
    /**
     * Starts at 0, which matches neither tab type, so the first bindHomeFragment call always
     * proceeds; after that it stops re-binding the tab already shown.
     */
    private int currentType;
    private HotAppFragment hotAppFragment;
    private SystemAppFragment systemAppFragment;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.add_app_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initFragment();
    }

    @Override
    public void initView() {
        canSlipFinish = true;
        mBack = findViewById(R.id.app_bar_title_parent);
        tabHot = findViewById(R.id.hot_apps);
        tabSystem = findViewById(R.id.system_apps);
        title = findViewById(R.id.app_bar_title);
        mLine=findViewById(R.id.line);
        mLine.setVisibility(View.GONE);
        title.setText(R.string.add_app);
        mBack.setOnClickListener(this);
        tabHot.setOnClickListener(this);
        tabSystem.setOnClickListener(this);
    }

    private void initFragment() {
        bindHomeFragment(TYPE_HOT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_title_parent:
                finish();
                break;
            case R.id.hot_apps:
                bindHomeFragment(TYPE_HOT);
                break;
            case R.id.system_apps:
                bindHomeFragment(TYPE_SYSTEM);
                break;
        }
    }
    /**
     * Tapping the selected tab again returns at once, so the fragment is not re-added and the
     * event is not logged twice. Any type other than the two constants falls to default and leaves
     * everything, including currentType, unchanged.
     */
    public void bindHomeFragment(int type) {
        if(type==currentType){
            return;
        }
        switch (type) {
            case TYPE_HOT:
                tabHot.setTextColor(getResources().getColor(R.color.white));
                tabSystem.setTextColor(getResources().getColor(R.color.add_app_tab_select_color));
                tabHot.setActivated(true);
                tabSystem.setActivated(false);
                // The other tab's fragment is hidden before this one is added or shown, so only
                // one is visible in the container.
                hideFragment(systemAppFragment);
                // Each fragment is created and added only on its first selection; later selections
                // just show it again, so its state survives tab switches.
                if (hotAppFragment == null) {
                    hotAppFragment = HotAppFragment.newInstance();
                    addFragment(R.id.content_root,hotAppFragment);
                } else {
                    showFragment(hotAppFragment);
                }
                // baseFragment, held by BaseActivity, now points at the fragment that is visible.
                baseFragment = hotAppFragment;
                currentType=type;
                Statistics.onEvent(this,"apppage_hotitem_tab_show");
                break;
            case TYPE_SYSTEM:
                tabSystem.setTextColor(getResources().getColor(R.color.white));
                tabHot.setTextColor(getResources().getColor(R.color.add_app_tab_select_color));
                tabHot.setActivated(false);
                tabSystem.setActivated(true);
                // Example: with hot showing, tapping system hides the hot fragment, creates and
                // adds the system fragment, and sets currentType to 2.
                hideFragment(hotAppFragment);
                if (systemAppFragment == null) {
                    systemAppFragment = SystemAppFragment.newInstance();
                    addFragment(R.id.content_root,systemAppFragment);
                } else {
                    showFragment(systemAppFragment);
                }
                baseFragment = systemAppFragment;
                currentType=type;
                Statistics.onEvent(this,"apppage_nativeapp_tab_show");

                break;
            default:
                break;
        }
    }
}
