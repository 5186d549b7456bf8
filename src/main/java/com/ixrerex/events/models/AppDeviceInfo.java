/*
 * Plain data model for app and device details, read and written by Gson. Each @SerializedName maps
 * a field to a snake_case JSON key, so a Java field can be renamed without changing the JSON. The
 * fields are public and have no checks, so any of them may be null.
 */
package com.ixrerex.events.models;

import com.google.gson.annotations.SerializedName;

public class AppDeviceInfo {

    @SerializedName("app_version")
    public String appVersion;

    @SerializedName("app_version_code")
    public int appVersionCode;

    @SerializedName("os_version")
    public String osVersion;

    @SerializedName("device_model")
    public String deviceModel;

    @SerializedName("device_brand")
    public String deviceBrand;

    @SerializedName("device_name")
    public String deviceName;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("advertising_id")
    public String advertisingId;

    @SerializedName("bundle_id")
    public String bundleId;

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName("platform")
    public String platform;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("locale")
    public String locale;

    /**
     * Gson uses this no-argument constructor when one exists, so objects it reads start with
     * platform set to "android" unless the JSON supplies another value.
     */
    public AppDeviceInfo() {
        platform = "android";
    }

    // Leaves every field, including platform, unset
    public AppDeviceInfo(int ignored) {}
}
