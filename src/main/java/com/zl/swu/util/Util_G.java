/*
 * Static helpers shared across the app: toasts and dialogs, string joining and replacement, UTF-8
 * and stream-to-byte conversion, dp/px scaling, bitmap loading from resources, timestamp
 * formatting and parsing, a blocking reachability probe, and reading the "responseStatus" field
 * from a JSON reply. Toasts, resource lookups and screen density all come from the MyApplication
 * instance, so those methods need the application to exist first. The conversion helpers report
 * failure with null or with the literal text "null" instead of throwing. utf8InputStream chains
 * getByteArrayFromInputstream into utf8Decode. The only shared mutable state is the cached Toast
 * and the connection fields that isConnect reuses under its class lock.
 */
package com.zl.swu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.zl.swu.config.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些公用的方法
 */
public class Util_G {

    /**
     * Both DisplayToast overloads reuse this one Toast, so a new message replaces the text of the
     * toast on screen instead of queueing another toast.
     */
    private static Toast myToast;
    /**
     * con, url and state are overwritten on every isConnect attempt; isConnect being synchronized
     * keeps concurrent probes from mixing them.
     */
    private static HttpURLConnection con = null;
    private static URL url = null;
    private static int state = -1;

    public static void debug(String string) {
        System.out.println(string);
    }

    public static void debug(int i) {
        System.out.println(i);
    }

    /**
     * 使用系统 Toast 显示 text
     *
     * @param text     需要显示的文字
     * @param duration 显示时间长度
     */
    public static void DisplayToast(String text, int duration) {
        // The Toast is created lazily with the application context on the first call; later calls
        // only change its text and duration.
        if (myToast == null) {
            myToast = Toast.makeText(MyApplication.getInstance(), text, duration);
        }
        myToast.setText(text);
        myToast.setDuration(duration);

        myToast.show();
    }

    /**
     * Works like the String overload, but text is a string resource id that the Toast resolves.
     */
    public static void DisplayToast(int text, int duration) {
        if (myToast == null) {
            myToast = Toast.makeText(MyApplication.getInstance(), text, duration);
        }
        myToast.setText(text);
        myToast.setDuration(duration);
        myToast.show();
    }

    /**
     * 连接多个字符串
     */
    public static String strAddStr(String... strs) {
        // Appends each argument in order; a null element is appended as the text "null".
        StringBuffer strBuff = new StringBuffer();
        for (String temp : strs) {
            strBuff.append(temp);
        }
        return strBuff.toString();
    }

