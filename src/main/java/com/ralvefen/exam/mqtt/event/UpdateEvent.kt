package com.ralvefen.exam.mqtt.event

import com.ralvefen.exam.mqtt.entity.UpdateEntity
import java.io.Serializable

/**
 * 升级通知
 */
data class UpdateEvent(val data: UpdateEntity.Data) : Serializable {
    companion object {
        /** The LocalBroadcastManager action that hands it on; also the extra's name. */
        const val ACTION = "com.ralvefen.exam.update_event"
    }
}
