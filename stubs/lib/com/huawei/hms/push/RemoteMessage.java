/*
 * Stand-in for the Huawei push SDK's com.huawei.hms.push.RemoteMessage: a small working replacement
 * written for this project. The app only names it in HmsMessageService.onMessageReceived and reads
 * nothing from it, so it has no members.
 */
package com.huawei.hms.push;

/** A pushed message (the stand-in delivers none). */
public class RemoteMessage {
}
