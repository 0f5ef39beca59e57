// Stand-in for the OneSignal SDK, which is not served here (see README).
package com.onesignal;

/**
 * Empty here; the SDK's class has getFrom and getTo.
 */
public class OSPermissionStateChanges {
}
