/*
 * Lists the server endpoints, each holding the relative path that the request classes are built
 * with.
 */
package org.jz.virtual.net;

public enum ServerApi {
    APPUP("/fsapi/foldingspace/appup"),
    STARTPAGEAD("/fsapi/foldingspace/startpagead"),
    APPLISTAD("/fsapi/foldingspace/applistad"),
    BANNER("/fsapi/foldingspace/banner"),
    STATISTICS_START_UP("/fsapi/foldingspace/containerlc"), //启动
    STATISTICS_EVENT("/fsapi/foldingspace/containerapplc"), //事件
    UNINSTALL("/fsapi/foldingspace/uninstall_app"); //APP卸载接口

    private String mUrl;

    private ServerApi(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
