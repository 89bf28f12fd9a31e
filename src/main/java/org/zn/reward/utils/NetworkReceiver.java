/*
 * Reacts to connectivity broadcasts by resuming or pausing unfinished downloads and then notifying
 * network observers. On Wi-Fi it restarts the tasks whose pause reason is 20002. On mobile data it
 * pauses every unfinished task again, keeping reason 20001 and giving all others 20002, so a later
 * Wi-Fi broadcast resumes them. Download work is posted to ThreadPoolUtil, while observers are
 * notified at once inside onReceive.
 */
package org.zn.reward.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;

import java.util.List;

import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.ThreadPoolUtil;

/**
 * 监听手机网络和wifi状态变化
 */
public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Set to false after the first no-network log and back to true on the next available network,
	 * so each outage logs once; being static, it is shared by every receiver instance in the
	 * process.
	 */
	private static boolean actionTag = true;
	@Override
	public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();

        Log.e("NETSTATUE", "intent.getAction()"+intent.getAction());
        
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            
            if (netWorkInfo != null && netWorkInfo.isAvailable()) {
            	
                int netType = netWorkInfo.getType();

            	if (netType == ConnectivityManager.TYPE_WIFI) {
                	Log.e("NETSTATUE","当前网络状态为-wifi");

                	//wifi网络下进行自动请求
	            	ThreadPoolUtil.post(new Runnable() {
						
						@Override
						public void run() {
							// The uncompleted list is read when the pool runs this task, not when
							// the broadcast arrived.
							List<DownloadInfo> downList = DownloadMgr.getInstance().getUncompletedList();
							
							Log.v("NETSTATUE", "TYPE_WIFI pasueDownloadTasy"+downList.size());
							for(DownloadInfo info : downList){
								int reason = info.getReason();				
								Log.v("NETSTATUE", "TYPE_WIFI pasueDownloadTasy reason "+reason);
								// 被暂停的下载开始下载   被手动暂停的下载不会开始下载
								if(reason == 20002) {
									// 被自动暂停的下载开始下载；
									DownloadMgr.getInstance().startTask(info.getDownId());
								}
							}
						}
					});
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                	Log.e("NETSTATUE","当前网络状态为-mobile");
                	
                	ThreadPoolUtil.post(new Runnable() {
						
						@Override
						public void run() {
							List<DownloadInfo> downList = DownloadMgr.getInstance().getUncompletedList();
							Log.v("NETSTATUE", "TYPE_MOBILE pasueDownloadTasy"+downList.size());
							for(DownloadInfo info : downList){
								int reason = info.getReason();
								Log.v("NETSTATUE", "TYPE_MOBILE pasueDownloadTasy reason"+reason);
								if(reason == 20001){
									// 所有用户手动暂停的不进行自动继续下载 保持原有状态
									DownloadMgr.getInstance().pauseTask(info.getDownId(), 20001);
								}else{
									// 移动网络下 所有正在下载的应用任务自动暂停
									DownloadMgr.getInstance().pauseTask(info.getDownId(), 20002);
								}
							}
						}
					});
                }
            	
	        	// Runs for every available network type, not only Wi-Fi and mobile, and may run
	        	// before the posted download work has finished.
	        	NetworkChangeUtil.getInstance().notifyObserver();
	        	actionTag = true;
			} else {
				if(actionTag){
					Log.e("NETSTATUE","无网络连接");
					actionTag = false;
				}
			}
		}
	}

}
