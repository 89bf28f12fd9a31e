/*
 * Binds a list of AppInfo entries to list rows, each showing a name, intro, size, rating star,
 * icon and a progress bar whose text and colour come from the entry's install or download state.
 * getView fills a row and hands it to setProgressBar and setListener; a tap on the bar goes
 * through handerOnlineApp, which opens a web page, launches an app in VirtualCore, installs from a
 * host package or a local APK, or starts a download. The mObserver callbacks attach DownloadInfo
 * objects to matching entries by netId and post message 8888 to the supplied Handler rather than
 * redrawing rows directly. The static isOpening flag, isInstalling and isListViewScrollTag are
 * shared between the click path, the worker threads and the observer, and gate repeated launches,
 * repeated installs and progress updates during scrolling.
 */
package org.zn.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.IDownloadObserver;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.adapter.utils.IconUtil;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.download.DownloadUtil;
import org.zn.reward.fragment.HomeFragment;
import org.zn.reward.utils.ActiveAppUtil;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.AppShowLoginUtil;
import org.zn.reward.utils.ClickUtil;
import org.zn.reward.utils.LYImageLoader;
import org.zn.reward.utils.LocalAppUtil;
import org.zn.reward.utils.StarIconUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.views.RoundImageView;

import logging.ExceptionLogger;

public class HotAppAdapter extends BaseAdapter {
	private final String TAG = "HotAppAdapter";
	public List<AppInfo> mDatas;
	public Context mContext;
	protected LayoutInflater mLayoutInflater;
	private Handler mHandler;
	private AppManager mAppManager;
	private DownloadUtil mDownloadUtil;
	/**
	 * Static, so one launch guard is shared by every adapter instance. openApk sets it from the
	 * launch result, mUiCallback clears it when the app reports opened, and installSdCardApp
	 * reuses it as its own guard.
	 */
	public static boolean isOpening = false;
	private boolean mInstall = false;
	/**
	 * True while installSystemTapp's install runs; handerOnlineApp then refuses another
	 * host-package install and posts 204 instead.
	 */
	private boolean isInstalling = false;
	public HotAppAdapter(ListView listview,List<AppInfo> datas, Context context,
			Handler handler, AppManager appManager,boolean isYuanshen) {
		mDatas = datas;
		mContext = context;
		mDownloadUtil = new DownloadUtil(mContext);
		mHandler = handler;
		mAppManager = appManager;
		mLayoutInflater = LayoutInflater.from(context);
		mInstall = isYuanshen;
		// The constructor registers the scroll listener, so the ListView passed in must not be
		// null.
		addScrollListener(listview);
	}
	
	
	private ListView mListView;
	private void addScrollListener(ListView listview) {
		mListView = listview;
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fling and touch scroll both count as scrolling; until the list is idle again,
                // onProgressChange drops its updates and its 8888 refresh.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                    	isListViewScrollTag = false;
                        break;
                    case SCROLL_STATE_FLING:
                    	
                    	isListViewScrollTag = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                    	
                    	isListViewScrollTag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
	}


