/*
 * Keeps a DDPush UDP client connected as an Android service and routes incoming packets into the
 * app. onCreate builds a partial wake lock and calls restartConnection, which reads the server
 * address, ports and user name that PushUtil.saveConfig stores. It then starts a PushClient whose
 * ID is the MD5 of the user name. A RESET intent reconnects while holding the wake lock, and a
 * TOAST intent shows text. PushClient.onPushMessage decodes packets for the listener and EventBus,
 * and updateStats copies the client's packet counters into the same preferences.
 */
package com.talnevel.tgb.service.ddpush.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.common.log.Logger;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.service.ddpush.PushListener;
import com.talnevel.tgb.service.ddpush.PushPrefs;
import com.talnevel.tgb.service.ddpush.PushUtil;

import org.ddpush.im.util.DateTimeUtil;
import org.ddpush.im.v1.client.appuser.Message;
import org.ddpush.im.v1.client.appuser.UDPClientBase;
import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;

/**
 * The wake lock is acquired only on a RESET command. It is released when that RESET starts no new client, when
 * the client calls trySystemSleep() or when the service is destroyed.
 */
public class UenUDPService extends Service {
    PowerManager.WakeLock wakeLock;
    private IBinder binder = new LocalBinder();

    /**
     * Set to this in onCreate; LocalBinder hands it to bound clients, so it is null before
     * onCreate runs.
     */
    private UenUDPService service;
    private PushClient pushClient;
    private PushListener listener;

    public class LocalBinder extends Binder {

        public UenUDPService getService() {
            return UenUDPService.this.service;
        }
    }

    class PushClient extends UDPClientBase {

        public PushClient(byte[] clientID, int clientType,
                          String serverIp, int serverPort) {
            super(clientID, clientType, serverIp, serverPort);
        }

        @Override
        public boolean hasNetworkConnection() {
            return PushUtil.isNetworkConnected(UenUDPService.this);
        }

        @Override
        public void trySystemSleep() {

            releaseWakeLock();
        }

        @Override
        public void onPushMessage( Message packet ) {
            Logger.debug("UenUDPService","[onPushMessage] -------------");
            // Null packets and packets with no data return before updateStats, so they leave the
            // stored counters unchanged.
            if (packet==null){
                return;
            }
            Logger.debug("UenUDPService","onPushMessage : " + packet.getCmd());

            if (packet.getData() == null || packet.getData().length == 0){
                return;
            }

            // dispatch by packet type
            if (packet.getCmd() == 16){
                String msg = DateTimeUtil.getCurDateTime();
                notifyListener(msg);
            }

            if (packet.getCmd() == 17) {
                // Reads eight bytes from offset 5 as a big-endian long, which is ByteBuffer's
                // default order; data shorter than 13 bytes makes this throw.
                long pushID = ByteBuffer.wrap(packet.getData(), 5, 8).getLong();
                notifyListener(pushID+"");
            }

            if (packet.getCmd() == 32){
                String msg = null;
                try {
                    // Takes getContentLength bytes after the first five as UTF-8; if decoding
                    // throws, the same bytes are rendered as lowercase hex instead.
                    msg = new String(packet.getData(), 5, packet.getContentLength(), "UTF-8");
                } catch (Exception e) {
                    msg = PushUtil.toHexString(packet.getData(), 5, packet.getContentLength());
                }
                // Only this command is also posted on the default EventBus, under
                // CODE_REFRESH_PUSH_MESSAGE, before the listener is told.
                EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_PUSH_MESSAGE, msg, null));
                notifyListener(msg);
            }

            updateStats();

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        PowerManager pm = (PowerManager) UenUDPService.this
                .getSystemService(Context.POWER_SERVICE);

        wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "OnlineService");

        // Connects at once if settings are already stored; if any setting is blank, it does
        // nothing and no client exists yet.
        restartConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Android passes a null intent when it restarts a sticky service, so there is no command
        // to read.
        if (intent == null)
            return START_STICKY;

        String cmd = intent.getStringExtra("CMD");
        if (cmd == null) {
            cmd = "";
        }
        if (cmd.equals("RESET")) {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            // Comparing references afterwards shows whether restartConnection built a new client;
            // it returns early, keeping the old one, when a setting is blank.
            PushClient previousClient = pushClient;
            restartConnection();
            if (pushClient == previousClient) {
                releaseWakeLock();
            }
        }

        if (cmd.equals("TOAST")) {
            String text = intent.getStringExtra("TEXT");
            if (text != null && text.trim().length() != 0) {
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }
        }

        updateStats();

        return START_STICKY;
    }

    private void updateStats() {
        if (pushClient == null)
            return;

        long sentPkgs = pushClient.getSentPackets();
        long receivePkgs = pushClient.getReceivedPackets();

        SharedPreferences sp = getSharedPreferences(PushPrefs.accountKey, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PushPrefs.sentPkgsKey, sentPkgs + "");
        editor.putString(PushPrefs.receivePkgsKey, receivePkgs + "");
        editor.commit();

    }

    private void notifyListener(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    private void restartConnection() {

        SharedPreferences sp = getSharedPreferences(PushPrefs.accountKey, MODE_PRIVATE);

        String serverIp = sp.getString(PushPrefs.serverIpKey, "");

        String serverPort = sp.getString(PushPrefs.serverPortKey, "");

        String pushPort = sp.getString(PushPrefs.pushPortKey, "");

        String userName = sp.getString(PushPrefs.userNameKey, "");

        // All four settings must be non-blank; the first blank one returns and leaves any running
        // client untouched.
        if (serverIp == null || serverIp.trim().length() == 0) {
            return;
        }

        if (serverPort == null || serverPort.trim().length() == 0) {
            return;
        }

        if (pushPort == null || pushPort.trim().length() == 0) {
            return;
        }

        if (userName == null || userName.trim().length() == 0) {
            return;
        }

        // Stops the old client before creating its replacement; a failure to stop is printed, and
        // the replacement is still started.
        if (pushClient != null) {
            try {
                pushClient.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The client ID is the 16-byte MD5 digest of the user name, so the same user name
            // always yields the same ID.
            pushClient = new PushClient(PushUtil.md5(userName), 1, serverIp, Integer.parseInt(serverPort));
            pushClient.setHeartbeatInterval(50);
            pushClient.start();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(PushPrefs.sentPkgsKey, "0");
            editor.putString(PushPrefs.receivePkgsKey, "0");
            editor.commit();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        binder = null;

        if (pushClient != null) {
            try {
                pushClient.stop();
                pushClient = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        listener = null;

        releaseWakeLock();

    }

    protected void releaseWakeLock() {
        // Checking isHeld avoids releasing a lock that is not held, which PowerManager.WakeLock
        // rejects with an exception.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

}