    /**
     * Joins the decimal forms with no separator, e.g. (1, 23) gives "123".
     */
    public static String strAddStr(int... strings) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int temp : strings) {
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }

    /**
     * 将String数组转换为byte数组
     *
     * @param content 需要转换的String数组
     * @return 转换后的byte数组
     */
    public static byte[] stringArray2byteArray(String[] content) {
        // Returns null for a null or empty array, or when a write fails.
        byte[] byteArray = null;
        if (content != null && content.length > 0) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            try {
                // writeUTF puts a two-byte length before each string, so the result can be read
                // back element by element with DataInputStream.readUTF; a string whose encoded
                // form exceeds 65535 bytes makes writeUTF throw, which leaves the result null.
                for (String temp : content) {
                    // A null element is stored as the four-character text "null", so after
                    // decoding it cannot be told apart from a real "null" string.
                    if (temp == null) {
                        out.writeUTF("null");
                        continue;
                    }
                    out.writeUTF(temp);
                }
                byteArray = buffer.toByteArray();
                out.close();
                buffer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return byteArray;
    }

    /**
     * 反解码
     */
    public static final String utf8Decode(byte[] utf8_bytes) {
        // Any failure, including a null array, yields the text "null" rather than a null
        // reference; Util_JsonParse checks for that text.
        String str = "null";

        try {
            str = new String(utf8_bytes, "UTF-8");
        } catch (Exception e) {

            return "null";
        }
        return str;
    }

    /**
     * Reads the whole stream, using available() as the size hint, then decodes it as UTF-8;
     * returns "null" if either step fails.
     */
    public static final String utf8InputStream(InputStream inStream) {
        String str = "null";
        try {
            str = utf8Decode(getByteArrayFromInputstream(inStream, -1));
        } catch (Exception e) {
            return "null";
        }

        return str;
    }

    /**
     * Returns null for a null string instead of throwing.
     */
    public static final byte[] utf8Encode(String utf8_str) {
        byte[] bytes = null;
        try {
            bytes = utf8_str.getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }

    /**
     * MAXLEN is the initial buffer size, or -1 to take the size from available(); the buffer grows
     * as needed, so the hint affects only copying, not the length of the result.
     */
    public static byte[] getByteArrayFromInputstream(InputStream ins, int MAXLEN) {
        if (MAXLEN == -1) {
            try {
                MAXLEN = ins.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] buff = null;
        try {
            buff = new byte[MAXLEN];
            int temp = 0;
            int count = 0;
            // Reads one byte at a time until end of stream; a full buffer grows to count*2+1, e.g.
            // a hint of 0 grows through 1, 3, 7 and 15 bytes.
            temp = ins.read();
            while (temp != -1) {
                if (count == buff.length) {
                    buff = Arrays.copyOf(buff, count * 2 + 1);
                }
                buff[count] = (byte) temp;
                temp = ins.read();
                count++;
            }
            // Trims to the bytes actually read; on any exception, such as a negative size left
            // when available() fails, null is returned.
            byte[] b = new byte[count];
            System.arraycopy(buff, 0, b, 0, count);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces every occurrence from left to right; p moves past the inserted text so it is never
     * scanned again, e.g. replace("aaa", "a", "aa") gives "aaaaaa".
     */
    public static final String replace(String str, String oldstr, String newstr) {
        int p = 0;
        while ((p = str.indexOf(oldstr, p)) != -1) {
            str = str.substring(0, p) + newstr + str.substring(p + oldstr.length());
            p += newstr.length();
        }
        return str;
    }

    /**
     * 根据手机的分辨率从dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        final float scale =
            MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale =
            MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Applies the same rounding in reverse, e.g. 5px at density 1.5 gives 3.33 + 0.5,
        // truncated to 3dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static Bitmap getBitmapFromID(int R_ID) {
        // Assumes the resource is a bitmap drawable; any other drawable type makes the cast throw
        // ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) MyApplication.getInstance().getResources().
            getDrawable(R_ID);
        return bd.getBitmap();
    }

    public static Bitmap getBitmapFromID_1(int R_ID) {
        return BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R_ID);
    }

    /**
     * Loads the full bitmap through getBitmapFromID only to read its size.
     */
    public static int getImageHeightFromID(int R_ID) {

        return getBitmapFromID(R_ID).getHeight();
    }

    public static int getImageWidthFromID(int R_ID) {

        return getBitmapFromID(R_ID).getWidth();
    }

    public static Bitmap getImageForBytes(byte[] btm) {
        return BitmapFactory.decodeByteArray(btm, 0, btm.length);
    }

    public static boolean isNullStr(String str) {
        // A string of only whitespace counts as non-empty.
        return str == null || str.length() <= 0;
    }


    /**
     * 获得年月日时分秒,没有中间的横杠，以及减号
     */
    public static String getDateTime() {
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from zero, hence the +1; Locale.ROOT keeps ASCII digits, giving 14
        // characters in the form yyyyMMddHHmmss with no separators.
        return String.format(Locale.ROOT, "%04d%02d%02d%02d%02d%02d",
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar
                .get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public static String getDateTimeFormat() {
        // A new formatter on each call keeps a SimpleDateFormat, which is not thread-safe, from
        // being shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    public static long parseTimestamp(String timestamp) {
        // The pattern has minutes but no seconds; the text is read in the default time zone and
        // returned as epoch milliseconds.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sDateFormat.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 是否和服务器连接
     */
    public static synchronized boolean isConnect(String urlString) {
        // Only a 200 response counts as reachable; any other status stops the loop at once and
        // returns false.
        boolean bool = false;
        int count = 0;
        if (urlString == null || urlString.length() <= 0) {
            return bool;
        }
        // Makes at most two attempts, and retries only when opening or reading the connection
        // throws.
        while (count < 2) {
            try {
                url = new URL(urlString);
                con = (HttpURLConnection) url.openConnection();
                state = con.getResponseCode();
                con.disconnect();
                if (state != HttpURLConnection.HTTP_OK) {
                    break;
                } else {
                    bool = true;
                    break;
                }
            } catch (Exception ex) {
                ++count;
                System.out.println("URL不可用，连接第 " + count + " 次");
                bool = false;
            }
        }
        return bool;
    }

    public static String getResult(String result) throws JSONException {
        debug("返回结果为-->>" + result);
        JSONObject jb = new JSONObject(result);
        // Throws JSONException when the reply is not a JSON object or has no responseStatus field.
        String re = jb.getString("responseStatus");
        debug("返回结果为-->>" + re);
        return re;
    }


    /**
     * The confirm button runs onClickListener_ok and the cancel button runs onClickListener_no; a
     * null listener only dismisses the dialog.
     */
    public static void setShowDialogFor(Context context, String str,
                                        DialogInterface.OnClickListener onClickListener_ok,
                                        DialogInterface.OnClickListener onClickListener_no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(str);
        builder.setNegativeButton("取消", onClickListener_no);
        builder.setPositiveButton("确认", onClickListener_ok);
        builder.create();
        builder.show();
    }
}
