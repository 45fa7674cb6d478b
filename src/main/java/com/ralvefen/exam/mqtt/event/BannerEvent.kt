package com.ralvefen.exam.mqtt.event

/**
 * Refresh flag that defaults to true when the event is built without arguments.
 */
data class BannerEvent(val refresh: Boolean = true) {
    companion object {
        /** The LocalBroadcastManager action that hands it on. */
        const val ACTION = "com.ralvefen.exam.banner_event"
    }
}
