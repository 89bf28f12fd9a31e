/*
 * Registers the device with the configuration server and stores the reply locally. registerUser
 * posts the device id and SDK version, parses the JSON with Gson and, on status 200, wipes the
 * fabric tables and rewrites nodes, channels and users before recording the config version.
 * fetchServiceInfo posts the same form to a second endpoint; it only copies the transaction count
 * and upload type into OnlineSettings and reports whether the server version differs from the
 * stored one. Both calls block on the network, so they must run off the main thread. Both catch
 * exceptions and return false on any failure.
 */
package com.evbedex.analysissdk;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.evbedex.analysissdk.db.DatabaseOperations;
import com.evbedex.analysissdk.model.DeviceHelper;
import com.evbedex.analysissdk.model.OnlineSettings;
import com.evbedex.fabric.entity.ChannelInfos;
import com.evbedex.fabric.entity.NodeInfo;
import com.evbedex.fabric.entity.ResponseVersion;
import com.evbedex.fabric.entity.UserInfo;
import com.evbedex.fabric.entity.ZkFabricData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.hyperledger.fabric.sdk.LogUtils;

import logging.ExceptionLogger;

/**
 * register user & get config information
 *
 */
public class ConfigFetcher {

    /**
     * Serializes the map as one JSON object, so a map {a=b} is stored as the text {"a":"b"}.
     */
    private String toJson(Map<String, String> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Builds one fabric_node row per node and writes them all with a single insertMany after the
     * loop. Each host map becomes JSON text, and a null map becomes an empty string, so these
     * columns never get null from this method.
     */
    private void saveNodes(List<NodeInfo> nodeInfos) {
        List<ContentValues> valuesList = new ArrayList<>();

        for (NodeInfo nodeInfo : nodeInfos) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("domianname", nodeInfo.getDomName());
            contentValues.put("n_orgname", nodeInfo.getOrgName());
            contentValues.put("orderer_hosts", nodeInfo.getOrderLocations() != null ? toJson(nodeInfo.getOrderLocations()) : "");
            contentValues.put("peer_hosts", nodeInfo.getPeerLocations() != null ? toJson(nodeInfo.getPeerLocations()) : "");
            contentValues.put("eventhub_hosts", nodeInfo.getEvenHubLocations() != null ? toJson(nodeInfo.getEvenHubLocations()) : "");
            valuesList.add(contentValues);
        }

        DatabaseOperations.getInstance().insertMany("fabric_node", valuesList);
    }

    /**
     * Each user is stored twice over: as separate name, organization and mspId columns, and as its
     * full Gson JSON in json_data.
     */
    private void saveUsers(UserInfo[] userInfos) {
        List<ContentValues> valuesList = new ArrayList<>();

        for (UserInfo userInfo : userInfos) {
            ContentValues contentValues = new ContentValues();
            Gson gson = new Gson();
            String jsonStr = gson.toJson(userInfo);

            contentValues.put("name", userInfo.getUserName());
            contentValues.put("organization", userInfo.getOrganization());
            contentValues.put("mspId", userInfo.getMspId());
            contentValues.put("json_data", jsonStr);

            valuesList.add(contentValues);
        }

        DatabaseOperations.getInstance().insertMany("fabric_users", valuesList);
    }

    /**
     * Saves the sections in a fixed order: nodes, then channels, then users, then the version.
     * Each step runs only if the one before had data, so an empty channel list leaves the nodes
     * written but no channels or users, and the method returns false. The init version is
     * recorded, and true returned, only after all three sections were written. An exception is
     * logged and gives false, but any rows already inserted stay in the tables.
     */
    private boolean saveConfigData(ZkFabricData zkFabricData) {
        boolean result = false;
        try {
            if (zkFabricData.getNodeInfos() != null && zkFabricData.getNodeInfos().size() > 0) {
                saveNodes(zkFabricData.getNodeInfos());

                if (zkFabricData.getChannelInfos() != null && zkFabricData.getChannelInfos().size() > 0) {
                    saveChannels(zkFabricData.getChannelInfos());

                    if (zkFabricData.getSampleUsers() != null && zkFabricData.getSampleUsers().length > 0) {
                        saveUsers(zkFabricData.getSampleUsers());

                        if (!TextUtils.isEmpty(zkFabricData.getVersion())) {
                            SdkContext.getInstance().getSettings().setInitVersion(zkFabricData.getVersion());
                            result = true;
                        } else {
                            LogUtils.e("saveConfigData", "Version Info is null");
                        }
                    } else {
                        LogUtils.e("saveConfigData", "UserInfo Info is null");
                    }
                } else {
                    LogUtils.e("saveConfigData", "Channel Info is null");
                }
            } else {
                LogUtils.e("saveConfigData", "Node Info is null");
            }
        } catch (Exception e) {
            LogUtils.e("saveConfigData", e);
        }
        return result;
    }

