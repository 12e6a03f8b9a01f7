/*
 * Turns a JSON array of notice objects into NotifyEntity items holding the docSubject, url and
 * docPublishTime strings.
 */
package com.zl.swu.badge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTest {
    /**
     * Being a non-static inner class, each NotifyEntity needs an enclosing JsonTest instance,
     * which getList supplies implicitly.
     */
    public class NotifyEntity{
        private String docSubject;
        private String url;
        private String docPublishTime;

        public String getDocSubject() {
            return docSubject;
        }

        public void setDocSubject(String docSubject) {
            this.docSubject = docSubject;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDocPublishTime() {
            return docPublishTime;
        }

        public void setDocPublishTime(String docPublishTime) {
            this.docPublishTime = docPublishTime;
        }
    }
    /**
     * Every element must be an object with all three keys. A missing key or malformed text throws
     * JSONException, which ends the loop and returns the items already added. Text that is not an
     * array gives an empty list, and a failure at the third element returns the first two.
     */
    public List<NotifyEntity> getList(String data){
        List<NotifyEntity> mdata = new ArrayList<NotifyEntity>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0;i < array.length();i++){
                NotifyEntity dto = new NotifyEntity();
                JSONObject object = array.getJSONObject(i);
                dto.setDocSubject(object.getString("docSubject"));
                dto.setUrl(object.getString("url"));
                dto.setDocPublishTime(object.getString("docPublishTime"));
                mdata.add(dto);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  mdata;
    }
}
