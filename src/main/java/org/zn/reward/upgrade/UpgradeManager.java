/*
 * Runs the app's self-upgrade check and decides how to act on the result. Either start method
 * stores the context in a static field, sets the auto or manual mode flag, and asks
 * NetInterfaceManager_reward for the upgrade item. It passes three callbacks. The state callback
 * records whether a newer version exists. The response listener chooses between installing an
 * already downloaded APK, downloading silently on Wi‑Fi, or prompting the user. The error listener
 * shows a toast. The manual path also shows a progress dialog, which later callbacks dismiss or
 * mark complete.
 */
package org.zn.reward.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.jz.virtual.utils.PreferanceUtil;
import org.zn.reward.R;
import org.zn.reward.dialog.DialogUtil;
import org.zn.reward.dialog.LYDialogListener;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.InstallUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;

public class UpgradeManager
{
    public static final int AUTO = 0;

    public static final int AUTO_WIFI = 1;

    public static final int MANUAL = 2;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UpgradeManager sInstance;

    /**
     * Set by the most recent start call: true for startUpgradeAuto, false for startUpgradeManual.
     * The response listener reads it when the answer arrives, so a second start before the first
     * answer changes how the first answer is handled.
     */
    private static boolean mAutoUpgrade = true;

    /**
     * Context of the latest start call, shared by all callbacks. dissmisDialog and
     * setDialogCompelete cast it to Activity, so a non-Activity context makes them throw
     * ClassCastException.
     */
    private static Context mContext;

    /**
     * Created only by startUpgradeManual, so it stays null while only automatic checks have run;
     * both UI-thread helpers check for null.
     */
    private UpgradeDialog mUpgradeDialog;

    public static UpgradeManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new UpgradeManager();
        }
        return sInstance;
    }

    /**
     * Background check that shows no dialog; the event value 0 marks it as automatic in the
     * statistics.
     */
    public void startUpgradeAuto(Context context)
    {
        mContext = context;
        mAutoUpgrade = true;
        NetInterfaceManager_reward.getInstance().requestAppUP(mUpgradeCallBack, mListener,
                mErrorListener);
        Statistics.onEvent(mContext, "update_check_start",
                "0");
    }

    /**
     * User-started check: shows a titled progress dialog and logs event value 1 to mark a manual
     * check.
     */
    public void startUpgradeManual(Context context)
    {
        mContext = context;
        mAutoUpgrade = false;
        NetInterfaceManager_reward.getInstance().requestAppUP(mUpgradeCallBack, mListener,
                mErrorListener);
        mUpgradeDialog = new UpgradeDialog(mContext);
        mUpgradeDialog.setTitle(R.string.upgrade_dialog_title);
        mUpgradeDialog.createDialog().show();
        Statistics.onEvent(mContext, "update_check_start",
                "1");
    }

    /**
     * Records the outcome of the check through PreferanceUtil and logs update_check_end with 0 for
     * no new version and 1 for a new one; progress and error reports are ignored.
     */
    private UpgradeCallBack mUpgradeCallBack = new UpgradeCallBack()
    {

        @Override
        public void stateChanged(UpgradeState state)
        {
            switch (state)
            {
                case HAS_NOT_NEW_VERSION:
                    // With no new version the manual dialog stays open and switches to its
                    // complete state instead of closing.
                    PreferanceUtil.setUpgradeFlag(false);
                    setDialogCompelete();
                    Statistics.onEvent(mContext, "update_check_end",
                            "0");
                    break;

                case HAS_NEW_VERSION:
                    PreferanceUtil.setUpgradeFlag(true);
                    dissmisDialog();
                    Statistics.onEvent(mContext, "update_check_end",
                            "1");
                    break;

                default:
                    break;
            }

        }

        @Override
        public void update(int file_size, int finished_size)
        {
        }

        @Override
        public void error(int errorCode)
        {
        }
    };

    /**
     * Receives the parsed upgrade item and picks an action from the mode and from what is already
     * on disk.
     */
    private Response.Listener<AppUpItem> mListener = new Response.Listener<AppUpItem>()
    {
        @Override
        public void onResponse(AppUpItem item)
        {
            handleUpgradeItem(item);
        }

        // The dialog is closed first in every case, and a null item stops there. In auto mode the
        // checks run in this order. A local APK at least as new as the offer is installed after
        // confirmation. Otherwise, on Wi‑Fi, the download starts without asking. Otherwise a
        // non-system app asks before downloading, and a system app does nothing. In manual mode
        // the user is always asked first.
        public void handleUpgradeItem(final AppUpItem item)
        {
            dissmisDialog();
            if (item != null)
            {
                if (mAutoUpgrade)
                {
                    if (hasDownLastApp(item))
                    {
                        DialogUtil.showUpgradeDialog(mContext, new LYDialogListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                UpgradeHelper.installLocalApk(item);
                            }
                        }, item.getUpdateInfo());
                    }
                    else if (NetWorkUtils.getInstance().isWifiAvailable(mContext))
                    {
                        // wifi环境下直接更新
                        UpgradeDownloader.getInstance().startUpgradeAppAutoWIFI(
                                mContext,
                                item);
                    }
                    else
                    {
                        if (!InstallUtil.isSystemApp(mContext))
                        {
                            DialogUtil.showUpgradeDialog(mContext, new LYDialogListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    UpgradeDownloader.getInstance().startUpgradeAppAuto(
                                            mContext, item);
                                }
                            }, item.getUpdateInfo());
                        }
                    }
                }
                else
                {
                    DialogUtil.showUpgradeDialog(mContext, new LYDialogListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The local file is checked again at click time, so an APK that
                            // appeared while the dialog was open is installed instead of
                            // downloaded again.
                            if (hasDownLastApp(item))
                            {
                                UpgradeHelper.installLocalApk(item);
                            }
                            else
                            {
                                UpgradeDownloader.getInstance().startUpgradeAppManual(mContext,
                                        item);
                            }
                        }
                    }, item.getUpdateInfo());
                }
            }
        }
    };

    /**
     * True when searchUpgradeApk reports a local version code that is nonzero and at least the
     * offered one; 0 counts as no local APK. Example: local 57 with offer 57 gives true, offer 58
     * gives false.
     */
    private boolean hasDownLastApp(AppUpItem item)
    {
        boolean bRet = false;
        int versionCode = UpgradeHelper.searchUpgradeApk();
        if (versionCode != 0 && item.getVersionCode() <= versionCode)
        {
            bRet = true;
        }
        return bRet;
    }

    /**
     * A ParseError does nothing at all, not even closing the dialog. Server, timeout and network
     * errors show the network toast; any other error shows the generic upgrade-error toast.
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            if (!(error instanceof ParseError))
            {
                dissmisDialog();
                boolean isNetworkError = false;
                if ((error instanceof ServerError)
                        || (error instanceof TimeoutError)
                        || (error instanceof NetworkError))
                {
                    isNetworkError = true;
                }
                if (isNetworkError)
                {
                    ToastN.showNormalToast(mContext, R.string.network_error);
                }
                else
                {
                    ToastN.showNormalToast(mContext, R.string.upgrade_error);
                }
            }
        }
    };

    /**
     * Posts to the UI thread through the Activity; does nothing when no dialog was created or it
     * is no longer showing.
     */
    private void dissmisDialog()
    {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
                    mUpgradeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Unlike dissmisDialog it does not check isShowing, so a dialog the user has already closed
     * still receives the complete state.
     */
    private void setDialogCompelete() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if (mUpgradeDialog != null) {
                    mUpgradeDialog.setCompeleteState();
                }
            }
        });
    }
}
