/*
 * Personal-center screen: a marquee of fixed notices, the login or nickname header, score and gold
 * values, and a menu list. initUserInfo is the single refresh point. It runs after view creation,
 * on resume, when the fragment is shown again, and after a successful register result. When logged
 * in, it reads the cached UcenterBean, fills the header, then requests score and gold; a
 * logged-out reply code resets the screen and overwrites the cache. Clicks on the header, values
 * and menu rows either open a page or, when logged out, start the login flow.
 */
package org.zn.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.activity.SettingActivity;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.adapter.UcenterAdapter;
import org.zn.reward.bean.ScoreBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.model.NoticeEntity;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.utils.UserUtil;
import org.zn.reward.views.UPMarqueeView;

/**
 * 个人中心Fragment
 */
public class UserFragment extends BaseFragment {

    private TextView nickName;
    private TextView login;
    private TextView score;
    private TextView gold;
    /**
     * Cached profile stored by BeanUtil under "UcenterBean_Data". It is reread on every
     * initUserInfo and saved back after a score reply.
     */
    private UcenterBean ucenterBean;
    private ImageView headimage;
    private ListView ucenterListview;
    private UcenterAdapter ucenterAdapter;

    /**
     * 登录注册
     */
    public static final int REQUEST_CODE_REGISTER = 10000;
    /**
     * onActivityResult refreshes the header only when both this and REQUEST_CODE_REGISTER match.
     */
    public static final int RESULT_CODE_REGISTER = 30000;
    /**
     * 跳转到设置页面
     */
    public static final int REQUEST_CODE_SETTING = 20000;
    /**
     * Nothing in this class compares a result code against this value.
     */
    public static final int RESULT_CODE_SETTING = 40000;

