/*
 * Holds the mod id, display name and version string as shared constants.
 */
package com.example.shareddamage;

public class Tags {

    public static final String MOD_ID   = "shareddamage";
    public static final String MOD_NAME = "Shared Damage";
    public static final String VERSION  = "2.2.3";

    private Tags() {}
}
