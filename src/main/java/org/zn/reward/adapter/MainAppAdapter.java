/*
 * Shows a grid of AppInfo items that tracks each app's download and install state and lets the
 * user reorder or delete them. Download callbacks arriving through mObserver update the download
 * notifications, attach each DownloadInfo to the item whose netId matches, and ask the owner's
 * Handler to redraw that row with UPDATA_ITEM. A finished download queues an InstallTask whose
 * result is reported with UPDATA. onBind and setProgressBar turn item.state and the download
 * status into the icon, progress ring and title. In edit mode, delete buttons open a dialog that
 * uninstalls the app and removes its record, files and download task on ThreadPoolUtil, while drag
 * moves reorder mDatas and keep each slot's mDisplayPriority.
 */
package org.zn.reward.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lieying.download.manager.IDownloadObserver;
import com.lody.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.download.DownloadConstants;
import org.jz.virtual.download.DownloadNotifiUtil;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.R;
import org.zn.reward.activity.HomeActivity;
import org.zn.reward.adapter.utils.IconUtil;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.dialog.DialogUtil;
import org.zn.reward.dialog.LYDialogListener;
import org.zn.reward.task.BasicTask;
import org.zn.reward.utils.AppDeleteUtil;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.DeleteDownloadFileUtil;
import org.zn.reward.utils.HomeAppInfoComparator;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.StarIconUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.Statistics_SDK;
import org.zn.reward.utils.UserUtil;
import org.zn.reward.views.RoundProgressBar;
import org.zn.reward.views.drag.AppIconWithDeleteBtn;
import org.zn.reward.views.drag.BaseRecyclerAdapter;
import org.zn.reward.views.drag.OnStartDragListener;

/**
 * Rows live in mDatas, inherited from BaseRecyclerAdapter; adapter positions run one ahead of
 * mDatas indices, as onItemMove, onItemDismiss and notifyItemAppInfo all assume.
 */
public class MainAppAdapter extends BaseRecyclerAdapter<AppInfo> {
	
