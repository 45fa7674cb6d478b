package com.ralvefen.exam.mqtt.event

/**
 * Refresh flag that defaults to true when the event is built without arguments.
 */
data class BannerEvent(val refresh: Boolean = true)
