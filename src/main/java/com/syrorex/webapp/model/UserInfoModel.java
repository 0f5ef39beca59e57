/*
 * Plain holder of a user id and a database id; getUserId supplies the id that SwingCommonClient
 * posts with the device token.
 */
package com.syrorex.webapp.model;

public class UserInfoModel {
    private String userId;
    private String userDbId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserDbId(String userDbId) {
        this.userDbId = userDbId;
    }
}
