/*
 * Static settings shared across the app: cache subfolder names, the SD-card root folder, a
 * temporary camera photo path, and mutable flags for SD-card use and network state.
 */
package com.zl.swu.config;

public class Config {

    public static boolean bFileOperationInSDCard = true;   //是否在SD卡中进行文件操作

    public static final String textCache = "text/";

    public static final String audioCache = "audio/";

    public static final String imgCache = "img/";

    public static final String videoCache = "video/";

    public static final String fileOperationInSDCardPath = "/flower/"; //如果需要SD卡操作文件，则在此路径下建立文件夹

    public static String tempPicPath = "/sdcard/camera_snap.jpg";  //相机拍照临时存放图片

    public static boolean ifNetworkConnection = true;   //网络是否连接
}
