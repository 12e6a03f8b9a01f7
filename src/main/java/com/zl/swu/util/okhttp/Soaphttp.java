/*
 * Calls two SOAP web services through ksoap2, each on its own new thread, and reports results
 * through the two listener interfaces at the end. getInformation sends an account and password. On
 * success it Base64-decodes fields of the returned JSON into a Bearer token, a user id and a flag.
 * getProfile sends an XML condition carrying one escaped identifier and maps the first item of the
 * JSON reply to a ProfileEntity. Callbacks are invoked on that background thread, so a caller that
 * touches views must switch threads itself.
 */
package com.zl.swu.util.okhttp;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zl.swu.entity.ProfileEntity;
import com.zl.swu.entity.ResultEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Soaphttp {

    public void getInformation(final String account, final String password, final OnResultCallBack callBack) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request carries five named properties: the two credentials, two client
                // constants from HttpConfig and a url value, also from HttpConfig.
                SoapObject soapObject = new SoapObject(HttpConfig.getWEB_NAMESPACE(), HttpConfig.getWEB_METHOD_NAME());

                soapObject.addProperty("userName", account);
                soapObject.addProperty("passwd", password);
                soapObject.addProperty("clientId", HttpConfig.SECRET_CA);
                soapObject.addProperty("clientSecret", HttpConfig.SECRET_CB);
                soapObject.addProperty("url", HttpConfig.getWEB_mUrl());
                // 实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // 由于是发送请求,所以是设置出站数据
                envelope.setOutputSoapObject(soapObject);

                try {
                    // 实例化HttpTransportSE,传入WebService的地址
                    HttpTransportSE httpTransportSE = new HttpTransportSE(HttpConfig.getWEB_URL());

                    httpTransportSE.debug = true;

                    // A null SOAPAction is passed. The reply is read from bodyIn as a SoapObject
                    // whose first property holds a JSON string.
                    httpTransportSE.call(null, envelope);
                    SoapObject result = (SoapObject) envelope.bodyIn;
                    Logger.d("result=============》received");
                    // The JSON is parsed twice: Gson reads the success flag and message into
                    // ResultEntity, then org.json walks info.attributes for the individual fields.
                    ResultEntity resultEntity = new Gson().fromJson(result.getProperty(0).toString(), ResultEntity.class);

                    if (resultEntity.getSuccess()) {
                        JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());
                        JSONObject info = jsonObject.getJSONObject("info");
                        JSONObject attributes = info.getJSONObject("attributes");
                        String base64_token = attributes.getString("tgt");
                        String base64_acpuid = attributes.getString("ACPUID");
                        String base64_acpuisdoneaction = "";
                        // When ACPISDONEACTIONBYSELF is absent or JSON null, an empty string is
                        // passed on; otherwise its Base64-decoded text is passed.
                        if (!attributes.isNull("ACPISDONEACTIONBYSELF")) {
                            base64_acpuisdoneaction = attributes.getString("ACPISDONEACTIONBYSELF");

                            base64_acpuisdoneaction = new String(Base64.decode(base64_acpuisdoneaction.getBytes(), Base64.DEFAULT));

                        }


                        // tgt and ACPUID are required. A missing key throws JSONException, which
                        // the catch below reports as a network failure.
                        String token = "Bearer " + new String(Base64.decode(base64_token.getBytes(), Base64.DEFAULT));
                        String acpuid = new String(Base64.decode(base64_acpuid.getBytes(), Base64.DEFAULT));
                        if (null != callBack) {
                            callBack.onSucceed(token, acpuid, base64_acpuisdoneaction);
                        }

                    } else {
                        if (null != callBack) {
                            callBack.onFailed(resultEntity.getMsg());
                        }
                    }

                } catch (Exception e) {
                    // Transport errors, parse errors and a failed cast all end here and report the
                    // same fixed message.
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFailed("网络异常,请检查是否正常1");
                    }
                }
            }
        }).

                start();

    }

    /**
     * htmlEncode escapes xgh before it goes into the XML, so characters such as < or & in it
     * cannot break the condition document.
     */
    public void getProfile(final String xgh, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String condition = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> " +
                        "    <Body>" +
                        "\t\t\t<condition>" +
                        "\t\t\t\t<xgh>" + TextUtils.htmlEncode(String.valueOf(xgh)) + "</xgh>" +
                        "\t\t\t</condition> " +
                        "    </Body>";
                // The operation is exec under a fixed namespace, and the XML condition is its
                // single argument, arg0.
                SoapObject soapObject = new SoapObject("http://service.soap.wisdragon.com/", "exec");
                soapObject.addProperty("arg0", condition);
                // 实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // 设置是否调用的是.Net开发的WebService
                envelope.dotNet = false;
                // 由于是发送请求,所以是设置出站数据
                envelope.setOutputSoapObject(soapObject);
                (new MarshalBase64()).register(envelope); // 序列化


                try {
                    // 实例化HttpTransportSE,传入WebService的地址
                    HttpTransportSE httpTransportSE = new HttpTransportSE("http://databus.example:20000/dc/soap/00001_00003_01_01_20180514171708?wsdl");

                    httpTransportSE.debug = true;

                    httpTransportSE.call(null, envelope);
                    SoapObject result = (SoapObject) envelope.bodyIn;

                    Logger.d("result!!!!!!!!!!!!!!!!!=============》" + result.getProperty(0).toString());
                    // The reply nests JSON inside strings, so each level, Body, then items, then
                    // the item array, is read with getString and parsed again. Only the first item
                    // becomes the ProfileEntity.
                    JSONObject jsonObject = new JSONObject(result.getProperty(0).toString());
                    //数据转换
                    JSONObject body = new JSONObject(jsonObject.getString("Body"));
                    JSONObject items = new JSONObject(body.getString("items"));
                    JSONArray itemArray = new JSONArray(items.getString("item"));
                    ProfileEntity entity = new Gson().fromJson(itemArray.get(0).toString(), ProfileEntity.class);
                    callBack.onSucceed(entity);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFailed("网络异常,请检查是否正常2");
                    }
                }
            }
        }).start();
    }

    public static void tests() throws Exception {
    }

    /**
     * Receives getInformation's outcome; the third argument is the decoded flag, or an empty
     * string when the service sent none.
     */
    public interface OnResultCallBack {
        void onSucceed(String token, String acpuid, String ACPISDONEACTIONBYSELF);

        void onFailed(String msg);
    }

    /**
     * Receives getProfile's first profile item or a failure message.
     */
    public interface CallBack {
        void onSucceed(ProfileEntity entity);

        void onFailed(String msg);
    }
}
