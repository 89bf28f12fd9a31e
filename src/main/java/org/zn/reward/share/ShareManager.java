/*
 * Builds one-key share dialogs that carry the app launcher icon and a link. Both entry points
 * attach a per-platform customizer: Wechat gets a randomly chosen share text, while Wechat Moments
 * and QZone get a title built from the stored user score. The task variant also reports a
 * completed share to the user task service.
 */
package org.zn.reward.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.utils.UserUtil;

public class ShareManager {

	private static ShareManager instance;

	private ShareManager() {
	}

	public static ShareManager getInstance() {
		// The instance is created lazily on first call and reused after that.
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	/**
	 * The same url serves as both the title link and the share link, and the launcher icon is
	 * decoded as the image on every call.
	 */
	public void showShare1(String title, String text, String url) {
		Context context = BaseApplicationLike.getInstance();
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText(text);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		oks.setImageData(bitmap);
		oks.setUrl(url);

		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		oks.show(context);
	}

	/**
	 * 分享添加积分任务
	 */
	public void showShare2(String title, String titleUrl, String restoreUrl, String resultName, String resultUrl, final int shareTaskId) {
		Context context = BaseApplicationLike.getInstance();
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl 跳转链接
		oks.setTitleUrl(restoreUrl);
		// text是分享文本
		oks.setText(titleUrl);

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		oks.setImageData(bitmap);

		oks.setUrl(restoreUrl);

		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				// Only a completed share reports the task id; errors and cancels do nothing.
				UserUtil.getInstance().postShareTask(shareTaskId);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		oks.show(context);
	}

	/**
	 * Platforms other than these three keep the content set in the show methods unchanged.
	 */
	public class ShareContentCustomize implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (Wechat.NAME.equals(platform.getName())) {
				paramsToShare.setText(getShareText());
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				paramsToShare.setTitle(getShareGoldText());
			} else if (QZone.NAME.equals(platform.getName())) {
				paramsToShare.setTitle(getShareGoldText());
			}
		}
	}

	private String getShareText() {
		Context context = BaseApplicationLike.getInstance();
		List<String> shareTextList = new ArrayList<String>();
		Random random = new Random();
		DecimalFormat df = new DecimalFormat("#.00");
		// The value falls in [16, 21) and is written with two decimals, for example nextDouble 0.5
		// gives 0.5*5+16 = 18.5, shown as "18.50".
		String doubleStr = df.format(random.nextDouble() * 5 + 16);
		shareTextList.add(context.getResources().getString(R.string.share_text_1, String.valueOf(doubleStr)));
		shareTextList.add(context.getResources().getString(R.string.share_text_2));
		shareTextList.add(context.getResources().getString(R.string.share_text_3));
		shareTextList.add(context.getResources().getString(R.string.share_text_4));
		// This picks one of the four texts with equal chance: Math.random() below 1 times size 4
		// gives an index from 0 to 3.
		int position = (int) (Math.random() * shareTextList.size());
		return shareTextList.get(position);
	}

	private String getShareGoldText() {
		Context context = BaseApplicationLike.getInstance();
		// Reads the user data stored under "UcenterBean_Data" to build the income text.
		UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
		// "300" is used when the stored score is zero or negative.
		String income = "300";
		if (bean.getUserScore() > 0) {
			income = UserUtil.getInstance().subZeroAndDot(bean.getUserScore());
		}
		return context.getResources().getString(R.string.share_income_text, income);
	}
}
