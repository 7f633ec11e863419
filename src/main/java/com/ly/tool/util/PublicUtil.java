/*
 * Answers questions about the running app through the Application held by ToolModuleInit: its
 * package info, label, manifest meta-data and a device id, plus the paths of the bundled HTML
 * agreements. Each call asks the package manager or system settings again. The one stored value is
 * the fallback id, saved once in SpUtils under UNIQUE_ID. The agreement methods ignore their
 * Context and only add a file name to the asset folder.
 */
package com.ly.tool.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.ly.tool.base.ToolModuleInit;

import java.util.UUID;

public class PublicUtil {
    private static final String PROTOCOL_DIR = "file:///android_asset/protocol/";

    public static PackageInfo getAppInfo() {
        Application app = ToolModuleInit.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the app's own package name is looked up here, so the checked exception is
            // wrapped rather than declared.
            throw new RuntimeException(e);
        }
    }

    public static String getAppName() {
        Application app = ToolModuleInit.getApplication();
        // The label comes from the manifest through the package manager, so a string-resource
        // label gives its localised text.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    /**
     * Value of a manifest application meta-data entry, "" when absent.
     */
    public static String metadata(String key) {
        Application app = ToolModuleInit.getApplication();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type becomes text, so an integer meta-data entry of 123 comes back as
            // "123".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * ANDROID_ID, or a random id kept in SpUtils when the device gives none.
     */
    public static String getUniqueId() {
        String id = Settings.Secure.getString(ToolModuleInit.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty, and then the stored id is used instead.
        if (StringUtils.isEmpty(id)) {
            id = (String) SpUtils.get("UNIQUE_ID", "");
            if (StringUtils.isEmpty(id)) {
                // Removing the dashes from a random UUID leaves 32 hex characters. The id is made
                // once and read back on later calls.
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.put("UNIQUE_ID", id);
            }
        }
        return id;
    }

    public static void setTextViewBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        // Fake bold thickens the strokes of the current typeface, and invalidate asks for a redraw
        // so the change shows.
        textView.invalidate();
    }

    public static String getPrivacyPolicyUser(Context context) {
        return PROTOCOL_DIR + "user_agreement.html";
    }

    public static String getPrivacyPolicy(Context context) {
        return PROTOCOL_DIR + "privacy_policy.html";
    }

    public static String getVipPrivacy(Context context) {
        return PROTOCOL_DIR + "vip_agreement.html";
    }

    public static String getSdkShareAgreement(Context context) {
        return PROTOCOL_DIR + "sdk_share.html";
    }

    public static String getInfoAgreement(Context context) {
        return PROTOCOL_DIR + "personal_info.html";
    }
}
