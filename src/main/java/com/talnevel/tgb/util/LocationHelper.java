/*
 * Wraps a Baidu LocationClient to report the current city to a callback. The constructor builds
 * and configures the client, and startLocation stores the callback and starts the client. Fixes
 * arrive in the inner listener, which reads the callback field that the helper sets, and
 * stopLocation clears that field and detaches the listener. Only the callback from the latest
 * startLocation call receives results.
 */
package com.talnevel.tgb.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    public LocationClient locationClient = null;
    /**
     * Created during field initialization, before the constructor body runs, so the same listener
     * instance is registered and unregistered on every start and stop.
     */
    public BDLocationListener locationListener = new BaiduLocationListener();
    private Context mContext;
    private LocationHelper.LocationCallback callback;

    public LocationHelper(Context context) {
        this.mContext = context;
        this.initClient();
    }

    private void initClient() {
        this.locationClient = new LocationClient(this.mContext);
        this.configureClientOption();
    }

    private void configureClientOption() {
        // Address lookup is enabled because onReceiveLocation reads the city from each fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        this.locationClient.setLocOption(option);
    }

    public void startLocation(LocationHelper.LocationCallback callback) {
        this.callback = callback;
        if(this.locationClient != null) {
            // Registered here, not when the client is built, because stopLocation unregisters the
            // listener, so the helper can be restarted after a stop.
            this.locationClient.registerLocationListener(this.locationListener);
            this.locationClient.start();
        }

    }

    public void stopLocation() {
        this.callback = null;
        if(this.locationClient != null) {
            this.locationClient.stop();
            this.locationClient.unRegisterLocationListener(this.locationListener);
        }

    }

    class BaiduLocationListener implements BDLocationListener {
        BaiduLocationListener() {
        }

        public void onReceiveLocation(BDLocation location) {
            // A fix at exactly zero latitude and longitude is treated as no fix, and another
            // request is made without notifying the callback; a location type other than the three
            // listed codes is reported through onError with that code.
            if(location.getLatitude() == (double)0.0F && location.getLongitude() == (double)0.0F) {
                LocationHelper.this.locationClient.requestLocation();
            } else if(location.getLocType() != 61 && location.getLocType() != 66 && location.getLocType() != 161) {
                LocationHelper.this.callback.onError(new Throwable("定位异常,错误码：" + location.getLocType()));
            } else if(LocationHelper.this.callback != null) {
                LocationHelper.this.callback.onCityReceived(location.getCity());
            }

        }
    }

    public interface LocationCallback {
        void onCityReceived(String city);

        void onError(Throwable error);
    }
}
