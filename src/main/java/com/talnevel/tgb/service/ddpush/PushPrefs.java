package com.talnevel.tgb.service.ddpush;


public class PushPrefs {
    /**
     * This value names the preferences file. The other keys are entries in it, and every entry is
     * stored as a string.
     */
    public static String accountKey = "defaultAccount";

    public static String serverIpKey = "serverIp";

    public static String serverPortKey = "serverPort";

    public static String pushPortKey = "pushPort";

    public static String userNameKey = "userName";

    public static String sentPkgsKey = "sentPkgs";

    public static String receivePkgsKey = "receivePkgs";

    /**
     * System properties a run or a test sets to point the push client at another server; without
     * them MainActivity keeps the code's own address.
     */
    public static final String SERVER_IP_SETTING = "tgb.push.server";

    public static final String SERVER_PORT_SETTING = "tgb.push.port";
}
