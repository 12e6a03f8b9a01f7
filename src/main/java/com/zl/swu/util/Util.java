/*
 * Static helpers for measuring an unattached view, producing a random four-digit number, reading
 * the app's version name, reading an asset as text, converting strings to and from comma-separated
 * character codes, getting a timestamp, getting the device id and extracting digits from a string.
 * The client id and client secret getters chain readAssetsTxt, Base64 decoding and asciiToString,
 * so they depend on the asset contents matching those formats.
 */
package com.zl.swu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;

import com.zl.swu.config.MyApplication;
import com.zl.swu.unit.MatrixUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
    /**
     * UNSPECIFIED specs of size 0 let the view report its natural size; ints[0] holds the width
     * and ints[1] the height.
     */
    public static int[] unDisplayViewSize(View view) {
        int[] ints = new int[2];
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        ints[0] = view.getMeasuredWidth();
        ints[1] = view.getMeasuredHeight();
        return ints;
    }

    /**
     * 随机生成验证码
     */
    public static int getRandomNumCode() {
        // Math.random is in [0,1), so the value falls in [1000, 9999]; for example, 0.5 gives 5.5
        // * 1000 = 5500.
        return (int) ((Math.random() * 9 + 1) * 1000);

    }

    /**
     * 获取应用的版本号
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays "" if the package lookup throws.
        String version = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 直接查看asses静态文件内容
     *
     * @param fileName
     * @return
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            // available() is taken as the whole size and one read fills the buffer; on an
            // IOException, callers get the fixed error text instead of an exception.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "读取错误，请检查文件名";

    }


    public static String stringToAscii(String stringTemp) {
        StringBuffer sBuffer = new StringBuffer();
        // Example: "AB" gives "65,66"; an empty string gives "".
        char[] values = stringTemp.toCharArray();
        for (int i = 0; i < values.length; i++) {
            if (i != (values.length - 1)) {
                sBuffer.append((int) values[i]);// 获取字符的ASCII码值
                sBuffer.append(",");
            } else {
                sBuffer.append((int) values[i]);
            }
        }
        return sBuffer.toString();
    }


    public static String asciiToString(String asciiStr) {
        StringBuffer sbu = new StringBuffer();
        // The inverse of stringToAscii: "65,66" gives "AB"; an empty input splits to [""], and
        // parseInt then throws NumberFormatException.
        String[] chars = asciiStr.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    public static String decodeKernel(int index) {
        // Every "010" is removed before splitting on "@"; index 0 selects the first part and any
        // other index the second, and fewer than two parts throws ArrayIndexOutOfBoundsException.
        String mm = readAssetsTxt(MyApplication.getInstance(),"so.txt").replace("010","");
        String[] sll = mm.split("@");
        // new String without a charset decodes with the platform default.
        String app_id_mm1 = new String(android.util.Base64.decode(sll[0], android.util.Base64.DEFAULT));
        String app_id_mm2 = new String(android.util.Base64.decode(sll[1], android.util.Base64.DEFAULT));
        if (index == 0) {
            return asciiToString(app_id_mm1);
        }else{
            return asciiToString(app_id_mm2);
        }
    }

    public static String decodeKernel02() {
        // "#6" is stripped before the Base64 decode and "#6=" after the character-code conversion.
        String mykey = readAssetsTxt(MyApplication.getInstance(),"mai").replace("#6","");
        mykey = new String(android.util.Base64.decode(mykey.getBytes(), android.util.Base64.DEFAULT));
        mykey = asciiToString(mykey).replace("#6=","");
        return mykey;

    }

    public static String arrayToStr(String[] args){
        String ell = "";
        // Joins the elements in order with no separator; an empty array gives "".
        for (int i = 0;i < args.length; i++){
            ell += args[i];
        }

        return ell;
    }

    public static String GETCLIENTID(){
        // The decoded MatrixUtil.CA text comes first, followed by the first part from
        // decodeKernel.
        return new String(android.util.Base64.decode(arrayToStr(MatrixUtil.CA).getBytes(), android.util.Base64.DEFAULT)) + decodeKernel(0);
    }

    public static String GETCLIENTSECRET(){
        // Built the same way as GETCLIENTID, but from MatrixUtil.CB and the second part from
        // decodeKernel.
        return new String(android.util.Base64.decode(arrayToStr(MatrixUtil.CB).getBytes(), android.util.Base64.DEFAULT)) + decodeKernel(1);
    }

    public static String getCurDate(){
        // Gives a 14-digit local-time stamp, with no separators, down to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new java.util.Date(System.currentTimeMillis()));
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        // Returns "" when the id is null or the call throws, for example a SecurityException when
        // permission is missing.
        String IMEI = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
            if (IMEI == null){
                IMEI = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMEI;
    }


    public static int getStringInt(String sstr){
        // Removes every non-digit before parsing: "a1b2" gives 12; with no digits, or more digits
        // than an int holds, parseInt throws NumberFormatException.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(sstr);
        String result = matcher.replaceAll("");
        return Integer.parseInt(result.trim());
    }
}
