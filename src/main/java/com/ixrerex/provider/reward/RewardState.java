package com.ixrerex.provider.reward;

/**
 * Five constants with no fields; order fixes their ordinal values from 0 to 4.
 */
public enum RewardState {
    LOADING,
    LIMIT,
    ERROR,
    SUCCESS,
    INIT
}
