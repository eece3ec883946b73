/*
 * Gson target for the /splash reply; a missing status stays 0, which matches neither constant.
 */
package com.tencent.game.entity;

public class AdvertisementEntity {
    public static final int STATUS_SHOW = 1;
    public static final int STATUS_FINISH = 2;

    private boolean type;
    private int status;

    public boolean isType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