    /**
     * Only swaps the list reference; nothing here asks the view to redraw.
     */
    public void setData(List<AppInfo> datas) {
        this.mDatas = datas;
    }

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list order or size changes.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewsHolder h = null;
		// Holder pattern: views are looked up once per inflated row and reused through the tag
		// when the row is recycled.
		if (convertView == null) {
			h = new ViewsHolder();
			convertView = mLayoutInflater.inflate(
		            R.layout.recommend_item_download_type, null);
			h.mRootView = (RelativeLayout) convertView
						.findViewById(R.id.item_root);
			h.mTitleText = (TextView) convertView.findViewById(R.id.name);
			h.sub = (TextView) convertView.findViewById(R.id.sub);
			h.size = (TextView) convertView.findViewById(R.id.size);
			h.mIcon = (RoundImageView) convertView.findViewById(R.id.icon);
			h.mInstall = (TextRoundCornerProgressBar) convertView
			    .findViewById(R.id.state);
			h.star = (ImageView) convertView.findViewById(R.id.star);
			convertView.setTag(h);
		} else {
			h = (ViewsHolder) convertView.getTag();
		}
		// If the position is outside the list, the recycled view is returned with whatever content
		// it last showed.
		if (position >= 0 && position < mDatas.size()) {
			final AppInfo item = mDatas.get(position);
			h.mTitleText.setText(item.name);
			h.sub.setText(item.intro);
			// A row reads Open only when VirtualCore reports the package installed and the local
			// database also has a record for it; in every other case setProgressBar picks the
			// label.
			if (VirtualCore.get().isAppInstalled(item.packageName) && AppInfoDBManager.getInstance().selectByPackName(item.packageName).size() > 0) {
				Log.v(TAG,"已安装，直接打开");
				h.mInstall.setTextProgressColor(BaseApplicationLike
						.getInstance().getApplicationContext().getResources()
						.getColor(R.color.install_color));
				h.mInstall.setProgress(0);
				h.mInstall.setProgressText(getString(R.string.open));

			} else
				setProgressBar(h, item, position);
			// Example: a fileSizeM of "23.5" is shown as "23.5M"; an empty value hides the size
			// view.
			if (!TextUtils.isEmpty(item.fileSizeM)) {
				h.size.setText(item.fileSizeM + "M");
				h.size.setVisibility(View.VISIBLE);
			} else {
				h.size.setVisibility(View.GONE);
			}
			// The listener is rebound on every bind so a recycled row acts on its current item,
			// not the one it showed before.
			setListener(h,item);
			IconUtil.setListItemIcon(h.mIcon, item);
			String icon =StarIconUtil.getInstance().getSlopeStarUrl(item.grade);
			LYImageLoader.getInstance(mContext).displayCornerImage(icon,h.star);
		}
		return convertView;
	}

	private void setProgressBar(ViewsHolder h, AppInfo item, int position) {
		// Entries with isOnline 0 take their label from the download state; other entries take it
		// from their install state and source type.
		if(item.isOnline==0){
			final DownloadInfo downloadInfo = item.downloadInfo;
			// With no download attached, state 1 reads installing, state 5 reads install failed
			// and anything else reads add.
			if (null == downloadInfo) {
				h.mInstall.setProgress(0);
				if(item.state==1){
					h.mInstall.setProgressText(getString( R.string.installing));
				}else if(item.state==5){
					h.mInstall.setProgressText(getString( R.string.install_fail));
				}else{
					h.mInstall.setProgressText(getString( R.string.add));
				}
				h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
				
			}
 else {
				Log.v(TAG,
						"setProgressBar data.netId = " + item.netId+ " info.getProgress()="+downloadInfo.getProgress()+ "info.getStatus() = "+downloadInfo.getStatus());
				// download status codes: 1 waiting, 2 running, 4 paused, 8 successful, 16 failed
				if (downloadInfo.getStatus() == 4) {
					// Paused shows its partial percentage. Example: 30 of 120 bytes gives progress 25.
					int progress = (int) (item.downloadInfo.getProgress()
							* 100.0 / item.downloadInfo.getTotal());
					h.mInstall.setProgress(progress);
					h.mInstall.setProgressText(getString( R.string.pasuse));
					h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.downloading_color));
				}else if (downloadInfo.getStatus() == 2) {
					// Running shows the percentage as text too, e.g. 60 of 200 bytes gives "30%".
					// A total of 0 makes the double division NaN or infinite, which the int cast
					// turns into 0 or Integer.MAX_VALUE.
					int progress = (int) (item.downloadInfo.getProgress()
							* 100.0 / item.downloadInfo.getTotal());
					h.mInstall.setProgressText(progress+"%");
					h.mInstall.setProgress(progress);
					h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.downloading_color));
				}else if (downloadInfo.getStatus() == 8) {
					if(item.state==1){
						h.mInstall.setProgressText(mContext.getString(R.string.installing));
					}else if(item.state==5){
						h.mInstall.setProgressText(mContext.getString(R.string.install_fail));
					}
					h.mInstall.setProgress(0);
					h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
				} else if (downloadInfo.getStatus() == 1) {
					h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.install_color));
					h.mInstall.setProgress(0);
					h.mInstall.setProgressText(mContext.getString(R.string.waiting));
				} else if (downloadInfo.getStatus() == 16) {
					h.mInstall.setProgress(0);
					h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance().getApplicationContext().getResources().getColor(R.color.download_fail));
					h.mInstall.setProgressText(mContext.getString(R.string.download_fail));
				}
			}
		}else{
			// sourceType 3, which handlerLocalAppSourceType sets for entries whose sourceType was
			// 0, selects the system wording for installing and failure.
			h.mTitleText.setText(item.name);
			h.mInstall.setTextProgressColor(BaseApplicationLike.getInstance()
					.getApplicationContext().getResources()
					.getColor(R.color.install_color));
			if (VirtualCore.get().isAppInstalled(item.packageName)&&AppInfoDBManager.getInstance().selectByPackName(item.packageName).size() > 0) {
				h.mInstall.setProgressText(getString(R.string.open));
			}
 else if(item.state == 1){
				if(item.sourceType == 3){
					h.mInstall.setProgressText(getString(R.string.system_installing));
				}else {
					h.mInstall.setProgressText(getString(R.string.installing));
				}
				h.mInstall.setTextProgressColor(mContext.getResources()
						.getColor(R.color.title_sub_color));
			}else if (item.state == 5) {
				if(item.sourceType == 3){
					h.mInstall.setProgressText(getString(R.string.system_installing_fail));
				}else {
					h.mInstall.setProgressText(getString(R.string.install_fail));
				}
				h.mInstall.setTextProgressColor(mContext.getResources()
						.getColor(R.color.title_sub_color));
			} else if (item.loadType == 2) {
				h.mInstall.setProgressText(getString( R.string.open));
			}  else {
				h.mInstall.setProgressText(getString( R.string.input));
			}
		}
	
	}
	public String getString(int strId){
	    return  mContext.getString(strId);
	}
	private void setListener(final ViewsHolder h, final AppInfo item) {
		h.mInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// loadType 2 bypasses VirtualCore: a null launch intent means the package is not
				// installed on the device, so a toast is shown instead.
				if (2 == item.loadType) {
					Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(item.packageName);
					if (launchIntent != null) {
						mContext.startActivity(launchIntent);
					} else {
						ToastN.showNormalToast(mContext,R.string.app_uninstalled);
					}
				} else {
				    Statistics.onEvent(mContext,"apppage_instartbtn_click");
					 // loadType 0 maps to install type 40 and every other loadType to 8; the value
					 // is passed through unchanged to AppManager.installPackage.
					 int installType =0;
					 if(item.loadType==0){
						 installType = 40;
					 }else  installType = 8;
					 handerOnlineApp(h,item,installType);	
					
				
				}
			}

		});
	}
	
	/**
	 * Returns false only when an installed virtual package lacks a database record or a host
	 * install is already running; every other path returns true.
	 */
	public boolean handerOnlineApp(ViewsHolder h, AppInfo item,int installType) {
		boolean isPre = false;
		if(item.isOnline==1){
			 if(VirtualCore.get().isAppInstalled(item.packageName)){
					if (AppInfoDBManager.getInstance().selectByPackName(item.packageName).size()>0) {
						 openApk(item);
					} 
					else {
						// The package exists in VirtualCore without a database record, so it is
						// removed; a later tap then takes the not-installed branch and installs it
						// again.
						mAppManager.uninstallPackage(item.packageName );
						return isPre;
					}
				} else{
					if (isInstalling) {
						mHandler.sendEmptyMessage(204);
						isOpening = false;
						return isPre;
					}
					if(LocalAppUtil.getInstance().isInstalled(mContext,item.packageName)){
						installSystemTapp(item,installType);
					}else{
						ToastN.showNormalToast(mContext,R.string.app_uninstalled);
					}
				}  
		} else {
			// openType 0 with a URL opens the web page and never touches the package.
			if(item.openType==0&&!TextUtils.isEmpty(item.url)){
				openWeb(item);
				return true;
			}
			if (VirtualCore.get().isAppInstalled(item.packageName)) {
			    // A true result from actionLogin ends the tap without opening the app; the
			    // download branch does the same with actionLogin(2).
			    if(AppShowLoginUtil.getInstance().actionLogin(1)){
			        return true;
			    }
				openApk(item);
			} else {
				// State 1 means an install is already in progress, so the tap only posts 204.
				if (item.state == 1) {
					mHandler.sendEmptyMessage(204);
					return true;
				}
				String name = item.name;
				// When the download helper reports it handled an existing download for this entry,
				// no new download is started.
				if (handerDownloadState(item)) {
					return true;
				}
				// The downloadId extra is netId as text (netId 57 gives "57"); the observer parses
				// it back with Integer.parseInt to find the entry again.
				JSONObject object = new JSONObject();
				try {
					object.put("show_file_dialog", "false");
					object.put("packname", item.packageName);
					object.put("name", item.name);
					object.put("downloadId",item.netId+"");
					object.put("iconurl",item.mIconUrl);
				} catch (JSONException e) {
					ExceptionLogger.log(e);
				}
				// With no stored path, a download starts only if the network check passes,
				// otherwise the tap does nothing. A stored APK is installed only when
				// HomeFragment.getUninatllApkInfo accepts it; a rejected or missing file is
				// downloaded again.
				if (TextUtils.isEmpty(item.downloadPath)) {
					if (DownloadUtil.checkNetWorkable()) {
					    if(AppShowLoginUtil.getInstance().actionLogin(2)){
					        return true;
					    }
						downloadFile(item, name, object);
					}
				} else {
					if (new File(item.downloadPath).exists()) {
						if (HomeFragment.getUninatllApkInfo(mContext,
								item.downloadPath, item, mHandler)) {
							installSdCardApp(item,installType);
						} else {
							downloadFile(item, name, object);
						}
					} else {
						downloadFile(item, name, object);
					}
				}
			}
		}
		return true;
	}
	/**
	 * The entry whose install was started most recently by either install method.
	 */
	public AppInfo mCurrentAppInfo;
	
	/**
	 * Marks the entry as installing and posts 8888 so the row updates at once, then installs on a
	 * pool thread. isInstalling is cleared in both the success and failure branches of the
	 * callback.
	 */
	private void installSystemTapp(final AppInfo info, final int installType){
		isInstalling = true;
		mCurrentAppInfo=info;
		handlerLocalAppSourceType(info);
		mHandler.sendEmptyMessage(8888);
		ThreadPoolUtil.post(new Runnable(){
			@Override
			public void run() {
				mAppManager.installPackage(info,new AppManager.InstallPackageCallback(){
					@Override
					public void result(boolean succee) {
						if(succee){
						    // The priority read from PreferanceUtil is stored on the entry and
						    // saved back before the database insert.
						    int prioriy = PreferanceUtil.getAutoDisplayPriority();
							info.mDisplayPriority = prioriy;
							PreferanceUtil.saveAutoDisplayPriority(prioriy);
							info.state = 3;
							AppInfoDBManager.getInstance().insert(info);
							AppInstallUtil.getInstance().addItem(info);
							// The update after the insert confirms the record exists; a count of 0
							// uninstalls the virtual package and deletes the record so VirtualCore
							// and the database stay in step.
							int  resultupdateCount = AppInfoDBManager.getInstance().update(info);
							if(resultupdateCount>0){
								mHandler.sendEmptyMessage(8888);
							}else{
								mAppManager.uninstallPackage(info.packageName );
								AppInfoDBManager.getInstance().delete(info);
							}
							isInstalling = false;
							
						}else{
							info.state = 5;
							isInstalling = false;
							mHandler.sendEmptyMessage(8888);
						}
						
					}
				},false,installType);
			}
		});
	
	}
	/**
	 * Sets state 1 and remaps sourceType 1 to 4 and 0 to 3; other values are left as they are.
	 */
	private void handlerLocalAppSourceType(AppInfo info){
		info.state = 1;
		if(info.sourceType==1){
			info.sourceType = 4;
		}else if(info.sourceType==0){
			info.sourceType = 3;
		}
	}
	private void openWeb(AppInfo info){
		Intent i = new Intent(SpaceApp.getInstance(),
				WebViewActivity.class);
		i.setData(Uri.parse(info.url));
		// NEW_TASK is required because the activity is started from the application context rather
		// than an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SpaceApp.getInstance().startActivity(i);

	}
	
	
	
	private void downloadFile(AppInfo item, String name, JSONObject object) {
		mDownloadUtil.downloadFile(item, name, object);
	}

    private boolean handerDownloadState(AppInfo item) {
        return mDownloadUtil.handerDownloadState(item, mHandler);
    }
	
    private void openApk(AppInfo item) {
    	// While a launch is pending, further taps are only logged.
    	if(isOpening){
    		org.jz.virtual.utils.Log.v(TAG, "openApk 462");
    	}else{
    		// A launch goes ahead only when ClickUtil.isFastClick returns true and
    		// ActiveAppUtil.activeApp returns false.
    		if(ClickUtil.isFastClick()&&!ActiveAppUtil.activeApp(item.packageName)){
    			ThreadPoolUtil.post(new Runnable() {
    			    String str_ex = "0";
    				@Override
    				public void run() {
						try {
							String packageName = item.packageName;
							// str_ex is "1" for entries with a grade above 0 and is sent with the
							// app_use_start event.
							if(item.grade>0){
								str_ex ="1";
							}else{
								str_ex ="0";
							}
							mHandler.sendEmptyMessage(202);
							Intent intent = VirtualCore.get().getLaunchIntent(packageName, 0);
							// Registering mUiCallback lets onAppOpened clear isOpening once the
							// virtual app is up.
							VirtualCore.get().setUiCallback(intent, mUiCallback);
							VirtualCore.get().preOpt(packageName);
							int openResult = VActivityManager.get().startActivity(intent, 0);
							// A negative start result leaves isOpening false, so the next tap can
							// try again.
							isOpening = openResult >= 0;
							org.jz.virtual.utils.Log.v(TAG, "open openResult = "+ openResult);
						} catch (Exception e) {
						    isOpening = false;
							org.jz.virtual.utils.Log.v(TAG, "open app exception"+e.toString());
							((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastN.getInstance();
                                    ToastN.showNormalToast(mContext, R.string.open_app_fail);
                                }
                            });
						}
						// The event is sent after every attempt, whether the launch succeeded or
						// threw.
						Statistics.onEvent(mContext,"app_use_start",str_ex );
    				}
    			});
    		}
    	}
	}
    
    
    /**
     * Clears the shared launch guard when VirtualCore reports the app opened.
     */
    private final VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) {
                isOpening = false;
        }
    };
    /**
     * Uses isOpening as its guard: if set, it posts 204 and clears the flag, so this tap installs
     * nothing but the next one can. Otherwise the result becomes state 3 or 5 and is passed to
     * AppInstallUtil observers.
     */
    private void installSdCardApp(final AppInfo info, final int installType) {
		ThreadPoolUtil.post(new Runnable() {
			@Override
			public void run() {
				if(isOpening){
					mHandler.sendEmptyMessage(204);
					isOpening = false;
				}else{
					isOpening = true;
					mCurrentAppInfo=info;
					mHandler.sendEmptyMessage(204);
					try {
						mAppManager.installPackage(info,
								new AppManager.InstallPackageCallback() {

									@Override
									public void result(boolean succee) {
										if(succee){
											info.state = 3;
										}else{
											info.state = 5;
										}
										AppInstallUtil.getInstance().notifyObserver(succee, info);
									}
								},true,installType);
					} catch (Exception e) {
						org.jz.virtual.utils.Log.v(TAG, "installPackage Exception e = "+e);
					}
				}
			}
		});
	}
	/**
	 * Row view references kept in the row's tag by getView.
	 */
	public static class ViewsHolder {
		public RoundImageView mIcon;
		public TextView mTitleText;
		public TextView sub;
		public TextRoundCornerProgressBar mInstall;
		public RelativeLayout mRootView;
		public TextView size;
		public ImageView star;
	}
	
	
	
    /**
     * Entries whose download finished; handleSuccess only ever adds to it.
     */
    private   ArrayList<AppInfo> downloadSuccessList = new ArrayList<AppInfo>();
    private boolean isListViewScrollTag = false;
	/**
	 * Public so it can be registered for download callbacks; each DownloadInfo is matched to
	 * entries through its downloadId extra.
	 */
	public IDownloadObserver mObserver = new IDownloadObserver() {
        @Override
        public void onProgressChange(List<DownloadInfo> infoList) {
        	Log.v(TAG,"onProgressChange"+infoList.get(0).getTitle()+infoList.get(0).getStatus());
        	if(!isListViewScrollTag){
	        	for (int i = 0; i < infoList.size(); i++) {
					DownloadInfo info = infoList.get(i);			
					Log.v(TAG,"info name"+info.getTitle()+":::info.getStatus() = "+info.getStatus());
					// Only running downloads are attached here; waiting, failed and finished ones
					// arrive through onStatusChange.
					if (info.getStatus() == 2) {	
						String downloadId=info.getStringExtra("downloadId");
						Log.v(TAG,"downloadid = "+downloadId);
						for(int j=0;j<mDatas.size();j++){
							AppInfo item = mDatas.get(j);
								// An empty downloadId matches nothing, a non-numeric one makes
								// Integer.parseInt throw, and every entry sharing the netId is
								// updated.
								if(!TextUtils.isEmpty(downloadId)&&item.netId==Integer.parseInt(downloadId)){
									Log.v(TAG,"downloadInfo = "+downloadId);
									mDatas.get(j).downloadInfo = info;
								}
						}
					} 
				}
	        	// One refresh is posted per batch, not per matched entry.
	        	mHandler.sendEmptyMessage(8888);	
        	}
        }

        @Override
        public void onStatusChange(List<DownloadInfo> infoList) {
        	// Each info is passed to all three handlers, and each acts only on its own status, so
        	// at most one takes effect; running and paused statuses are ignored here.
        	for (int i = 0; i < infoList.size(); i++) {
				DownloadInfo info = infoList.get(i);		
				String downloadId=info.getStringExtra("downloadId");
				Log.v(TAG,"onStatusChange"+infoList.get(0).getTitle()+"info"+info.getTitle()+"info.getStatus()"+info.getStatus());
				handleWaiting(info,downloadId);
				handleFailed(info,downloadId);
				handleSuccess(info,downloadId);
        	}
        }
        
        private void handleFailed(DownloadInfo info, String downloadId) {
        	if(info.getStatus() == 16){
        		for(int j=0;j<mDatas.size();j++){
        			AppInfo item = mDatas.get(j);
        			if(!TextUtils.isEmpty(downloadId)&&item.netId==Integer.parseInt(downloadId)){
        				item.downloadInfo = info;
        				// A refresh is posted for each matching entry.
        				mHandler.sendEmptyMessage(8888);
        			}
        		}
        	}
        }

        private void handleWaiting(DownloadInfo info, String downloadId) {
        	if(info.getStatus() == 1){
        		for(int j=0;j<mDatas.size();j++){
        			AppInfo item = mDatas.get(j);
        			if(!TextUtils.isEmpty(downloadId)&&item.netId==Integer.parseInt(downloadId)){
        				item.downloadInfo = info;
        				mHandler.sendEmptyMessage(8888);
        			}
        		}
        	}
        }
        
        private void handleSuccess(final DownloadInfo info, final String downloadId) {
        	if(info.getStatus() == 8){
	    		// On a pool thread, matching entries get state 1 so their row reads installing
	    		// with an empty bar, join downloadSuccessList, and a single 8888 refresh follows.
	    		ThreadPoolUtil.post(new Runnable(){
					@Override
					public void run() {
							for(int j=0;j<mDatas.size();j++){
								final AppInfo item = mDatas.get(j);
								Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = "+downloadId+" item.netId = "+item.netId);
								if(!TextUtils.isEmpty(downloadId)&&item.netId==Integer.parseInt(downloadId)){
									Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL downloadInfo = "+downloadId);
									item.downloadInfo = info;
									item.state = 1;
									downloadSuccessList.add(item);
								}
							}
							Log.v(TAG, "onStatusChange STATUS_SUCCESSFUL remove mDatas size = "+mDatas.size());
							mHandler.sendEmptyMessage(8888);
					}
        		});

        	}
			
		}

		// Deletions leave the entries and their attached DownloadInfo unchanged.
		@Override
        public void onDelete(List<DownloadInfo> list) {
        }
    };
}
