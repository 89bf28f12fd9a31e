/*
 * Shows either the score page or the gold page for the user passed in the intent. initView binds
 * the views and the adapter, then initData reads the UcenterBean and the ENTRYTYPE extras and
 * fills the title and labels with that type's string resources. Without a user bean no text is
 * set, so the layout's own texts stay. The texts shown are fixed resources, not figures taken from
 * the bean.
 */
package org.zn.reward.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.zn.reward.R;
import org.zn.reward.adapter.UcenterScoreAdapter;
import org.zn.reward.bean.UcenterBean;

public class RewardActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller puts a Serializable UcenterBean.
     */
    public static final String KEY_USER_INFO = "key_user_info";

    private LinearLayout mBack;
    private Context context;
    private TextView mTitle;
    private ListView ucenterScoreListview;
    /**
     * Intent extra key under which the caller puts an ENTRYTYPE value.
     */
    public static final String ENTRY_TYPE = "entryType";

    /**
     * Chooses which set of string resources initData shows.
     */
    public enum ENTRYTYPE {
        SCORE, GOLD
    }

    private ENTRYTYPE mType;
    private UcenterScoreAdapter ucenterScoreAdapter;
    private UcenterBean mUcenterBean;
    private Bundle mBundle;

    private TextView incomeTitle;
    private TextView incomeValue;

    private TextView remainTitle;
    private TextView remainValue;

    private TextView rewardDes;
    private TextView description;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ucenter_score_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        context = this;
        canSlipFinish = true;
        ucenterScoreListview = (ListView) findViewById(R.id.ucenter_score_listview);
        mTitle = (TextView) findViewById(R.id.app_bar_title);
        mBack = (LinearLayout) findViewById(R.id.app_bar_title_parent);

        rewardDes = (TextView) findViewById(R.id.user_score_value);

        incomeTitle = (TextView) findViewById(R.id.reward_income_title);
        incomeValue = (TextView) findViewById(R.id.reward_income_value);

        remainTitle = (TextView) findViewById(R.id.reward_remain_title);
        remainValue = (TextView) findViewById(R.id.reward_remain_value);

        description = (TextView) findViewById(R.id.user_score_value);


        // The adapter is built from the context alone; no data list is passed here.
        ucenterScoreAdapter = new UcenterScoreAdapter(this);
        ucenterScoreListview.setAdapter(ucenterScoreAdapter);
        mBack.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_bar_title_parent:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void initData() {
        mUcenterBean = (UcenterBean) getIntent().getSerializableExtra(KEY_USER_INFO);
        // Without the user bean the type is not read and every text keeps its layout value.
        if (mUcenterBean != null) {
            mType = (ENTRYTYPE) getIntent().getSerializableExtra(ENTRY_TYPE);
            // Any value other than SCORE, including a missing extra that casts to null, takes the
            // gold branch.
            if (mType == ENTRYTYPE.SCORE) {
                mTitle.setText(this.getText(R.string.ucenter_score_title));
                rewardDes.setText(this.getText(R.string.ucenter_score_des));

                incomeTitle.setText(this.getText(R.string.score_income_title));
                // The value fields get fixed resource strings, not numbers read from mUcenterBean.
                incomeValue.setText(this.getText(R.string.score_income_value));

                remainTitle.setText(this.getText(R.string.score_remain_title));
                remainValue.setText(this.getText(R.string.score_remain_value));

                description.setText(this.getText(R.string.ucenter_score_des));
            } else {
                mTitle.setText(this.getText(R.string.ucenter_gold_title));
                rewardDes.setText(this.getText(R.string.ucenter_gold_des));

                incomeTitle.setText(this.getText(R.string.gold_income_title));
                incomeValue.setText(this.getText(R.string.gold_income_value));

                remainTitle.setText(this.getText(R.string.gold_remain_title));
                remainValue.setText(this.getText(R.string.gold_remain_value));

                description.setText(this.getText(R.string.ucenter_gold_des));
            }
        }
    }
}