    private static final String TAG = "MainAppAdapter";
    /**
     * Message codes sent to the Handler passed in: UPDATA after an install result or a deletion,
     * and UPDATA_ITEM with the row's adapter position in arg1.
     */
    public static final int UPDATA = 8888;
    public static final int UPDATA_ITEM = 8889;
    public static final int UPDATA_REFRESH = 8890;
    private Context mContext;
    /**
     * Used both to install packages in InstallTask and to check whether an app is already
     * installed while binding a row.
     */
    private AppManager mAppManager = new AppManager();
    private Handler mHandler;
    /**
     * Loaded once in the constructor and shared by every icon that shakes in edit mode.
     */
    private Animation shake;
    private HomeAppInfoComparator appInfoComparator = new HomeAppInfoComparator();
    /**
     * Written only by mScrollListener; onProgressChange skips all its work while this is true.
     */
    private boolean isRecyclerViewScrollTag = false;
    /**
     * Set to false once and never reset in this class, so only the first onProgressChange call
     * made while not scrolling creates notifications from there; onStatusChange creates them on
     * every call regardless.
     */
    private boolean createNotificationsTag = true;
    
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Dragging and settling both count as scrolling; only the idle state clears the flag.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {  
				isRecyclerViewScrollTag = false;
            } else {  
            	isRecyclerViewScrollTag = true;
            }  
		}
	};
    
    /**
     * Static, so it is shared by every adapter instance; it points at the item being installed
     * from the start of InstallTask.run until the install callback fires.
     */
    public static AppInfo installingAppInfo = null;
    
	/**
	 * mRecyclerView and mDragStartListener are base-class fields; the scroll listener is
	 * registered here so isRecyclerViewScrollTag tracks this particular RecyclerView.
	 */
	public MainAppAdapter(RecyclerView mRecyclerView, Context context, OnStartDragListener dragStartListener, Handler handler) {
		 mContext = context;
		 mHandler = handler;
         mDragStartListener = dragStartListener;
         this.mRecyclerView = mRecyclerView;
         this.mRecyclerView.addOnScrollListener(mScrollListener);
         shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
	}
    
	/** 
     * 下载观察者
     */  
    public IDownloadObserver mObserver = new IDownloadObserver() {
		
		@Override
		public void onStatusChange(final List<DownloadInfo> list) {
            // Notifications are created at once and updated 100 ms later through mHandler, and
            // those for downloads with status 8 are removed in the same call.
            DownloadNotifiUtil.getInstance().asyncCreateDownloadNotifications(list);
            
            mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					DownloadNotifiUtil.getInstance().asyncUpdateDownloadNotifications(list);
				}
			}, 100);
            
            // completeDownloadNow keeps only status 8 entries, so an empty list is passed on when
            // nothing has finished.
            List<DownloadInfo> completeList = completeDownloadNow(list);
            DownloadNotifiUtil.getInstance().removeRemoteViewsAndNotifi(completeList);		    
            
			// This check comes after the notification work, so notifications are still handled
			// when the grid is empty.
			if (mDatas == null || mDatas.size() == 0) {
				return;
			}
			for(int i = 0; i < list.size(); i++){
			    final DownloadInfo downloadInfo = list.get(i);
			    Log.v("jiangf", "onStatusChange" + downloadInfo.getTitle() + "info status = " + downloadInfo.getStatus() + "list.size = " + list.size());
			    // The downloadId extra is parsed with Integer.parseInt and compared to item.netId
			    // in both helpers below; a download with no matching item changes no row.
			    String downloadId = downloadInfo.getStringExtra("downloadId");
			    
			    updateDownloadingItems(downloadInfo, downloadId);
			    
			    handleDownloadResult(downloadInfo, downloadId);
			} 
		}
		
        // Handles only statuses 1 and 4, which setProgressBar shows as waiting and paused; status
        // 2 is handled in onProgressChange, and 8 and 16 in handleDownloadResult. Every item whose
        // netId matches is updated, not just the first.
        private void updateDownloadingItems(DownloadInfo downloadInfo, String downloadId) {
            if (downloadInfo.getStatus() == 1
                    || downloadInfo.getStatus() == 4) {
                
                for (int j = 0; j < mDatas.size(); j++) {
                    final AppInfo item = mDatas.get(j);

                    if (!TextUtils.isEmpty(downloadId)
                            && item.netId == Integer.parseInt(downloadId)) {
                        item.downloadInfo = downloadInfo;
                        
                        notifyItemAppInfo(j);
                    }
                }
            }
        }        
        private void handleDownloadResult(final DownloadInfo downloadInfo, final String downloadId) {
            // Status 8 is the case the log text calls STATUS_SUCCESSFUL; the matching rows are
            // handled on ThreadPoolUtil.
            if (downloadInfo.getStatus() == 8) {
                
                ThreadPoolUtil.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        for (int i = 0; i < mDatas.size(); i++) {
                            AppInfo item = mDatas.get(i);
                            Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = " + downloadId + " item.netId = " + item.netId);
                            if (!TextUtils.isEmpty(downloadId)
                                    && item.netId == Integer.parseInt(downloadId)) {
                                Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = " + downloadId);

                                item.downloadInfo = downloadInfo;
                                // This value does not last: installApkInSDcard builds an
                                // InstallTask whose constructor sets state to 1, so the row is
                                // redrawn as installing.
                                item.state = 4;
                                // Flag 4 is stored in the task and passed unchanged to
                                // AppManager.installPackage.
                                installApkInSDcard(item, 4);
                                
                                notifyItemAppInfo(i);
                                
                                UserUtil.getInstance().postAppDownload(item.grade, item.packageName, item.name);
                                
                                Statistics_SDK.statisticsDownload(item.packageName);
                            }
                        }                          
                    }
                });
                
                // Recorded on the calling thread without waiting for the posted loop to run.
                Statistics.onEvent(mContext, "app_download_end", "1");
                
            } else if (downloadInfo.getStatus() == 16) {
                
                
                // Status 16, logged as STATUS_FAILED, sets state 4 and queues no install;
                // setProgressBar then shows the download_fail text.
                for (int i = 0; i < mDatas.size(); i++) {
                    AppInfo item = mDatas.get(i);
                    if (!TextUtils.isEmpty(downloadId)
                            && item.netId == Integer.parseInt(downloadId)) {
                        Log.v(TAG, "onStatusChange STATUS_FAILED downloadInfo = " + downloadId + item.name);

                        item.downloadInfo = downloadInfo;
                        item.state = 4;

                        notifyItemAppInfo(i);
                    }
                }
                
                Statistics.onEvent(mContext, "app_download_end", "0");

                
            }
        }

		// Asks the Handler to refresh one row instead of the whole grid. Example: mDatas index 0
		// is sent as arg1 = 1. Nothing is sent in edit mode, so shaking rows are not redrawn by
		// download events.
		private void notifyItemAppInfo(final int i) {
            if (!isEditMode()) {

                Message msg = new Message();
                msg.what = UPDATA_ITEM;
                msg.arg1 = i + 1;
                mHandler.sendMessage(msg);
               
            }
		    
		}
		
		
		@Override
		public void onProgressChange(final List<DownloadInfo> list) {
		    // Reads the first element for logging, so the list is expected to hold at least one
		    // entry.
		    Log.v(TAG, MainAppAdapter.this + "#onProgressChange" + list.get(0).getTitle() + list.get(0).getStatus());
		    
            // While the grid scrolls the whole update is dropped, notifications included; the row
            // and notification catch up on the next callback that arrives when scrolling is idle.
            if (!isRecyclerViewScrollTag) {
                //notifications are created on the first progress update only
                if (createNotificationsTag) {
                    DownloadNotifiUtil.getInstance().asyncCreateDownloadNotifications(list);
                    createNotificationsTag = false;
                }
                DownloadNotifiUtil.getInstance().asyncUpdateDownloadNotifications(list);

                if (mDatas == null || mDatas.size() == 0) {
                    return;
                }
                
                // In edit mode the item data is not updated either, unlike onStatusChange, which
                // still attaches the DownloadInfo before notifyItemAppInfo skips the redraw.
                if (isEditMode()) {
                    return;
                }

                for (int i = 0; i < list.size(); i++) {
                    final DownloadInfo downloadInfo = list.get(i);
                    // Only status 2, the state drawn as a percentage, updates rows here.
                    if (downloadInfo.getStatus() == 2) {
                        String downloadId = downloadInfo.getStringExtra("downloadId");

                        for (int j = 0; j < mDatas.size(); j++) {
                            final AppInfo item = mDatas.get(j);

                            if (!TextUtils.isEmpty(downloadId)
                                    && item.netId == Integer.parseInt(downloadId)) {

                                Log.v(TAG, "downloadid = " + downloadId + "item.id = " + item.netId);
                                item.downloadInfo = downloadInfo;
                                
                                notifyItemAppInfo(j);
                            }
                        }
                    }
                }
            }

		    
		}
		@Override
		public void onDelete(List<DownloadInfo> list) {
		    // Only the notifications are removed; items keep their downloadInfo.
		    DownloadNotifiUtil.getInstance().asyncDeleteDownloadNotifications(list);
		}
	};
	
	/**
	 * Does not install directly: it builds an InstallTask, which marks the item as installing at
	 * once, and adds it to HomeActivity.taskQueue to run later.
	 */
	public void installApkInSDcard(final AppInfo item, int flag) {

		final InstallTask installTask = new InstallTask(mHandler, item, flag);
		
		HomeActivity.taskQueue.add(installTask);
	}
	
    /**
     * Runs one install for one item and reports the result through the Handler and AppInstallUtil
     * observers; item.state moves from 1 to 3 on success or to 5 on failure.
     */
    class InstallTask extends BasicTask {

        private Handler sHandler;

        private AppInfo item;

        private int mFlag;

        public InstallTask(Handler handler, AppInfo item, int flag) {
            sHandler = handler;
            this.item = item;
            this.mFlag = flag;
            // Set when the task is queued, so the row shows the installing text while the task
            // waits.
            this.item.state = 1;
        }

        @Override
        public void run() {
            try {
                // Written before installPackage and cleared only inside the callback.
                installingAppInfo = this.item;
                Statistics.onEvent(mContext, "app_instart_start");
                Statistics_SDK.statisticsInstall(installingAppInfo.packageName);
                mAppManager.installPackage(this.item, new AppManager.InstallPackageCallback() {

                    @Override
                    public void result(boolean success) {
                        Log.v(TAG, "MainAdapter installTask result" + success);
                        if (success) {
                            // After a successful install the download task is deleted with true
                            // passed as its second argument; state 3 then falls to the plain
                            // app-name branch of setProgressBar.
                            if (item.downloadInfo != null) {
                                DownloadMgr.getInstance().deleteTask(
                                        item.downloadInfo.getDownId(), true);
                            }
                            item.state = 3;
                        } else {
                            item.state = 5;
                        }
                        // The Handler receives UPDATA rather than UPDATA_ITEM, so it is not told
                        // which row changed.
                        sHandler.sendEmptyMessage(UPDATA);
                        
                        AppInstallUtil.getInstance().notifyObserver(success, item);
                        
                        installingAppInfo = null;
                        
                        Statistics.onEvent(mContext, "app_instart_end", "1");

                    }

                }, true, mFlag);

            } catch (Exception e) {
                // An exception is logged and recorded as a failed end event; the callback does not
                // run, and item.state is not changed here.
                Log.v(TAG, "installPackage Exception e = " + e);
                
                Statistics.onEvent(mContext, "app_instart_end", "0");
            }

        }
    }
    
    /**
     * Returns a new list holding the status 8 entries in their original order; empty input gives
     * an empty list.
     */
    private List<DownloadInfo> completeDownloadNow(List<DownloadInfo> list) {
        List<DownloadInfo> newList = new ArrayList<DownloadInfo>();
        
        for (DownloadInfo downloadInfo : list) {
            if (downloadInfo.getStatus() == 8) {
                newList.add(downloadInfo);
            }
        }
        
        return newList;
    }   
    
    
    private List<DownloadInfo> downloadingNow(List<DownloadInfo> list) {
        List<DownloadInfo> newList = new ArrayList<DownloadInfo>();
        
        for (DownloadInfo downloadInfo : list) {
            if (downloadInfo.getStatus() == 2
                    || downloadInfo.getStatus() == 4) {
                newList.add(downloadInfo);
            }
        }
        
        return newList;
    }     

	
	/**
	 * Looks up all row views once per holder so onBind and setProgressBar can reuse them.
	 */
	public class ViewHolder extends Holder{
		
		public TextView mTitleText;
		public AppIconWithDeleteBtn mImage;
        public RoundProgressBar mDownLoadProgressBar;
		public ImageView icon;
		public ImageView mState;
		public ImageView grade;
		public FrameLayout progress_round;
		
		public ViewHolder(View itemView) {
			super(itemView);
			mTitleText = (TextView)itemView.findViewById(R.id.item_title);
			mImage = (AppIconWithDeleteBtn)itemView.findViewById(R.id.item_img);
			icon = (ImageView)itemView.findViewById(R.id.online_app_gridview_item_icon);
            mDownLoadProgressBar = (RoundProgressBar)itemView.findViewById(R.id.progress); 
            grade = (ImageView)itemView.findViewById(R.id.grade); 
            mState = (ImageView)itemView.findViewById(R.id.state_icon);   
            progress_round = (FrameLayout)itemView.findViewById(R.id.progress_round);
            // The maximum of 100 matches the percentage that setProgressBar computes.
            mDownLoadProgressBar.setMax(100);
		}		
	}

	
	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
		// Inflated with attachToRoot false, so the RecyclerView adds the view itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
				
		return new ViewHolder(itemView);
	}

	@Override
	public void onBind(RecyclerView.ViewHolder viewHolder, int i, final AppInfo item) {
		if (viewHolder instanceof ViewHolder) {
			final ViewHolder holder = (ViewHolder)viewHolder;

			IconUtil.setMainIcon(holder,  item);

            // Only items with mDeleteble == 1 get the delete button in edit mode; other items fall
            // through to the normal download display.
            if (isEditMode() && item.mDeleteble == 1) {
                holder.mImage.showDeleteBtn();
                
                holder.mDownLoadProgressBar.setVisibility(View.GONE);
                holder.progress_round.setVisibility(View.GONE);
                holder.mTitleText.setText(item.name);
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.sub_text_color));
                holder.grade.setVisibility(View.VISIBLE);
                holder.mState.setVisibility(View.GONE);
                holder.mImage.startAnimation(shake);
            } else {

				// Clearing the animation is needed because a recycled holder may still be shaking
				// from an earlier edit-mode bind.
				holder.mImage.clearAnimation();
				holder.mImage.hideDeleteBtn();
				
				setProgressBar(holder, item);
			}
			
			// A new listener is created on each bind so the button always refers to the item now
			// shown.
			holder.mImage.setDeleteBtnListener(new DeleteClickListener(item));
			
			// The star image for item.grade is loaded in every mode.
			String starUrl = StarIconUtil.getInstance().getSlopeStarUrl(item.grade);
			LYImageLoader.getInstance(mContext).displayCornerImage(starUrl, holder.grade);
  
				
		}
	}
	
    /**
     * Checks in this order: no downloadInfo, then whether the app is installed, then the download
     * status. An installed app always shows its plain name, whatever the status of its download.
     */
    private void setProgressBar(final ViewHolder holder, AppInfo item) {
        DownloadInfo downloadInfo = item.downloadInfo;

        // Without a download, the title depends on item.state alone: 1 shows installing, 5 shows
        // install_fail, and any other value shows the name.
        if (downloadInfo == null) {
            holder.mDownLoadProgressBar.setVisibility(View.GONE);
            holder.progress_round.setVisibility(View.GONE);
            holder.mState.setVisibility(View.GONE);
            holder.grade.setVisibility(View.VISIBLE);
            if (item.state == 1) {
                holder.mTitleText.setText(R.string.installing);
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.title_sub_color));
            } else if (item.state == 5) {
                holder.mTitleText.setText(R.string.install_fail);
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.title_sub_color));
            } else {
                holder.mTitleText.setText(item.name);
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.sub_text_color));
            }
        } else {
            if (mAppManager.isAppInstalled(item.packageName)) {
                holder.mTitleText.setText(item.name);
                holder.mState.setVisibility(View.GONE);
                holder.progress_round.setVisibility(View.GONE);
                holder.mDownLoadProgressBar.setVisibility(View.GONE);
                holder.progress_round.setVisibility(View.GONE);
                holder.grade.setVisibility(View.VISIBLE);
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.sub_text_color));
            } else {
                // A finished download uses the same item.state texts as the no-download branch, so
                // a queued install shows as installing.
                if (downloadInfo.getStatus() == 8) {
                    holder.mDownLoadProgressBar.setVisibility(View.GONE);
                    holder.progress_round.setVisibility(View.GONE);
                    holder.grade.setVisibility(View.VISIBLE);
                    holder.mState.setVisibility(View.GONE);
                    holder.progress_round.setVisibility(View.GONE);
                    if (item.state == 1) {
                        holder.mTitleText.setText(R.string.installing);
                        holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.title_sub_color));
                    } else if (item.state == 5) {
                        holder.mTitleText.setText(R.string.install_fail);
                        holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.title_sub_color));
                    } else {
                        holder.mTitleText.setText(item.name);
                        holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.sub_text_color));
                    }
                } else {
                    // Computed in floating point and then truncated. Example: 30 of 120 bytes
                    // gives 30 * 100.0 / 120 = 25.0, so the value is 25 and the title reads 25%.
                    int process = (int) (item.downloadInfo.getProgress() * 100.0 / item.downloadInfo.getTotal());
                    if (downloadInfo.getStatus() == 2) {
                        Log.v(TAG, "MainAppAdapter.this.hashCode() = " + MainAppAdapter.this.hashCode() + "progress= " + process);
                        holder.mDownLoadProgressBar.setProgress(process);
                        holder.mDownLoadProgressBar.setVisibility(View.VISIBLE);
                        holder.progress_round.setVisibility(View.VISIBLE);
                        holder.mState.setVisibility(View.GONE);
                        holder.grade.setVisibility(View.VISIBLE);
                        holder.mTitleText.setText(process + "%");
                    } else if (downloadInfo.getStatus() == 4) {

                        holder.mDownLoadProgressBar.setProgress(process);
                        holder.mDownLoadProgressBar.setVisibility(View.GONE);
                        holder.progress_round.setVisibility(View.GONE);
                        holder.grade.setVisibility(View.VISIBLE);
                        holder.mState.setVisibility(View.VISIBLE);
                        holder.mState.setImageResource(R.drawable.home_app_pause);
                        holder.mTitleText.setText(R.string.pasuse);
                        
                        
                    } else if (downloadInfo.getStatus() == 1) {

                        holder.mDownLoadProgressBar.setProgress(process);
                        holder.mDownLoadProgressBar.setVisibility(View.GONE);
                        holder.progress_round.setVisibility(View.GONE);
                        holder.grade.setVisibility(View.VISIBLE);
                        holder.mState.setVisibility(View.VISIBLE);
                        holder.mState.setImageResource(R.drawable.home_app_pause);
                        holder.mTitleText.setText(R.string.waiting);
                        
                        
                    } else if (downloadInfo.getStatus() == 16) {

                        holder.mDownLoadProgressBar.setProgress(process);
                        holder.mDownLoadProgressBar.setVisibility(View.GONE);
                        holder.progress_round.setVisibility(View.GONE);
                        holder.grade.setVisibility(View.VISIBLE);
                        holder.mState.setVisibility(View.VISIBLE);
                        holder.mState.setImageResource(R.drawable.home_app_pause);
                        holder.mTitleText.setText(R.string.download_fail);
                        holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.download_fail));
                        // Returns early so the title keeps the download_fail color instead of the
                        // title_sub_color set below.
                        return;
                        
                    }
                    // Reached for statuses 2, 4 and 1, and for any other status, which sets no
                    // views of its own.
                    holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.title_sub_color));
                }
            }
        }
    }
	
	private boolean isAddData(int position) {
		if (position != mDatas.size() - 1) {
			return true;
		} else {
			return false;
		}
		
	}

	public static Bitmap getBitmapFromResources(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Holds the item its button was bound to, so the dialog acts on that item even if the grid
	 * changes later.
	 */
	private class DeleteClickListener implements View.OnClickListener {
		
		AppInfo appInfo;

		public DeleteClickListener(AppInfo appInfo) {
			this.appInfo = appInfo;
		}

		@Override
		public void onClick(View v) {
			if (mDatas.size() == 0) {
				return;
			}
			// The dialog opens only if the item is still in the list, so a button on a row that
			// was already removed does nothing.
			if (mDatas.contains(appInfo)) {
			    DialogUtil.showDeleteDialog(mContext, dialogListener);
			}
			
		}

        /**
         * Confirming runs all the removal work on ThreadPoolUtil, so the uninstall, database and
         * file calls do not block the caller.
         */
        LYDialogListener dialogListener = new LYDialogListener() {

            @Override
            public void onClick(View view) {
                ThreadPoolUtil.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        final AppInfo item = appInfo;
                        if (item != null ) {
                            // Uninstall is tried only if VirtualCore reports the package as
                            // installed; the row, record and files are removed either way.
                            if (VirtualCore.get().isAppInstalled(item.packageName)) {
                                Statistics.onEvent(mContext, "app_uninstall_start");
                                boolean ret = VirtualCore.get().uninstallPackage(item.packageName);
                                String tag = ret ? "1" : "0";
                                Statistics.onEvent(mContext, "app_unintall_end", tag);
                            }
                            
                            // mDatas is changed on the main thread through mHandler, and the UI is
                            // told afterwards through UPDATA.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDatas.remove(item);
                                }
                            });
                            mHandler.sendEmptyMessage(UPDATA);
                            
                            // The database record is deleted whether or not the uninstall
                            // succeeded.
                            AppInfoDBManager.getInstance().delete(item);
                            
                            //首先，删除安装文件
                            String path = item.downloadPath;
                            // Deletes the file at item.downloadPath, then, if there is a download,
                            // the files tied to the item.
                            DeleteDownloadFileUtil.getInstance().deleteFile(path);
                            
                            if (item.downloadInfo != null) {
                                // The task is paused and then deleted, with PAUSE_USER passed as
                                // the pause argument. Both the file path and the download's own files
                                // are removed.
                                DownloadMgr.getInstance().pauseTask(
                                        item.downloadInfo.getDownId(), DownloadConstants.PAUSE_USER);
                                DownloadMgr.getInstance().deleteTask(
                                        item.downloadInfo.getDownId(), true);
                                DeleteDownloadFileUtil.getInstance().deleteFile(item);
                            }
                            // Observers are told after all removals have been requested.
                            AppDeleteUtil.getInstance().notifyObserver(item);
                            
                            Statistics.onEvent(mContext, "home_app_uninstallbtn_click");
                        }                            
                    }
                });

                
            }
        };
	    
	    
	}
	

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
         Log.v(TAG, "fromPosition = " + fromPosition +" toPosition = " + toPosition);
        try{
            AppInfo appInfo = mDatas.get(fromPosition - 1);
            mDatas.remove(appInfo);
            mDatas.add(toPosition-1, appInfo);
            notifyItemMoved(fromPosition, toPosition);
            // Runs after the list is reordered, so the priority helpers read items at their new
            // indices.
            swapItemsPriority(fromPosition-1, toPosition-1);
        }catch(Exception e){
            Log.v(TAG, "onItemMove e" + e.toString());
            
        }

         return true;
	}
	/**
	 * Keeps each slot's priority while items move. Example: A,B,C,D with priorities a,b,c,d;
	 * moving B from 1 to 3 gives A,C,D,B; last = b; the loop sets B=d and D=c, then C=b, giving A
	 * a, C b, D c, B d.
	 */
	private void swapItemsPriority(int fromPosition, int toPosition){
	    // After the move, the item at toPosition is the moved one, so this reads its old priority,
	    // which the slot at fromPosition receives last.
	    int lastItemPriority = getLastItemPriority(toPosition);  
	    //右移
	    if(fromPosition < toPosition){
	        swapItemsByDecrease(fromPosition , toPosition);
	    }else{//左移	
	        swapItemsByIncrease(fromPosition, toPosition);
	    }    
	    setItemPriority(fromPosition,lastItemPriority);
	}
	private int getLastItemPriority(int position){
	    return getItemInPosition(position).mDisplayPriority;
	}
	private void swapItemsByDecrease(int fromPosition, int toPosition){
	    // Runs from the top down so each i-1 value is read before it is overwritten.
	    for(int i= toPosition; i>fromPosition;i--){
	        setItemPriority(i, getItemPriority(i-1));
        }
	}
	private void swapItemsByIncrease(int fromPosition, int toPosition){
	    // Runs from the bottom up so each i+1 value is read before it is overwritten.
	    for(int i= toPosition; i<fromPosition;i++){
	        setItemPriority(i, getItemPriority(i+1));
        }
	}
	private int getItemPriority(int position){
	    return getItemInPosition(position).mDisplayPriority;
	}
	private void setItemPriority(int position, int priority){
	    AppInfo appInfo = getItemInPosition(position);
	    appInfo.mDisplayPriority = priority;
	    Log.v(TAG, "swapItem " + appInfo.mDisplayPriority + appInfo.name);
	}

	@Override
	public void onItemDismiss(int position) {
		mDatas.remove(position - 1);
		notifyItemRemoved(position);
		
	}
	private void delete(final AppInfo item) {
    }
	public AppInfo getItemInPosition(int p){
        // Takes an mDatas index, not an adapter position.
        return mDatas.get(p);
    }
    /**  
     * 获得全部列表项
     */
    public ArrayList<AppInfo> getAllItem() {
        // Returns the adapter's own list, so changes made through it reach the grid only when
        // something later notifies the adapter.
        return mDatas;
    }
	public int getCount() {
		return mDatas.size();
	}
	public void add(AppInfo appInfo){
		// Every add and remove below redraws the whole grid with notifyDataSetChanged.
		mDatas.add(appInfo);
		notifyDataSetChanged();
	}
	
	public void add(int pos, AppInfo appInfo){
		mDatas.add(pos, appInfo);
		notifyDataSetChanged();
	}
	
    public AppInfo getItem(int p){
        return mDatas.get(p);
    }
    /**
     * Takes an mDatas index directly, unlike onItemDismiss, which subtracts one from an adapter
     * position.
     */
    public void remove(int p){
        mDatas.remove(p);
        notifyDataSetChanged();
    }
    public void remove(AppInfo info){
        mDatas.remove(info);
        notifyDataSetChanged();
    }
}
