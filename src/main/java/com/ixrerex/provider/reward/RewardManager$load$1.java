/*
 * A final class with no fields, constructors beyond the default, or methods.
 */
package com.ixrerex.provider.reward;

public final class RewardManager$load$1 {
}
