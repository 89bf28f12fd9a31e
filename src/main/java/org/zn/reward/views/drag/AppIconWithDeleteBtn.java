/*
 * A compound view that inflates an app icon layout into itself and exposes setters for its parts.
 * It can set the icon from a bitmap, a resource or a URL loaded through the image loader. It can
 * show or hide the delete button and give it a listener and tag, change the icon alpha, and drive
 * a round download progress bar.
 */
package org.zn.reward.views.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.jz.virtual.bean.AppInfo;
import org.zn.reward.R;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.views.RoundProgressBar;

public class AppIconWithDeleteBtn extends RelativeLayout {

    private View mView;
    private ImageView mItemIcon;
    private ImageView mDeleteBtn;
    private ImageView mRating;
    private ImageView mState;
    private FrameLayout mSelectFrameLayout;
    private RoundProgressBar mDownloadProgressBar;

    public AppIconWithDeleteBtn(Context context) {
        super(context);
        init(context);
    }

    public AppIconWithDeleteBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AppIconWithDeleteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated layout as children of this view, and the
        // returned mView is this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.online_app_page_grid_item_icon, this);
        mItemIcon = (ImageView) mView.findViewById(R.id.online_app_gridview_item_icon);
        mDeleteBtn = (ImageView) mView.findViewById(R.id.online_app_gridview_item_delete);
        mDownloadProgressBar = (RoundProgressBar)mView.findViewById(R.id.progress);
        mRating = (ImageView) mView.findViewById(R.id.grade);
        mState = (ImageView) mView.findViewById(R.id.state_icon);
        mSelectFrameLayout = (FrameLayout) mView.findViewById(R.id.online_app_gridview_item_selecter);
        setPressListener();
    }

    public void setIconImageBitmap(Bitmap bitmap) {
        mItemIcon.setImageBitmap(bitmap);
    }

    public void setIcon(int resId) {
        mItemIcon.setImageResource(resId);
    }

    /**
     * Delegates to the shared image loader, which also receives appInfo, to load the URL into the
     * icon view.
     */
    public void setIconByUrl(String url, AppInfo appInfo) {
        LYImageLoader.getInstance(getContext()).displayIconImage(url, mItemIcon, appInfo);
    }

    public void setDeleteBtnListener(View.OnClickListener listener) {
        mDeleteBtn.setOnClickListener(listener);
    }

    /**
     * Turns off long-clicks on the progress bar. It is called once from init and can be called
     * again safely.
     */
    public void setPressListener() {
        mDownloadProgressBar.setLongClickable(false);
    }

    /**
     * The tag on the delete button lets one shared delete listener tell which item was tapped.
     */
    public void setDelteIconTag(Object tag) {
        mDeleteBtn.setTag(tag);
    }

    public void showDeleteBtn() {
        mDeleteBtn.setVisibility(View.VISIBLE);
    }

    public void hideDeleteBtn() {
        mDeleteBtn.setVisibility(View.GONE);
    }

    /**
     * Passes the value to ImageView.setAlpha(int), which takes a range of 0 to 255.
     */
    public void setImageAlaph(int num){
        mItemIcon.setAlpha(num);
    }

    public void setProgress(int progress){
        mDownloadProgressBar.setProgress(progress);
    }

    public void showProgressBar(){
        mDownloadProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar(){
        mDownloadProgressBar.setVisibility(View.GONE);
    }
}
