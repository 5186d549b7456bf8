/*
 * Immutable value object for one ad revenue report, with value equality over all six fields;
 * currency is fixed to USD and appears only in hashCode and toString.
 */
package com.ixrerex.events.common;

public final class RevenueEvent {

	public final double   value;
	public final int      precision;
	public final String   adId;
	public final String   network;
	public final String   adType;
	public final String   placement;

	public RevenueEvent(final double value, final int precision, final String adId, final String network, final String adType, final String placement) {
		this.value = value;
		this.precision = precision;
		this.adId = adId;
		this.network = network;
		this.adType = adType;
		this.placement = placement;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof RevenueEvent)) return false;

		final RevenueEvent event = (RevenueEvent) o;

		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// the bit-based hash below.
		if (Double.compare(value, event.value) != 0) return false;
		if (precision != event.precision) return false;
		if (!adId.equals(event.adId)) return false;
		if (!network.equals(event.network)) return false;
		if (!adType.equals(event.adType)) return false;
		if (!placement.equals(event.placement)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		temp = Double.doubleToLongBits(value);
		// Folds the 64-bit pattern into an int, as Double.hashCode does; for 0.0 all bits are
		// zero, so result starts at 0.
		result = (int) (temp ^ (temp >>> 32));
		// currency is always USD
		result = 31 * result + "USD".hashCode();
		// The constant currency term above is the same for every instance, so hashes still agree
		// with equals, which never compares currency.
		result = 31 * result + precision;
		result = 31 * result + adId.hashCode();
		result = 31 * result + network.hashCode();
		result = 31 * result + adType.hashCode();
		result = 31 * result + placement.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "RevenueEvent(value=" + value + ", currency=USD, precision=" + precision + ", adId=" + adId + ", network=" + network + ", adType=" + adType + ", placement=" + placement + ")";
	}
}