    /**
     * Returns true only for a status-200 reply whose version differs from the stored init version;
     * syncConfig takes that as the signal to register again. For example, with "3" stored, a reply
     * of "4" gives true and a reply of "3" gives false. Transaction settings are updated even when
     * the version is unchanged.
     */
    private boolean parseVersion(String origin) {
        Gson gson = new Gson();
        ResponseVersion responseVersion = gson.fromJson(origin, ResponseVersion.class);
        boolean result = false;
        if (responseVersion != null) {
            if (responseVersion.getStatusCode() == 200) {
                String version = responseVersion.getVersion();
                String limitCounts = responseVersion.getLimitCounts();

                if (!TextUtils.isEmpty(limitCounts)) {
                    // A non-numeric limitCounts makes parseInt throw; the exception is caught in
                    // fetchServiceInfo, which then returns false.
                    OnlineSettings.getInstance().setTransactionCount(Integer.parseInt(limitCounts));
                }

                // The upload type is copied on every status-200 reply. EventUploadThread reads it
                // to choose between the package path (0) and the channel path (any other value).
                OnlineSettings.getInstance().setTransactionUploadType(responseVersion.getSendType());
                if (!version.equals(SdkContext.getInstance().getSettings().getInitVersion())) {
                    result = true;
                }
            } else {
                LogUtils.d("GetConfig", "Error Code:" + responseVersion.getStatusCode() + "msg:" + responseVersion.getMsg());
            }
        } else {
            LogUtils.d("GetConfig", "Pars Data Error.Origin Data：" + origin);
        }
        return result;
    }

