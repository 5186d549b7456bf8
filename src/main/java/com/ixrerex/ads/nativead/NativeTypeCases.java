/*
 * Builds lookup tables once, at class load, that turn enum ordinals into the case numbers of a
 * switch. Every entry sits in its own try that ignores NoSuchFieldError, which leaves that entry
 * at 0. Only the NativeType table is published, as TYPE_CASES.
 */
package com.ixrerex.ads.nativead;

import com.ixrerex.provider.nativead.NativeMediaType;
import com.ixrerex.provider.nativead.NativeType;

// Ordinal-to-case tables for the when-expressions over NativeMediaType and NativeType.
public abstract class NativeTypeCases {
    /**
     * Indexed by NativeType ordinal, so reordering those constants routes values to the wrong
     * case.
     */
    public static final int[] TYPE_CASES;

    static {
        int[] mediaTypeMapping = new int[NativeMediaType.values().length];
        try {
            mediaTypeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypeMapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypeMapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypeMapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        // Each value is a 1-based case number, and 0 means the default branch. For example,
        // ordinal 2 selects case 1. NativeType needs at least 12 constants, or index 11 throws an
        // uncaught ArrayIndexOutOfBoundsException.
        int[] typeMapping = new int[NativeType.values().length];
        try {
            typeMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers do not follow ordinal order: ordinal 8 gets case 7, while ordinals 6
            // and 7 get cases 8 and 9.
            typeMapping[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[9] = 10;
        } catch (NoSuchFieldError e) {}
        // Ordinal 10 is never assigned, so it keeps 0 and takes the default branch.
        try {
            typeMapping[11] = 11;
        } catch (NoSuchFieldError e) {}
        // Class initialization finishes before any reader sees TYPE_CASES, so the table is always
        // complete when read.
        TYPE_CASES = typeMapping;
    }
}
