/*
 * JvmName lets Java call these top-level functions as Events.newAdsEvent and Events.setOf.
 */
@file:JvmName("Events")

package com.ixrerex.events.data

/** An ads event, logged under the name "ads_event"; its bundle says which ad and what happened. */
fun newAdsEvent(): AdsEvent {
    val event = AdsEvent(0)
    event.eventName = "ads_event"
    return event
}

/**
 * Duplicates collapse: an array of a, b, a gives a set of two.
 */
fun <T> setOf(elements: Array<T>): Set<T> = elements.toSet()
