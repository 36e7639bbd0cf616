/*
 * Static helpers for the push client: lowercase hex formatting of bytes, an MD5 digest of a
 * string's UTF-8 bytes, a connected-network check, and storage of the push connection settings.
 * Settings go to a private preference file under the PushPrefs keys.
 */
package com.talnevel.tgb.service.ddpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;


public class PushUtil {

    /**
     * Emits two lowercase hex digits per byte for b[offset] through b[offset+len-1]; for example,
     * byte 0xAB gives "ab".
     */
    public static String toHexString( byte[] b, int offset, int len ){
        StringBuffer sb = new StringBuffer(len * 2);

        for ( int i = offset; i < (offset + len); i++ ){
            // The shift keeps the sign, so 0xAB >> 4 is -6, but toHexChar masks it back to 10,
            // which gives 'a'.
            sb.append(toHexChar((b[i] >> 4)));
            sb.append(toHexChar((b[i] & 0x0F)));
        }

        return sb.toString();

    }

    public static char toHexChar( int i ){
        // only the low nibble counts
        i = i & 0x0F;
        if (i >= 10) {
            return (char) (97 + i - 10);
        }else{
            return (char) (48 + i );
        }
    }


    public static byte[] md5( String str) throws UnsupportedEncodingException, NoSuchAlgorithmException{
            MessageDigest alg= MessageDigest.getInstance("MD5");
            alg.update(str.getBytes("UTF-8"));
            return alg.digest();
    }


    public static boolean isNetworkConnected( Context context ) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

        NetworkInfo info = cm.getActiveNetworkInfo();

        return (info != null && info.isConnected());
    }

    public static void saveConfig( Context context, String userName, String serverIp, String serverPort, String pushPort ) {
        SharedPreferences sp = context.getSharedPreferences(PushPrefs.accountKey, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(PushPrefs.serverIpKey, serverIp);

        editor.putString(PushPrefs.serverPortKey, serverPort);

        editor.putString(PushPrefs.pushPortKey, pushPort);

        editor.putString(PushPrefs.userNameKey, userName);

        editor.putString(PushPrefs.sentPkgsKey, "0");

        editor.putString(PushPrefs.receivePkgsKey, "0");

        // commit writes synchronously, so the sent and received counters read back as "0" as soon
        // as this returns.
        editor.commit();

    }
}
