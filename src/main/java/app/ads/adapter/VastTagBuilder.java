/*
 * Turns a VAST tag template into a request URL by replacing bracketed macros with device, app,
 * network and advertising-ID values. buildTag fills each macro except [CACHEBUSTER];
 * withCacheBuster puts a new random value there on each request. Several values are URL-encoded
 * before insertion, and a null value removes its macro.
 */
package app.ads.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;

import org.fenveto.core.CoreSdk;

public final class VastTagBuilder {
    public static String withCacheBuster(String tag) {
        // 130 random bits in base 32 need at most ceil(130/5) = 26 digits.
        return replaceMacro(tag, "[CACHEBUSTER]",
                new BigInteger(130, new SecureRandom()).toString(32));
    }

    public static String buildTag(String tag, Context context, boolean dnt, String adidm,
                                  String userAgent, DisplayMetrics metrics)
            throws PackageManager.NameNotFoundException, UnsupportedEncodingException {
        String height, width;

        // Dimensions are always reported in landscape orientation.
        if(metrics.widthPixels < metrics.heightPixels) {
            width = ""+metrics.heightPixels;
            height = ""+metrics.widthPixels;
        } else {
            width = ""+metrics.widthPixels;
            height = ""+metrics.heightPixels;
        }

        // The same flag is offered as 1/0 and true/false, in both polarities, so a tag can use
        // whichever form it expects.
        String doNotTrack = dnt? "1" : "0";
        String doNotTrackString = dnt? "true" : "false";
        String doTrack = dnt? "0" : "1";
        String doTrackString = dnt? "false" : "true";

        CoreSdk service = CoreSdk.getInstance(context);
        // IP and location come from CoreSdk's device info and are inserted without URL encoding.
        DeviceInfo ifo = service.getDeviceInfo(context);
        final String clientIp = ifo.ip;
        // The user agent arrives later from the UI thread; until then it is null and the macro
        // is removed.
        String clientUserAgent = userAgent == null ? null : URLEncoder.encode(userAgent, "UTF-8");
        float longitude = (float)ifo.longitude;
        float latitude = (float)ifo.latitude;
        String location = ifo.location;
        final String advertisingId = adidm;
        // The MD5 and hex forms come from the same ID; [ADVERTISING_ID] itself goes in unencoded.
        final String advertisingIdMD5 = SystemUtils.md5(adidm);
        final String advertisingIdHex = SystemUtils.toHex(adidm);
        final String appBundle = context.getApplicationContext().getPackageName();
        String appStoreUrl = "https://play.google.com/store/apps/details?id="+appBundle;
        // The whole store URL is encoded, so its ? and = become %3F and %3D.
        final String appStoreUrlencoded = URLEncoder.encode(appStoreUrl, "UTF-8");
        final String appName = SystemUtils.getAppName(context);
        final String appNameEncoded = appName == null ? null : URLEncoder.encode(appName, "UTF-8");
        final String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        final String appVersionEncoded = appVersion == null ? null : URLEncoder.encode(appVersion, "UTF-8");
        final String network = SystemUtils.getNetworkType(context);
        // Any network type other than wifi or carrier maps to u.
        String netShort = "u";
        if(network.equals("wifi")) {
            netShort = "w";
        } else if(network.equals("carrier")) {
            netShort = "c";
        }

        String carrier = SystemUtils.getCarrier(context);
        final String carrierencoded = URLEncoder.encode(carrier, "UTF-8");

        final String make = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        final String model = URLEncoder.encode(Build.MODEL, "UTF-8");
        final String os = URLEncoder.encode("" + Build.VERSION.RELEASE, "UTF-8");
        tag = replaceMacro(tag, "[WIDTH]", width);
        tag = replaceMacro(tag, "[HEIGHT]", height);
        // Each macro includes its closing bracket, so [DO_NOT_TRACK] never matches inside
        // [DO_NOT_TRACK_BOOL]; likewise for LOCATION, ADVERTISING_ID and NETWORK, and replacement
        // order does not matter.
        tag = replaceMacro(tag, "[DO_NOT_TRACK]", doNotTrack);
        tag = replaceMacro(tag, "[DO_TRACK]", doTrack);
        tag = replaceMacro(tag, "[DO_NOT_TRACK_BOOL]", doNotTrackString);
        tag = replaceMacro(tag, "[DO_TRACK_BOOL]", doTrackString);
        tag = replaceMacro(tag, "[URL_ENCODED_IP_ADDRESS]", clientIp);
        tag = replaceMacro(tag, "[URL_ENCODED_USER_AGENT]", clientUserAgent);
        tag = replaceMacro(tag, "[LOCATION_LAT]", String.valueOf(latitude));
        tag = replaceMacro(tag, "[LOCATION_LONG]", String.valueOf(longitude));
        tag = replaceMacro(tag, "[LOCATION]", location);

        tag = replaceMacro(tag, "[ADVERTISING_ID]", advertisingId);
        tag = replaceMacro(tag, "[ADVERTISING_ID_MD5]", advertisingIdMD5);
        tag = replaceMacro(tag, "[ADVERTISING_ID_HEX]", advertisingIdHex);

        tag = replaceMacro(tag, "[URL_ENCODED_APP_STORE_URL]", appStoreUrlencoded);
        tag = replaceMacro(tag, "[URL_ENCODED_APP_VERSION]", appVersionEncoded);
        tag = replaceMacro(tag, "[URL_ENCODED_APP_NAME]", appNameEncoded);
        tag = replaceMacro(tag, "[APP_BUNDLE_ID]", appBundle);

        tag = replaceMacro(tag, "[NETWORK]", network);
        tag = replaceMacro(tag, "[NETWORK_SHORT]", netShort);
        tag = replaceMacro(tag, "[CARRIER]", carrierencoded);
        tag = replaceMacro(tag, "[MAKE]", make);
        tag = replaceMacro(tag, "[MODEL]", model);
        tag = replaceMacro(tag, "[OS_VERSION]", os);
        return tag;
    }

    private static String replaceMacro(String tag, CharSequence before, CharSequence after) {
        if(after == null) {
            // String.replace rejects a null replacement, so a null value erases the macro and
            // leaves an empty parameter.
            return tag.replace(before, "");
        } else {
            return tag.replace(before, after);
        }
    }
}