    public static final int REQUEST_CODE_MAINTAIN = 30000;
    /**
     * Notice texts shown in the marquee; filled once in initData before setView reads them.
     */
    private List<NoticeEntity> data = new ArrayList<>();
    /**
     * One inflated TextView per notice. The whole list is handed to the marquee in setView.
     */
    private List<View> views = new ArrayList<>();
    private Activity activity;
    private UPMarqueeView upMarqueeView;
    private View nickNameLayout;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must bind the widgets first, because setView and initUserInfo write into them.
        // setView needs the notices built by initData.
        initView(view);
        initData();
        setView();
        initUserInfo();
    }

    private void initView(View view) {
        // Captured once here; the click handlers start pages and score or gold screens from this
        // activity.
        activity = getActivity();
        upMarqueeView = (UPMarqueeView) view.findViewById(R.id.notice_layout);
        ucenterListview = (ListView) view.findViewById(R.id.ucenter_listview);
        login = (TextView) view.findViewById(R.id.user_login);
        nickName = (TextView) view.findViewById(R.id.nickname);
        nickNameLayout = view.findViewById(R.id.nickname_layout);
        score = (TextView) view.findViewById(R.id.user_score_value);
        gold = (TextView) view.findViewById(R.id.user_gold_value);
        ucenterAdapter = new UcenterAdapter(getContext());
        ucenterListview.setAdapter(ucenterAdapter);

        login.setOnClickListener(mClickListener);
        score.setOnClickListener(mClickListener);
        gold.setOnClickListener(mClickListener);

        headimage = (ImageView) view.findViewById(R.id.user_icon);
        headimage.setOnClickListener(mClickListener);
        view.findViewById(R.id.user_score_layout).setOnClickListener(mClickListener);
        view.findViewById(R.id.user_score_title).setOnClickListener(mClickListener);
        view.findViewById(R.id.user_gold_layout).setOnClickListener(mClickListener);
        view.findViewById(R.id.user_gold_title).setOnClickListener(mClickListener);
        nickNameLayout.setOnClickListener(mClickListener);
        ucenterListview.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through show and hide is not recreated, so the header is
        // refreshed here instead.
        if (!hidden) {
            initUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the register request with the register result triggers a refresh; other results,
        // such as from settings, are ignored here.
        if (requestCode == REQUEST_CODE_REGISTER
                && resultCode == RESULT_CODE_REGISTER) {
            initUserInfo();
        }
    }

    private void initData() {
        ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        data = new ArrayList<>();
        // Each title is formatted through the notice_text_pre string with the given text. The
        // second constructor argument is left empty for all four notices.
        NoticeEntity noticeEntity1 = new NoticeEntity(getString(R.string.notice_text_pre, "平均每天邀请4次,即可收获1名徒弟"), "");
        NoticeEntity noticeEntity2 = new NoticeEntity(getString(R.string.notice_text_pre, "分享至3个微信群,效果提升92%"), "");
        NoticeEntity noticeEntity3 = new NoticeEntity(getString(R.string.notice_text_pre, "每多1次邀请,收徒概率提升67%"), "");
        NoticeEntity noticeEntity4 = new NoticeEntity(getString(R.string.notice_text_pre, "徒弟每天向您进贡大量积分,收益瞬间倍涨"), "");
        data.add(noticeEntity1);
        data.add(noticeEntity2);
        data.add(noticeEntity3);
        data.add(noticeEntity4);
    }

    private void setView() {
        // Each notice gets its own inflated notice_item TextView holding its title.
        for (int i = 0; i < data.size(); i++) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.notice_item, null);
            view.setText(data.get(i).title);
            views.add(view);
        }
        upMarqueeView.setViews(views);
    }

    /**
     * 初始化页面
     */
    public void initUserInfo() {
        // The logged-in check picks between filling the header from the cache plus the network,
        // and resetting it through logout.
        if (UserUtil.getInstance().isLogin()) {
            nickNameLayout.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");

            // Falls back to the phone number when the nickname is empty. If both are empty, the
            // nickname view keeps whatever text it had.
            if (!TextUtils.isEmpty(ucenterBean.getNickName())) {
                nickName.setText(ucenterBean.getNickName());
            } else if (!TextUtils.isEmpty(ucenterBean.getPhone())) {
                nickName.setText(ucenterBean.getPhone());
            }
            String userImage = ucenterBean.getHeadImage();
            if (!TextUtils.isEmpty(userImage)) {
                LYImageLoader.getInstance(getContext()).loadBitmap(userImage, headimage);
            }
            //网络获取积分和金币
            NetInterfaceManager_reward.getInstance().requestScore(new Response.Listener<ScoreBean>() {
                @Override
                public void onResponse(ScoreBean scoreBean) {
                    handleScore(scoreBean);
                }


                public void handleScore(ScoreBean scoreBean) {
                    // Any of these four codes means the session is no longer valid. The screen is
                    // then reset as logged out, and no values are read from the reply.
                    boolean isLogout = (scoreBean.getCode() == UserUtil.USER_NOT_EXIST
                            || scoreBean.getCode() == UserUtil.TOKEN_NOT_EXIST
                            || scoreBean.getCode() == UserUtil.REFRESH_TOKEN_NOT_EXIST
                            || scoreBean.getCode() == UserUtil.TOKEN_OUT_DATE
                    );
                    if (isLogout) {
                        logout();
                        ToastN.showNormalToast(getContext(), R.string.logout_msg);
                        // Overwrites the cache with a blank bean, so later reads find no previous
                        // profile data.
                        BeanUtil.getInstance().saveBean(new UcenterBean(), "UcenterBean_Data");
                        return;
                    }
                    // The new values go into the bean before display, so the save below also keeps
                    // them as the fallback for a later request error.
                    double score1 = scoreBean.getScore();
                    ucenterBean.setUserScore(score1);
                    double gold1 = scoreBean.getGold();
                    ucenterBean.setUserGold(gold1);

                    score.setText(UserUtil.getInstance().subZeroAndDot(score1));
                    gold.setText(UserUtil.getInstance().subZeroAndDot(gold1));
                    BeanUtil.getInstance().saveBean(ucenterBean, "UcenterBean_Data");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Shows the values saved by the last successful reply, or whatever the cached
                    // bean holds.
                    score.setText(UserUtil.getInstance().subZeroAndDot(ucenterBean.getUserScore()));
                    gold.setText(UserUtil.getInstance().subZeroAndDot(ucenterBean.getUserGold()));
                }
            }, ucenterBean.getOpenId(), ucenterBean.getAccessToken());
        } else {
            logout();
        }
    }

    /**
     * Only resets the views to the default icon and the gold_null text; the stored bean is cleared
     * only in handleScore.
     */
    private void logout() {
        nickNameLayout.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
        headimage.setImageResource(R.drawable.ucenter_headimage_default);
        score.setText(R.string.gold_null);
        gold.setText(R.string.gold_null);
    }


    /**
     * Several ids share each branch, so a tap anywhere on a group, whether layout, title or value,
     * behaves the same.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon:
                case R.id.nickname_layout:
                case R.id.user_login:
                    // Called whether or not the user is logged in, unlike the score and gold
                    // branches.
                    UserUtil.getInstance().enterDetailActivity(getActivity());
                    Statistics.onEvent(mHostActivity, "personal_editdata_click");
                    break;

                case R.id.user_score_layout:
                case R.id.user_score_title:
                case R.id.user_score_value:
                    if (UserUtil.getInstance().isLogin()){
                        UserUtil.getInstance().enterScoreActivity(activity);
                    }else {
                        UserUtil.getInstance().login(getActivity());
                    }
                    // The statistics event is recorded in both branches, including when the tap
                    // only starts the login.
                    Statistics.onEvent(mHostActivity, "personal_integral_click");
                    break;
                case R.id.user_gold_layout:
                case R.id.user_gold_title:
                case R.id.user_gold_value:
                    if (UserUtil.getInstance().isLogin()){
                        UserUtil.getInstance().enterGoldActivity(activity);
                    }else {
                        UserUtil.getInstance().login(getActivity());
                    }
                    Statistics.onEvent(mHostActivity, "personal_gold_click");
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When logged out, a tap on any row starts the login flow instead of opening a page.
            if (UserUtil.getInstance().isLogin()) {
                String openId = UserUtil.getInstance().addOpenId();
                String token = UserUtil.getInstance().addToken();
                Intent intent;
                // Rows are matched by position index, so the adapter's row order must stay aligned
                // with these cases; positions above 4 do nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title_key", getResources().getString(R.string.user_invite_code_title));
                        // The query string is openId and token joined with "&", appended exactly
                        // as UserUtil returns them.
                        intent.setData(Uri.parse("https://web.rewards.example/h5/invcode.html?" + openId + "&" + token));
                        activity.startActivity(intent);
                        Statistics.onEvent(mHostActivity, "personal_Invitecode_write_click");
                        break;
                    case 1:
                        intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title_key", getResources().getString(R.string.user_invite_shoutu_title));
                        intent.setData(Uri.parse("https://web.rewards.example/h5/?" + openId + "&" + token));
                        activity.startActivity(intent);
                        Statistics.onEvent(mHostActivity, "personal_apprentice_click");
                        break;
                    case 2:
                        intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title_key", getResources().getString(R.string.user_task_title));
                        // The task and about pages receive only openId, without the token.
                        intent.setData(Uri.parse("https://web.rewards.example/h5/task.html?" + openId));
                        activity.startActivity(intent);
                        Statistics.onEvent(mHostActivity, "personal_task_click");
                        break;
                    case 3:
                        jump2SettingActivity();
                        Statistics.onEvent(mHostActivity, "personal_settings_click");
                        break;
                    case 4:
                        intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title_key", getResources().getString(R.string.user_about_title));
                        intent.setData(Uri.parse("https://web.rewards.example/h5/about.html?" + openId));
                        activity.startActivity(intent);
                        Statistics.onEvent(mHostActivity, "personal_about_click");
                        break;
                }
            } else {
                UserUtil.getInstance().login(getActivity());
            }
        }
    };

    private void jump2SettingActivity() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        // The result returns through onActivityResult, which does not act on REQUEST_CODE_SETTING;
        // the header is still refreshed by onResume on return.
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

}
