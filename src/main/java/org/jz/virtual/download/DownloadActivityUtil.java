/*
 * Turns the status and reason codes of DownloadInfo records into display strings, and filters the
 * DownloadMgr uncompleted list into subsets by status and reason. One eagerly created instance
 * serves every caller, and resources come from the SpaceApp application object. Each public list
 * method reads a fresh uncompleted list and runs it through a private predicate.
 * handlerDownloadListWhenQuit reuses pendingOrRunningList to pause those tasks before it clears
 * the app's notifications.
 */
package org.jz.virtual.download;

import android.app.NotificationManager;
import android.content.res.Resources;

import com.jzsdk.R;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.Log;

public class DownloadActivityUtil {
    /**
     * Prefixed to every string getSpeedText returns, so callers can append it directly after other
     * row text.
     */
    public static final String SEPARATOR = " | ";
    private static final String TAG = "GNDOWNLOAD";
    private static DownloadActivityUtil mHelper = new DownloadActivityUtil();

    private DownloadActivityUtil() {
    }

    public static DownloadActivityUtil getInstance() {
        return mHelper;
    }

    public int getImage(DownloadInfo info, Map<String, Integer> imagesMap) {
        int image = 0;
        return image;
    }
    /**
     * True when the total is zero or negative: a total of 0 gives true, a total of 1 gives false.
     */
    public boolean isTotalInvalid(DownloadInfo info) {
        boolean isInvalid=true;
        if(!(0>=info.getTotal())) {
            isInvalid=false;
        }
       return isInvalid;
    }

    public Resources getResources() {
        return SpaceApp.getInstance().getResources();
    }
    /**
     * Picks a resource string by status, then prepends SEPARATOR. A status outside the five cases
     * leaves speed empty, so the result is just " | ". Example: status 2 with a speed of 2048 B/s
     * goes through formatSize to "2.0K", which fills the download_speed format.
     */
    public String getSpeedText(DownloadInfo info) {
        String speed="";
        Resources resources=DownloadActivityUtil.getInstance().getResources();
        switch(info.getStatus()) {
        case 1:
            // Status 1 with reason 2 shows the pause text instead of the wait text.
            if(reasonisPendingNetwork(info)) {
                speed=resources.getString(R.string.download_status_pause);
            } else {
                speed=resources.getString(R.string.download_status_wait);
            }
            break;
        case 2:
            String size = DownloadUtils.formatSize(info.getSpeedBPerS());
            speed= resources.getString(R.string.download_speed, size);
            break;
        case 4:
            speed=resources.getString(R.string.download_status_pause);
            break;
        case 16:
            // Status 16 with reason 1005 gets the storage message; any other reason gets the
            // generic failure text.
            if(1005==info.getReason()) {
                speed=resources.getString(R.string.storage_no_enough_memory);
            } else {
                speed=resources.getString(R.string.download_status_fail); 
            }
            break;
        case 8:
            speed=resources.getString(R.string.download_notifi_successful);
            break;
        }
        speed=SEPARATOR+speed;
        return speed;
    }
    public Map<String, Integer> getNotifiImagesMap() {
        Map<String, Integer> imagesMap=new HashMap<String, Integer>();
        return imagesMap;
    }
    public Map<String, Integer> getViewHolderImagesMap() {
        Map<String, Integer> imagesMap=new HashMap<String, Integer>();
        return imagesMap;
    }
    /**
     * Looks only at the reason, so it is true for reason 2 whatever the status; callers that need
     * status 1 test it separately.
     */
    public boolean reasonisPendingNetwork(DownloadInfo info) {
        boolean isPending=false;
        if(2==info.getReason()) {
            isPending=true;
        }
        return isPending;
    }
    /**
     * Collects tasks with status 4 paused for reason PAUSE_NETWORK; the returned list is newly
     * built on each call.
     */
    public List<DownloadInfo> pauseNetworkList() {
        List<DownloadInfo> list=DownloadMgr.getInstance().getUncompletedList();
        List<DownloadInfo> pauseList=new ArrayList<DownloadInfo>();
        for(DownloadInfo info:list) {
            if (pauseNetwork(info)) {
                pauseList.add(info);
            }
        }
        return pauseList;
     }
     /**
      * Collects tasks that are status 1 with reason 2, or status 2 with mobile network not
      * allowed.
      */
     public List<DownloadInfo> pendingNetworkList() {
        List<DownloadInfo> list=DownloadMgr.getInstance().getUncompletedList();
        List<DownloadInfo> pendingList=new ArrayList<DownloadInfo>();
        for(DownloadInfo info:list) {
            if (pendingNetwork(info)) {
                pendingList.add(info);
            }
        }
        return pendingList;
     }
    /**
     * Collects tasks with status 1 or 2; toPause relies on this to find what to pause on quit.
     */
    public List<DownloadInfo> pendingOrRunningList() {
        List<DownloadInfo> list=DownloadMgr.getInstance().getUncompletedList();
        List<DownloadInfo> poRList=new ArrayList<DownloadInfo>();
        for(DownloadInfo info:list) {
            if(pendingOrRunning(info)) {
                poRList.add(info);
            }
        }
        return poRList;
    }
    
