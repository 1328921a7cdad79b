package com.dalvalix;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Generated from the manifest. The string must equal the declared permission name.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dalvalix.permission.JPUSH_MESSAGE";
    }
}
