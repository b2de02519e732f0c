/*
 * Holds the SOAP service endpoint, the names of its web methods and the app version label that
 * screens pass to WebserviceCall.callCService.
 */
package com.talriria.venugopal.unnathitrainingapp.utils;

public class Constant {


    /**
     * Single endpoint used for every method named below, including the startup version check in
     * Splash.
     */
    public static String url_registration = "https://203.0.113.10/POP_Service/UnnathiTrainingApp.asmx";

    public static String method_checkRegistration = "checkRegistration";

    public static String method_getDistricts = "getDistricts";
    public static String method_getmandals = "getmandals";
    public static String method_getVos = "getVos";
    public static String method_getSHGS = "getSHGS";
    public static String method_getMembers = "getMembers";
    public static String method_getMembersSCST = "getMembersSCST";
    public static String method_getTrainerDetails = "getTrainerDetails";
    public static String method_getVOAsVOIDDetails = "getVOAsVOIDDetails";
    public static String method_getVOAsVOIDMemberDetails = "getVOAsVOIDMemberDetails";
    public static String method_getServerDate = "getServerDate";
    public static String method_getAcName = "getAcName";
    public static String method_getAcMandals = "getAcMandals";
    /**
     * Called by Splash with Constant.version as VersionId; only a reply beginning with "$200" lets
     * the app go on to Menu or Registration.
     */
    public static String method_checkVersion = "checkVersion";

    public static String method_getBenficieriesVos = "getBenficieriesVos";
    public static String method_getSCSTVos = "getSCSTVos";
    public static String method_getSCSTSHGS = "getSCSTSHGS";
    public static String method_getBenficieriesSHGS = "getBenficieriesSHGS";
    public static String method_getBenficieriesMembers = "getBenficieriesMembers";

    public static String method_insert_Unnathi_SHG_JS_New = "insert_Unnathi_SHG_JS_New";

    /**
     * Sent on every start; if the server's reply does not begin with "$200", Splash shows the
     * update alert and goes no further.
     */
    public static String version = "Ver6";


}
