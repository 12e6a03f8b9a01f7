/*
 * Stand-in for the JPush client SDK's cn.jpush.android.service.JCommonService: a small working
 * replacement written for this project; only what the app's service (Xservice) needs.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the app declares for JPush; the stand-in does nothing when started and is not bound. */
public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
