/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, age, bound WeChat account
 * and bound phone, plus a completion bar scored from which of those are filled. onCreate copies
 * the cached UcenterBean into local value fields, fills each row, wires the click handlers, scores
 * the bar, and then asks the server for profile data to fill any gaps. Each edit goes through
 * requestMaintainUserInfo with only its own field non-null, and only the success listener changes
 * the local value and label before rescoring. WeChat binding runs ShareSDK authorization and then
 * requestBindUserInfo. The avatar flow runs from the camera popup through onActivityResult
 * cropping to a Base64 upload.
 */
package org.zn.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.bean.BindUserInfoList;
import org.zn.reward.bean.MaintainUserInfoBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.dialog.DialogUtil;
import org.zn.reward.dialog.LYDialogListener;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.CameraUtil;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.CameraPopupWindow;
import org.zn.reward.views.SexPopupWindow;
import org.zn.reward.views.numberprogressbar.NumberProgressBar;

import logging.ExceptionLogger;

/**
 * 个人中心界面
 */
public class UcenterDetailActivity extends BaseActivity {

	/**
	 * Set to this in initView and used as the Context for dialogs, popups, toasts and the image
	 * loader.
	 */
	private Activity activity;
	private TextView mTitle;
	private LinearLayout mBack;
	private NumberProgressBar maintainPersent;
	private TextView maintainPersentNum;
	//头像
	private View iconLayout;
	private ImageView mIcon;
	/**
	 * Cached profile stored under "UcenterBean_Data"; its openId and accessToken authenticate
	 * every request here, and only the server sync in handlerMaintainUpload writes values back
	 * into it.
	 */
	private UcenterBean mUcenterBean;
	private CameraPopupWindow mCameraPopupWindow;
	/**
	 * Local copies of the profile values; edits and the server sync update these, and initPersent
	 * scores from them rather than from the bean.
	 */
	private String headimageValue;
	/**
	 * Last computed completion score, 0 to 100.
	 */
	private int persent;
	//昵称
	private View nicknameLayout;
	private String nicknameValue;
	private TextView userNickname;
	//性别
	private View sexLayout;
	private SexPopupWindow sexPopupWindow;
	private String sexValue;
	/**
	 * Index handed to SexPopupWindow.setPosition: 0 for "m", 1 for "f"; any other stored sex
	 * leaves it at its previous value, which starts at 0.
	 */
	private int sexPosition;
	private TextView userSex;
	//年龄
	private View ageLayout;
	private String ageValue;
	private TextView userAge;
	//微信
	private View bindWechatLayout;
	private String wechatName;
	private TextView userWechat;
	//手机
	private View bindPhoneLayout;
	private TextView userPhone;

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		// Dark status-bar text suits this screen's light title bar.
		mImmersionBar.statusBarDarkFont(true, 0.2f).init();
	}

	@Override
	protected int setLayoutId() {
		
		return R.layout.ucenter_detail_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The order below matters: initView's row fillers and initPersent read mUcenterBean set by
		// initData, initPersent also needs the views from initView, and the server sync runs last
		// so its callback finds every view ready.
		super.onCreate(savedInstanceState);
		
		initData();
		initView();
		initListener();
		initPersent();
		
		handlerMaintainUpload();
	}

	private void initData() {
		
		canSlipFinish =true;
		// Needs a UcenterBean already saved under this key, because the getters below dereference
		// it directly.
		mUcenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
		headimageValue = mUcenterBean.getHeadImage();
		nicknameValue = mUcenterBean.getNickName();
		sexValue = mUcenterBean.getSex();
		ageValue = mUcenterBean.getAge();
		wechatName = mUcenterBean.getWechatName();
	}

	@Override
	public void initView() {

		activity = this;
		//左边标题
		mTitle = (TextView) findViewById(R.id.app_bar_title);
		mTitle.setText(R.string.ucenter_detail_title);
		//返回按钮
		mBack = (LinearLayout) findViewById(R.id.app_bar_title_parent);
		//进度条
		maintainPersentNum = (TextView) findViewById(R.id.maintain_progress_num);
		maintainPersent = (NumberProgressBar) findViewById(R.id.maintain_persent);
		//头像
		iconLayout = (View) findViewById(R.id.ucenter_icon_layout);
		mIcon = (ImageView) findViewById(R.id.user_icon);
		//昵称
		nicknameLayout = (View) findViewById(R.id.nickname_layout);
		// Every row reuses child ids title and value, so each lookup is scoped to its own row
		// container.
		TextView userNicknameTitle = (TextView) nicknameLayout.findViewById(R.id.title);
		userNickname = (TextView) nicknameLayout.findViewById(R.id.value);
		userNicknameTitle.setText(R.string.ucenter_nickname_title);
		//性别
		sexLayout = (View) findViewById(R.id.sex_layout);
		TextView userSexTitle = (TextView) sexLayout.findViewById(R.id.title);
		userSex = (TextView) sexLayout.findViewById(R.id.value);
		userSexTitle.setText(R.string.ucenter_sex_title);
		//年龄
		ageLayout = (View) findViewById(R.id.age_layout);
		TextView userAgeTitle = (TextView) ageLayout.findViewById(R.id.title);
		userAge = (TextView) ageLayout.findViewById(R.id.value);
		userAgeTitle.setText(R.string.ucenter_age_title);
		//微信
		bindWechatLayout = (View) findViewById(R.id.wechat_layout);
		ImageView leftIcon = (ImageView) bindWechatLayout.findViewById(R.id.left_icon);
		leftIcon.setImageResource(R.drawable.user_weichat);
		TextView bindWechatTitle = (TextView) bindWechatLayout.findViewById(R.id.title);
		userWechat = (TextView) bindWechatLayout.findViewById(R.id.value);
		bindWechatTitle.setText(R.string.ucenter_webchat_title);
		//手机
		bindPhoneLayout = (View) findViewById(R.id.phone_layout);
		ImageView phoneIcon = (ImageView) bindPhoneLayout.findViewById(R.id.left_icon);
		phoneIcon.setImageResource(R.drawable.user_phone);
		TextView bindPhoneTitle = (TextView) bindPhoneLayout.findViewById(R.id.title);
		bindPhoneTitle.setText(R.string.ucenter_phone_title);
		userPhone = (TextView) bindPhoneLayout.findViewById(R.id.value);
		

		// These fillers read mUcenterBean and run again from the server sync when it fills a
		// missing field.
		initTouXiang();
		initNickName();
		initSex();
		initAge();
		initWebChat();
		initPhone();
		
		// The title area acts as the back button; the WeChat row's listener is set inside
		// initWebChat only while unbound, and the phone row never gets one.
		mBack.setOnClickListener(onClickListener);
		
		iconLayout.setOnClickListener(onClickListener);
		mIcon.setOnClickListener(onClickListener);
	}

	/**
	 * 初始化头像
	 */
	private void initTouXiang() {
		
		// Reads the bean, not headimageValue; an empty URL leaves whatever image the layout
		// provides.
		String url = mUcenterBean.getHeadImage();
		if (!TextUtils.isEmpty(url)) {
			LYImageLoader.getInstance(activity).loadBitmap(url, mIcon);
		}
	}
	
	/**
	 * 初始化昵称
	 */
	private void initNickName() {
		
		userNickname.setText(mUcenterBean.getNickName());
	}
	
	/**
	 * 初始化性别
	 */
	private void initSex() {
		
		// "m" shows man and sets index 0, "f" shows woman and sets index 1; null, empty, "n" or
		// any other code shows unknown.
		String sex = mUcenterBean.getSex();
		if ("m".equals(sex)) {
			userSex.setText(R.string.ucenter_sex_man);
			sexPosition = 0;
		} else if ("f".equals(sex)) {
			userSex.setText(R.string.ucenter_sex_women);
			sexPosition = 1;
		} else {
			userSex.setText(R.string.ucenter_sex_unknown);
		}
	}
	
	/**
	 * 初始化年龄
	 */
	private void initAge() {
		
		// String.valueOf on a null age gives the text "null".
		userAge.setText(String.valueOf(mUcenterBean.getAge()));
	}
	
	/**
	 * 初始化微信
	 */
	private void initWebChat() {
		
		// Default text; both branches below set the final text anyway.
		userWechat.setText(R.string.ucenter_go_binding);
		
		String wechat = mUcenterBean.getWechatName();
		//微信未绑定时显示蓝色的“去绑定”
		if (TextUtils.isEmpty(wechat)) {
			
			// Unbound: blue call-to-action text, and the row launches handlerWechat.
			userWechat.setTextColor(getResources().getColor(R.color.value_bule));
			userWechat.setText(R.string.ucenter_go_binding);
			bindWechatLayout.setOnClickListener(onClickListener);
		} else {
			
			userWechat.setTextColor(getResources().getColor(R.color.black_46));
			StringBuffer buffer = new StringBuffer();
			buffer.append(getResources().getString(R.string.binded_prefix)).append(wechat).append(getResources().getString(R.string.binded_suffix));
			
			userWechat.setText(buffer);
			// Bound: the listener is removed and clicks turned off, which also clears a listener
			// set by an earlier call when the sync fills the name.
			bindWechatLayout.setOnClickListener(null);
			bindWechatLayout.setClickable(false);
		}
	}
	
	/**
	 * 初始化电话
	 */
	private void initPhone() {
		
		String phone = mUcenterBean.getPhone();
		// No click action is attached in either branch; only the text and colour depend on whether
		// a phone exists.
		bindPhoneLayout.setOnClickListener(null);
		bindPhoneLayout.setClickable(false);
		//手机未绑定时显示蓝色的“去绑定”
		if (TextUtils.isEmpty(phone)) {
			
			userPhone.setTextColor(getResources().getColor(R.color.value_bule));
			userPhone.setText(R.string.ucenter_go_binding);
		} else {
			
			userPhone.setTextColor(getResources().getColor(R.color.black_46));
			StringBuffer buffer = new StringBuffer();
			buffer.append(getResources().getString(R.string.binded_prefix)).append(mUcenterBean.getPhone()).append(getResources().getString(R.string.binded_suffix));
			
			userPhone.setText(buffer);
		}
	}
	
	private void initListener() {
		
		// These rows are always editable, unlike the WeChat and phone rows.
		nicknameLayout.setOnClickListener(onClickListener);
		sexLayout.setOnClickListener(onClickListener);
		ageLayout.setOnClickListener(onClickListener);
	}
	
	/**
	 * One listener shared by every row, dispatching on view id; as a field initializer it exists
	 * before onCreate registers it. Each branch logs a Statistics event after its handler runs.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_bar_title_parent://关闭
				
				finish();
				break;
			// The avatar image and its surrounding row both open the camera popup.
			case R.id.user_icon:
			case R.id.ucenter_icon_layout:
				
				handlerHeadimageLayout();
				Statistics.onEvent(getBaseContext(), "personalinfo_icon_click");
				break;
				
			case R.id.nickname_layout:
				
				handlerNickname();
				Statistics.onEvent(getBaseContext(), "personalinfo_nickname_click");
				break;
			case R.id.sex_layout:
				
				handlerSex();
				Statistics.onEvent(getBaseContext(), "personalinfo_sex_click");
				break;
			case R.id.age_layout:
				
				handlerAge();
				Statistics.onEvent(getBaseContext(), "personalinfo_age_click");
				break;
				
			case R.id.wechat_layout:
				
				handlerWechat();
				Statistics.onEvent(getBaseContext(), "personalinfo_binding_wechat");
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * 处理头像
	 */
	private void handlerHeadimageLayout() {

		// Created once and reused; dismissed after a successful avatar upload and in onDestroy.
		if (mCameraPopupWindow == null) {
			mCameraPopupWindow = new CameraPopupWindow(activity);
		}
		mCameraPopupWindow.showByTitle(activity.getResources().getString(R.string.pop_window_title));
	}
	
	/**
	 * 处理昵称
	 */
	private void handlerNickname() {
		
		// Dialog is prefilled with nicknameValue. The callback rejects empty text, skips the
		// request when the name is unchanged, and otherwise uploads only the nickname.
		DialogUtil.showNicknameDialog(activity, new LYDialogListener() {
			
			@Override
			public void onClick(final String nickname) {
				
				// Runs before the checks, so the empty and unchanged paths end with no loading
				// dialog showing.
				dismissLoadingDialog();
				
				if (TextUtils.isEmpty(nickname)) {
					makeTextShort(activity, R.string.maintain_nickname_is_null);
				} else {
					
					if(nickname.equals(nicknameValue)) {
						
						makeTextShort(activity, R.string.maintain_nickname_not_change);
					} else {
						
						showLoadingDialog();
						
						// After the two listeners and credentials come four optional slots:
						// nickname, sex, age, image. Only the edited slot is non-null.
						NetInterfaceManager_reward.getInstance().requestMaintainUserInfo(new Response.Listener<MaintainUserInfoBean>() {

							@Override
							public void onResponse(MaintainUserInfoBean response) {
								
								handleResponse(response);
							}
							
							// Success ignores the response body; only nicknameValue and the label
							// change, and mUcenterBean keeps its old nickname.
							public void handleResponse(MaintainUserInfoBean maintainUserInfoBean) {
								dismissLoadingDialog();
								
								nicknameValue = nickname;
								userNickname.setText(nicknameValue);
								
								initPersent();
								makeTextShort(activity, R.string.maintain_success);
							};
							
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								
								// On failure the local value and label stay as they were.
								dismissLoadingDialog();
								makeTextShort(activity, R.string.maintain_fail);
							}
						}, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), nickname, null, null, null);
						
					}
				}
			}
		}, nicknameValue);
	}
	
	/**
	 * 处理性别
	 */
	private void handlerSex() {
		
		// The observer reads sexValue when it runs, so one instance serves every later opening.
		if (sexPopupWindow == null) {
			sexPopupWindow = new SexPopupWindow(activity, new SexPopupWindow.UploadChangeSexObserver() {
				
				@Override
				public void onResponse(final int position) {
					
					// Example: picking position 1 while sexValue is "f" maps to "f" and returns
					// with no request.
					final String changeValue = position2SexValue(position);
					if(changeValue.equals(sexValue)){
						return;
					}
					
					// sexValue, the label and sexPosition change only on success.
					
					NetInterfaceManager_reward.getInstance().requestMaintainUserInfo(new Response.Listener<MaintainUserInfoBean>() {

						@Override
						public void onResponse(MaintainUserInfoBean response) {
							
							handleResponse(response);
						}
						
						public void handleResponse(MaintainUserInfoBean maintainUserInfoBean) {
							dismissLoadingDialog();
							
							// Any of the three codes is non-empty, so initPersent counts sex as
							// filled after any successful change.
							sexValue = changeValue;
							if (position == 0) {
								userSex.setText(R.string.ucenter_sex_man);
								sexPosition = 0;
							} else {
								if (position == 1) {
									userSex.setText(R.string.ucenter_sex_women);
									sexPosition = 1;
								}
							}
							
							initPersent();
							ToastN.getInstance();
							ToastN.showNormalToast(activity, R.string.maintain_success);
						}
						
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							
							dismissLoadingDialog();
							ToastN.getInstance();
							ToastN.showNormalToast(activity, R.string.maintain_fail);
						}
					}, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), null, changeValue, null, null);
				}
			});
		}
		// Called on each opening so the popup preselects the current sex.
		sexPopupWindow.setPosition(sexPosition);
		sexPopupWindow.showByTitle(activity.getResources().getString(R.string.sex_pop_window_title));
	}
	
	/**
	 * position -> value
	 */
	private String position2SexValue(int position) {
		
		// Positions outside 0 to 2 keep this default, e.g. 5 gives "n".
		String sex = "n";
		switch (position) {
		case 0:
			sex = "m";
			break;
		case 1:
			sex = "f";
			break;
		case 2:
			sex = "n";
			break;

		default:
			break;
		}
		
		return sex;
	}
	
	/**
	 * 处理年龄
	 */
	private void handlerAge() {
		
		// Dialog is prefilled with ageValue. Empty input and zero are rejected with a toast.
		// Otherwise the parsed number's text is compared with ageValue, e.g. "07" becomes "7" and
		// matches a stored "7", so no request is sent.
		DialogUtil.showAgeDialog(activity, new LYDialogListener() {
			
			@Override
			public void onClick(final String age) {
				
				dismissLoadingDialog();
				
				if (TextUtils.isEmpty(age)) {
					makeTextShort(activity, R.string.maintain_age_is_null);
				} else {
					
					int ageInteger = Integer.parseInt(age);
					if(ageInteger == 0){
						makeTextShort(activity, R.string.maintain_age_is_zero);
					} else {
						
						final String ageText = String.valueOf(ageInteger);
						if(ageText.equals(ageValue)){
							
							makeTextShort(activity, R.string.maintain_age_not_change);
						} else {
							
							showLoadingDialog();
							
							NetInterfaceManager_reward.getInstance().requestMaintainUserInfo(new Response.Listener<MaintainUserInfoBean>() {

								@Override
								public void onResponse(MaintainUserInfoBean response) {
									
									handleResponse(response);
								}
								
								public void handleResponse(MaintainUserInfoBean maintainUserInfoBean) {
									dismissLoadingDialog();
									
									// Stores the normalized text, e.g. "7" rather than "07".
									ageValue = ageText;
									userAge.setText(ageValue);
									
									initPersent();
									makeTextShort(activity, R.string.maintain_success);
								}
								
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									
									dismissLoadingDialog();
									
									makeTextShort(activity, R.string.maintain_fail);
								}
							}, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), null, null, age, null);
						}
					}
				}
			}
		}, ageValue);
	}

	/**
	 * 处理微信
	 */
	private void handlerWechat(){
		
		// showUser(null) asks ShareSDK for the authorized WeChat user; completion continues to
		// binding, errors are only logged, and cancel does nothing.
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int arg1, Throwable exception) {
				ExceptionLogger.log(exception);
			}

			@Override
			public void onComplete(Platform platform, int arg1,
					HashMap<String, Object> arg2) {
				
				handlerBindWechat(platform);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		wechat.showUser(null);
	}
	
	private void handlerBindWechat(Platform platform) {
		
		// After authorization the PlatformDb holds the WeChat user's id, name and icon; if any of
		// the three is empty the bind is skipped without a message.
		PlatformDb db = platform.getDb();//获取数据库
		//通过DB获取各种数据
		String userId = db.getUserId();
		final String userName = db.getUserName();
		final String userIcon = db.getUserIcon();
		
		if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userIcon))
			return;
		
		// Sends the credentials followed by the WeChat id, name and icon.
		NetInterfaceManager_reward.getInstance().requestBindUserInfo(new Response.Listener<BindUserInfoList>() {

			@Override
			public void onResponse(BindUserInfoList response) {
				
				handleBindResult(response);
			}

			public void handleBindResult(BindUserInfoList bindUserInfoList) {
				
				// Only a message of exactly "success" counts as bound; a null response shows the
				// generic failure text and any other message is shown to the user as received.
				if(bindUserInfoList != null && "success".equals(bindUserInfoList.getMsg())){
					
					// Updating wechatName makes initPersent add 20; mUcenterBean keeps its empty
					// WeChat name.
					wechatName = userName;
					userWechat.setTextColor(getResources().getColor(R.color.black_46));
					StringBuffer buffer = new StringBuffer();
					buffer.append(getResources().getString(R.string.binded_prefix)).append(wechatName).append(getResources().getString(R.string.binded_suffix));
					userWechat.setText(buffer);
					bindWechatLayout.setOnClickListener(null);
					
					ToastN.getInstance();
					ToastN.showBindWechatSuccessToast(getBaseContext(), "绑定微信奖励", "300" + "积分");
					initPersent();
				} else if (bindUserInfoList == null) {
					makeTextShort(activity, R.string.bind_fail);
				} else {
					makeTextShort(activity, bindUserInfoList.getMsg());
				}
			};
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				makeTextShort(activity, R.string.bind_fail);
			}
		}, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), userId, userName, userIcon);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Non-OK results are ignored, so cancelling at any step ends the chain. Codes 201 and 202
		// return from gallery pick and camera capture and both lead to a crop under code 301,
		// whose output is read from CameraUtil.mCutUri.
		if(resultCode == RESULT_OK){
			
			//判断来源
	        switch (requestCode) {
	        case 201:
	            //相册
	            startActivityForResult(CameraUtil.CutForPhoto(this, data.getData()), 301);
	            break;
	        case 202:
	            //相机
	            startActivityForResult(CameraUtil.CutForCamera(this, getExternalCacheDir().getPath(), "output.png"), 301);
	            break;
	        case 301:
	            //剪切图片
	            InputStream is = null;
	            try {
	                is = getContentResolver().openInputStream(CameraUtil.mCutUri);
	                
	                // NO_WRAP keeps the encoded image on one line with no newlines. Both catches
	                // only log, so a read failure leaves the avatar unchanged and shows no toast.
	                handlerHeadimage(Base64.encodeToString(getBytes(is), Base64.NO_WRAP));
	                
	            } catch (IOException e) {
	                ExceptionLogger.log(e);
	            } catch (Exception e) {
	                ExceptionLogger.log(e);
	            }
	            break;
	        }
		}
	}
	
    /**
     * Reads in 4096-byte chunks until read returns -1 and returns the whole content in memory; an
     * empty stream gives an empty array. The stream is not closed here.
     */
    public static byte[] getBytes(InputStream is) throws IOException {
        int len;
        int size = 4096;
        byte[] buf = new byte[size];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buf, 0, size)) != -1)
            bos.write(buf, 0, len);
        buf = bos.toByteArray();
        return buf;
    }
    
	/**
	 * Uploads the cropped image with only the image slot set.
	 */
	private void handlerHeadimage(String image64) {
		
		showLoadingDialog();
		
		NetInterfaceManager_reward.getInstance().requestMaintainUserInfo(new Response.Listener<MaintainUserInfoBean>() {

			@Override
			public void onResponse(MaintainUserInfoBean response) {
				
				handleResponse(response);
			}
			
			// Unlike the other edits, this uses the URL the server returns. The popup is dismissed
			// in any case, but a null response or empty URL leaves headimageValue, the image and
			// the score unchanged and shows no toast.
			public void handleResponse(MaintainUserInfoBean maintainUserInfoBean) {
				dismissLoadingDialog();
				
				if (mCameraPopupWindow != null) {
					mCameraPopupWindow.dismiss();
				}
				
				if (maintainUserInfoBean != null) {
					String url = maintainUserInfoBean.getHeadImage();
					if (!TextUtils.isEmpty(url)) {
						makeTextShort(activity, R.string.maintain_success);
						
						headimageValue= url;
						initPersent();
						LYImageLoader.getInstance(activity).loadBitmap(maintainUserInfoBean.getHeadImage(), mIcon);
					}
				}
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				dismissLoadingDialog();
				makeTextShort(activity, R.string.maintain_fail);
			}
		}, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), null, null, null, image64);
	}

	/**
	 * Completion score, out of 100: phone 20, WeChat 20, and 15 each for avatar, nickname, sex and
	 * age. Those weights add up to exactly 100, so the cap only matters if a weight is raised. For
	 * example, a phone plus a nickname plus a sex gives 20 + 15 + 15 = 50. The phone comes from
	 * mUcenterBean, while the other five come from the local fields updated after each successful
	 * edit and by the server sync.
	 */
	private void initPersent() {
		
		// Starts from zero on every call, so repeated calls never double-count.
		persent = 0;
		if (!TextUtils.isEmpty(mUcenterBean.getPhone())) {
			//绑定手机号 20%
			persent += 20;
		}
		if (!TextUtils.isEmpty(wechatName)) {
			//绑定微信 20%
			persent += 20;
		}
		if (!TextUtils.isEmpty(headimageValue)) {
			//上传头像 15%
			persent += 15;
		}
		if (!TextUtils.isEmpty(nicknameValue)) {
			//上传昵称 15%
			persent += 15;
		}
		if (!TextUtils.isEmpty(sexValue)) {
			//上传性别 15%
			persent += 15;
		}
		if (!TextUtils.isEmpty(ageValue)) {
			//上传年龄 15%
			persent += 15;
		}
		
		if (persent > 100) {
			persent = 100;
		}
		
		maintainPersent.setProgress(persent);
		// Example: a score of 50 shows as "50%" beside a bar at 50.
		maintainPersentNum.setText(persent + "%");
	}
	
	/**
	 * 从服务端同步本地缺少的用户资料
	 */
	private void handlerMaintainUpload() {
		
		// Fills only fields that are empty in mUcenterBean and non-empty in the server's copy,
		// never overwriting a present value. The phone is not synced, and no error listener is
		// passed.
		NetInterfaceManager_reward.getInstance().requestMaintainUpload(new Response.Listener<UcenterBean>() {

			@Override
			public void onResponse(UcenterBean response) {
				
				handleResponse(response);
			}
			
			public void handleResponse(UcenterBean ucenterBean) {
				boolean changed = false;
				if (ucenterBean != null) {
					// Each filled field updates the bean, the local value and the row, e.g. an
					// empty local nickname and a server nickname of "A" end with all three showing
					// "A".
					if (!TextUtils.isEmpty(ucenterBean.getWechatName()) && TextUtils.isEmpty(mUcenterBean.getWechatName())) {
						mUcenterBean.setWechatName(ucenterBean.getWechatName());
						wechatName = ucenterBean.getWechatName();
						initWebChat();
						changed = true;
					}
					if (!TextUtils.isEmpty(ucenterBean.getHeadImage()) && TextUtils.isEmpty(mUcenterBean.getHeadImage())) {
						mUcenterBean.setHeadImage(ucenterBean.getHeadImage());
						headimageValue = ucenterBean.getHeadImage();
						initTouXiang();
						changed = true;
					}
					if (!TextUtils.isEmpty(ucenterBean.getNickName()) && TextUtils.isEmpty(mUcenterBean.getNickName())) {
						mUcenterBean.setNickName(ucenterBean.getNickName());
						nicknameValue = ucenterBean.getNickName();
						initNickName();
						changed = true;
					}
					if (!TextUtils.isEmpty(ucenterBean.getSex()) && TextUtils.isEmpty(mUcenterBean.getSex())) {
						mUcenterBean.setSex(ucenterBean.getSex());
						sexValue = ucenterBean.getSex();
						initSex();
						changed = true;
					}
					if (!TextUtils.isEmpty(ucenterBean.getAge()) && TextUtils.isEmpty(mUcenterBean.getAge())) {
						mUcenterBean.setAge(ucenterBean.getAge());
						ageValue = ucenterBean.getAge();
						initAge();
						changed = true;
					}
					// Rescores and saves back under the key initData read only when at least one
					// field was filled.
					if (changed) {
						initPersent();
						BeanUtil.getInstance().saveBean(mUcenterBean, "UcenterBean_Data");
					}
				}
			}
			
		}, null, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Dismissing the popups keeps their windows from staying attached to the destroyed
		// activity.
		if (mCameraPopupWindow != null) {
			mCameraPopupWindow.dismiss();
		}
		
		if (sexPopupWindow != null) {
			sexPopupWindow.dismiss();
		}
	}
}