    /**
     * Inserts each channel separately and reuses one list, which is cleared before the next
     * channel's rows are added. A channel that is not the default and has no packages writes
     * nothing. The default channel writes exactly one row with package_name "-1", whatever
     * packages it lists. Any other channel writes one row per package.
     */
    private void saveChannels(List<ChannelInfos> channelInfos) {
        List<ContentValues> valuesList = null;

        for (ChannelInfos channelInfo : channelInfos) {
            String[] packages = channelInfo.getPackages();

            if (valuesList != null ) {
                valuesList.clear();
            } else {
                valuesList = new ArrayList<>();
            }

            if ((packages == null || packages.length <= 0) || channelInfo.isDefaultChannel()) {
                if (channelInfo.isDefaultChannel()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("c_orgName", channelInfo.getOrgName());
                    contentValues.put("channel_name", channelInfo.getChannelName());
                    // The column stores 0 when isDefaultChannel is true and 1 otherwise;
                    // saveChannelRecord also writes 0 for the rows it adds.
                    contentValues.put("default_channel", channelInfo.isDefaultChannel() ? 0 : 1);
                    contentValues.put("package_name", "-1");
                    contentValues.put("chainCodeName", channelInfo.getChainInfo().getChainCodeName());
                    contentValues.put("chainCodeVersion", channelInfo.getChainInfo().getChainCodeVersion());
                    contentValues.put("chainCodePath", channelInfo.getChainInfo().getChainCodePath());

                    valuesList.add(contentValues);
                    DatabaseOperations.getInstance().insertMany("fabric_channel", valuesList);
                }
            } else {
                for (String packageName : packages) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("c_orgName", channelInfo.getOrgName());
                    contentValues.put("channel_name", channelInfo.getChannelName());
                    contentValues.put("default_channel", channelInfo.isDefaultChannel() ? 0 : 1);
                    contentValues.put("package_name", packageName);
                    contentValues.put("chainCodeName", channelInfo.getChainInfo().getChainCodeName());
                    contentValues.put("chainCodeVersion", channelInfo.getChainInfo().getChainCodeVersion());
                    contentValues.put("chainCodePath", channelInfo.getChainInfo().getChainCodePath());

                    valuesList.add(contentValues);
                }
                DatabaseOperations.getInstance().insertMany("fabric_channel", valuesList);
            }
        }
    }

    /**
     * A status-200 reply first clears all stored fabric data, so a save that stops partway leaves
     * the tables only partly filled rather than keeping the old config. The database is closed
     * after saving. Any other status only logs the code and message.
     */
    private boolean parseConfig(String origin) {
        Gson gson = new Gson();
        ZkFabricData zkFabricData = gson.fromJson(origin, ZkFabricData.class);
        boolean result = false;

        if (zkFabricData != null) {
            if (zkFabricData.getStatusCode() == 200) {
                DatabaseOperations.getInstance().clearFabricData();

                result = saveConfigData(zkFabricData);

                DatabaseOperations.getInstance().close();
            } else {
                LogUtils.d("GetConfig", "Error Code:" + zkFabricData.getStatusCode() + "msg:" + zkFabricData.getMsg());
            }
        } else {
            LogUtils.d("GetConfig", "Pars Data Error.Origin Data：" + origin);
        }
        return result;
    }

    /**
     * Prefers the IMEI from DeviceHelper and falls back to the persisted UUID from SdkContext when
     * the IMEI is empty.
     */
    private String getDeviceId() {
        SdkContext.getInstance().getStorage();
        final String imei = DeviceHelper.getInstance().getImei();
        return TextUtils.isEmpty(imei) ? SdkContext.getInstance().getDeviceId() : imei;
    }

    /**
     * 注册用户请求方法
     */
    public boolean registerUser() {
        // Waits at most 30 s to connect and 15 s to read. A non-2xx response returns false with
        // nothing logged; an empty body is logged and also returns false.
        boolean result = false;
        try {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
            client.setReadTimeout(15000L, TimeUnit.MILLISECONDS);

            FormEncodingBuilder formBuilder = new FormEncodingBuilder().add("deviceId", getDeviceId()).add("sdkVersion", "1.0");

            RequestBody formBody = formBuilder.build();

            Request sRequest = new Request.Builder().url("https://config.example/api/registerUser").post(formBody).build();
            // execute() is synchronous and blocks the calling thread until the reply arrives or a
            // timeout throws.
            Response response = client.newCall(sRequest).execute();

            if(response.isSuccessful()){
                String origin = response.body().string();
                if (!TextUtils.isEmpty(origin)) {
                    // The result is true only if parseConfig saved every section and recorded the
                    // version.
                    result = parseConfig(origin);
                } else {
                    LogUtils.d("GetConfig", "Server No Data");
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            LogUtils.e("GetConfig", "Pars Data Error", e);
        }
        return result;
    }

    /**
     * 服务发生升级调用方法
     */
    public boolean fetchServiceInfo() {
        // Returns true when the server reports a version different from the stored one; the stored
        // configuration itself is not touched here.
        boolean result = false;
        try {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
            client.setReadTimeout(15000L, TimeUnit.MILLISECONDS);

            FormEncodingBuilder formBuilder = new FormEncodingBuilder().add("deviceId", getDeviceId()).add("sdkVersion", "1.0");

            RequestBody formBody = formBuilder.build();

            Request sRequest = new Request.Builder().url("https://config.example/api/serviceInfo").post(formBody).build();
            Response response = client.newCall(sRequest).execute();

            if (response.isSuccessful()) {
                String origin = response.body().string();

                if (!TextUtils.isEmpty(origin)) {
                    result = parseVersion(origin);
                } else {
                    LogUtils.d("GetConfig", "Server No Data");
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            LogUtils.e("GetConfig", "Pars Data Error", e);
        }
        return result;
    }
}
