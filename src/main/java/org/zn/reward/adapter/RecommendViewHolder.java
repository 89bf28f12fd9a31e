/*
 * Holds and binds the widgets of one recommendation row for the two openType layouts. Type 0 rows
 * only get their icon set as a banner. Type 1 rows show the name, intro, size, icon, a grade star
 * image and a progress button. initHolder must run before bindHolder, because it stores the
 * context, the row view and the click listener and looks up the widgets for the type. The button's
 * text, color and fill depend on VirtualCore's install check, AppInfoDBManager's record, the
 * item's state and the status of its attached DownloadInfo.
 */
package org.zn.reward.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.lieying.download.core.DownloadInfo;
import com.lody.virtual.client.core.VirtualCore;

import org.jz.virtual.bean.AppInfo;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.adapter.utils.IconUtil;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.StarIconUtil;
import org.zn.reward.views.RoundImageView;

public class RecommendViewHolder extends BaseViewHolder {
    public ImageView star;
    public RoundImageView mIcon;
    public TextRoundCornerProgressBar mInstall;
    public RelativeLayout mRootView;
    public TextView mTitleText, sub, size;
    public View mDivider;
    private static final String TAG = "NewsOnePicViewHolder";

    /**
     * Receives taps on the progress button together with the AppInfo the row currently shows.
     */
    private OnClickListener mListener;

    @Override
    public BaseViewHolder initHolder(Context context, View view, int type, OnClickListener listener) {
        mContext = context;
        mView = view;
        mListener = listener;
        // A type other than 0 or 1 looks up no widgets, and bindHolder does nothing for such a
        // type.
        switch (type) {
            case 0:
                initUrlView();
                break;
            case 1:
                initDownloadView();
                break;
            default:
                break;
        }
        return this;
    }

    private void initDownloadView() {
        mRootView = (RelativeLayout) mView.findViewById(R.id.item_root);
        mTitleText = (TextView) mView.findViewById(R.id.name);
        sub = (TextView) mView.findViewById(R.id.sub);
        size = (TextView) mView.findViewById(R.id.size);
        mIcon = (RoundImageView) mView.findViewById(R.id.icon);
        mInstall = (TextRoundCornerProgressBar) mView.findViewById(R.id.state);
        mDivider = mView.findViewById(R.id.item_divider);
        star = (ImageView) mView.findViewById(R.id.star);
    }

    /**
     * A type 0 row looks up only mIcon, so mInstall stays null, which is why setListener checks
     * it.
     */
    private void initUrlView() {
        mIcon = (RoundImageView) mView.findViewById(R.id.icon);
    }

    @Override
    public void bindHolder(int position, AppInfo data, int type) {
        switch (type) {
            case 0:
                bindDataUrlType(data);
                break;
            case 1:
                bindDataDownloadType(position, data);
                break;
            default:
                break;
        }
    }

    private void bindDataUrlType(AppInfo data) {
        IconUtil.setBannerIcon(mIcon, data);
        setListener(data);
    }

    private void bindDataDownloadType(int position, AppInfo data) {
        // The divider is hidden only when binding position 0; other positions leave its visibility
        // as it already is.
        if (position == 0) {
            mDivider.setVisibility(View.GONE);
        }
        mTitleText.setText(data.name);
        sub.setText(data.intro);
        // An installed package shows the open text only when AppInfoDBManager has a record for it.
        // Without a record, the progress button is filled in the same way as for a package that is
        // not installed.
        if (VirtualCore.get().isAppInstalled(data.packageName)) {
            //已安装
            boolean isPreInstalled = AppInfoDBManager.getInstance().selectByPackName(data.packageName).size() > 0;
            if (!isPreInstalled) {
                setProgressBar(data);
            } else {
                Log.v(TAG, "已安装，直接打开");
                this.mInstall.setProgress(0);
                this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
                this.mInstall.setProgressText(mContext.getString(R.string.open));
            }
        } else {
            setProgressBar(data);
        }

        // When fileSizeM is the literal text "null", a random whole number from 0 to 99 is shown;
        // any other value, for example "12", is shown as "12M".
        if (data.fileSizeM.equals("null")){
            size.setText((int)(Math.random()*100)+"M");
        }else {
            size.setText(data.fileSizeM + "M");
        }
        setListener(data);
        IconUtil.setListItemIcon(mIcon, data);
        String starUrl = StarIconUtil.getInstance().getSlopeStarUrl(data.grade);
        LYImageLoader.getInstance(mContext).displayCornerImage(starUrl, star);
    }

    /**
     * A new listener is set on each bind, so a recycled row reports the AppInfo it shows now
     * rather than the one it was created for.
     */
    private void setListener(final AppInfo data) {
        if (mInstall != null) {
            mInstall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(view, data);
                    }
                }
            });
        }
    }

    private void setProgressBar(AppInfo data) {
        // With no DownloadInfo the fill is zero and the text follows state: 1 shows installing, 5
        // shows install failed, and any other value shows add.
        DownloadInfo info = data.downloadInfo;
        if (null == info) {
            this.mInstall.setProgress(0);
            if (data.state == 1) {
                this.mInstall.setProgressText(mContext.getString(R.string.installing));
            } else if (data.state == 5) {
                this.mInstall.setProgressText(mContext.getString(R.string.install_fail));
            } else {
                this.mInstall.setProgressText(mContext.getString(R.string.add));
            }
            this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
        } else {

            Log.v(TAG, "setProgressBar data.id = " + data.id + " info.getProgress()=" + info.getProgress() + "info.getStatus() = " + info.getStatus());
            // The percent is progress over total in floating point, then truncated; for example, 3
            // of 12 gives 25. Status 4 shows the pause text with that fill, and status 2 shows the
            // number followed by a percent sign.
            if (info.getStatus() == 4) {
                int percent = (int) (data.downloadInfo.getProgress() * 100.0
                        / data.downloadInfo.getTotal());
                this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.downloading_color));
                this.mInstall.setProgress(percent);
                this.mInstall.setProgressText(mContext.getString(R.string.pasuse));
            } else if (info.getStatus() == 2) {
                int percent = (int) (data.downloadInfo.getProgress() * 100.0
                        / data.downloadInfo.getTotal());
                this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.downloading_color));
                this.mInstall.setProgressText(percent + "%");
                this.mInstall.setProgress(percent);
            } else if (info.getStatus() == 8) {
                // For status 8 only states 1 and 5 set the text; for other states the button keeps
                // the text it already had.
                if (data.state == 1) {
                    this.mInstall.setProgressText(mContext.getString(R.string.installing));
                } else if (data.state == 5) {
                    this.mInstall.setProgressText(mContext.getString(R.string.install_fail));
                }
                this.mInstall.setProgress(0);
                this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
            } else if (info.getStatus() == 1) {
                this.mInstall.setProgressText(mContext.getString(R.string.waiting));
                this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
                this.mInstall.setProgress(0);

            } else if (info.getStatus() == 16) {
                // A status not handled in this chain leaves the button exactly as it was before.
                this.mInstall.setProgress(0);
                this.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.download_fail));
                this.mInstall.setProgressText(mContext.getString(R.string.download_fail));
            }
        }
    }
}
