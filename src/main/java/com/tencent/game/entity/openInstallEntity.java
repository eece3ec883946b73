/*
 * Carries a single intr string, readable only through its getter.
 */
package com.tencent.game.entity;

public class openInstallEntity {
    private String intr;

    public String getIntr() {
        return intr;
    }
}
