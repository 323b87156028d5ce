/*
 * Turns a permission-group name, or one of two single permissions, into the array of Android
 * permissions to request. getPermissions switches on the string. Each group name returns its fixed
 * private array, READ_PHONE_STATE and ACCESS_WIFI_STATE return one-element arrays, and any other
 * string comes back wrapped in a new one-element array.
 */
package com.game.officialad.permission;

import android.Manifest;
import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 权限定义
 */
@SuppressLint("InlinedApi")
public final class Permissions {
  /**
   * These two are also switch case labels, so each must differ from every group string or the
   * switch would not compile.
   */
  public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
  public static final String PERMISSION_ACCESS_WIFI_STATE = Manifest.permission.ACCESS_WIFI_STATE;

  /**
   * Group names use the platform's own permission-group strings, so they can be passed straight
   * through from a system group value.
   */
  public static final String
      GROUP_CALENDAR =
      "android.permission-group.CALENDAR",
      GROUP_CAMERA =
          "android.permission-group.CAMERA",
      GROUP_CONTACTS =
          "android.permission-group.CONTACTS",
      GROUP_LOCATION =
          "android.permission-group.LOCATION",
      GROUP_MICROPHONE =
          "android.permission-group.MICROPHONE",
      GROUP_PHONE =
          "android.permission-group.PHONE",
      GROUP_SENSORS =
          "android.permission-group.SENSORS",
      GROUP_SMS =
          "android.permission-group.SMS",
      GROUP_STORAGE =
          "android.permission-group.STORAGE";

  /**
   * getPermissions returns these arrays themselves, so a caller that writes into one changes the
   * result of later calls. InlinedApi is suppressed because some listed constants, such as
   * READ_PHONE_NUMBERS, belong to newer API levels; their string values are copied in at compile
   * time.
   */
  private static final String[]
      CALENDAR_PERMISSIONS =
      {
          Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
      },
      CAMERA_PERMISSIONS = {Manifest.permission.CAMERA},
      CONTACTS_PERMISSIONS =
          {
              Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
              Manifest.permission.GET_ACCOUNTS
          },
      LOCATION_PERMISSIONS =
          {
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION
          },
      MICROPHONE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO},
      PHONE_PERMISSIONS =
          {
              Manifest.permission.READ_PHONE_STATE,
              Manifest.permission.READ_PHONE_NUMBERS,
              Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
              Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
              "com.android.voicemail.permission.ADD_VOICEMAIL", Manifest.permission.USE_SIP,
              Manifest.permission.PROCESS_OUTGOING_CALLS
          },
      SENSORS_PERMISSIONS = {Manifest.permission.BODY_SENSORS},
      SMS_PERMISSIONS =
          {
              Manifest.permission.SEND_SMS,
              Manifest.permission.RECEIVE_SMS,
              Manifest.permission.READ_SMS,
              Manifest.permission.RECEIVE_WAP_PUSH,
              Manifest.permission.RECEIVE_MMS
          },
      STORAGE_PERMISSIONS =
          {
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
          },
      READ_PHONE_STATE_PERMISSIONS =
          {Manifest.permission.READ_PHONE_STATE},
      ACCESS_WIFI_STATE_PERMISSIONS = {Manifest.permission.ACCESS_WIFI_STATE};

  /**
   * Source retention only: it marks the expected argument for readers and tools but is not checked
   * at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface
  PermissionGroup {}

  /**
   * Example: GROUP_LOCATION returns the fine and coarse location permissions, while
   * "android.permission.CAMERA" matches no case and returns a new array holding just that string.
   * A null argument throws NullPointerException from the string switch.
   */
  public static String[] getPermissions(@PermissionGroup String permission) {
    switch (permission) {
      case GROUP_CALENDAR:
        return CALENDAR_PERMISSIONS;
      case GROUP_CAMERA:
        return CAMERA_PERMISSIONS;
      case GROUP_CONTACTS:
        return CONTACTS_PERMISSIONS;
      case GROUP_LOCATION:
        return LOCATION_PERMISSIONS;
      case GROUP_MICROPHONE:
        return MICROPHONE_PERMISSIONS;
      case GROUP_PHONE:
        return PHONE_PERMISSIONS;
      case GROUP_SENSORS:
        return SENSORS_PERMISSIONS;
      case GROUP_SMS:
        return SMS_PERMISSIONS;
      case GROUP_STORAGE:
        return STORAGE_PERMISSIONS;
      // Returns the shared one-element array rather than the default branch's fresh one, though
      // the contents are the same.
      case PERMISSION_READ_PHONE_STATE:
        return READ_PHONE_STATE_PERMISSIONS;
      case PERMISSION_ACCESS_WIFI_STATE:
        return ACCESS_WIFI_STATE_PERMISSIONS;
      default:
        return new String[]{permission};
    }
  }
}
