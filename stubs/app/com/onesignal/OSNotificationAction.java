// Stand-in for the OneSignal SDK, which is not served here (see README).
package com.onesignal;

public class OSNotificationAction {
    /**
     * The SDK also has ActionTaken, for action buttons.
     */
    public enum ActionType { Opened }

    private final ActionType type;
    private final String actionId;

    OSNotificationAction(ActionType type, String actionId) {
        this.type = type;
        this.actionId = actionId;
    }

    public ActionType getType() {
        return type;
    }

    public String getActionId() {
        return actionId;
    }
}