    private boolean pauseNetwork(DownloadInfo info) {
        boolean isPauseNetwork=false;
        boolean isPaused= (4==info.getStatus()) ? true : false;
        boolean isNetWorkReason= (DownloadConstants.PAUSE_NETWORK==info.getReason()) ? true : false;
        Log.d(TAG, "PauseNK:"+isPaused+"|"+isNetWorkReason);
        if(isPaused&&isNetWorkReason) {
            isPauseNetwork=true;
        }
        return isPauseNetwork;
    }
    private boolean pendingNetwork(DownloadInfo info) {
        boolean isOwn=false;
        boolean isPending=(1==info.getStatus()) ? true : false;
        boolean isNetWorkReason=reasonisPendingNetwork(info);
        boolean isRunning=(2==info.getStatus()) ? true : false;
        boolean isAllowByMobileNet=info.isAllowMobileNet();
        Log.d(TAG, "PendingNK:("+isPending+"|"+isNetWorkReason+")|"+isRunning+"|isAllowByMobileNet:"+isAllowByMobileNet
                +"|status:"+info.getStatus()+"|reason:"+info.getReason());
        // Example: status 2 with isAllowMobileNet false matches even with reason 0; status 2 with
        // it true does not.
        if((isPending&&isNetWorkReason)||(isRunning&&(!isAllowByMobileNet))) {
            isOwn=true;
        }
        return isOwn;
    }
    private boolean pendingOrRunning(DownloadInfo info) {
        boolean isOwn=false;
        boolean isPending=(1==info.getStatus()) ? true : false;
        boolean isRunning=(2==info.getStatus()) ? true : false;
        Log.d(TAG, "POR:"+isPending+"|"+isRunning);
        if(isPending||isRunning) {
            isOwn=true;
        }
        return isOwn;
    }
    
    /**
     * Pauses first, then cancels notifications.
     */
    public void handlerDownloadListWhenQuit() {
        toPause();
        cancelAllNotifi();
    }
    private void toPause() {
        // The list is a new copy, so pausing tasks inside the loop does not change the collection
        // being iterated.
        List<DownloadInfo> infoList=DownloadActivityUtil.getInstance().pendingOrRunningList();
        for(DownloadInfo info:infoList) {
            // Pauses with reason PAUSE_USER rather than PAUSE_NETWORK, the reason pauseNetwork
            // checks for.
            DownloadMgr.getInstance().pauseTask(info.getDownId(), DownloadConstants.PAUSE_USER);
        }
    }
    private void cancelAllNotifi() {
        // NotificationManager.cancelAll removes every notification this app has posted, not only
        // download ones.
        NotificationManager nm=(NotificationManager)SpaceApp.getInstance().getSystemService(SpaceApp.getInstance().NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
