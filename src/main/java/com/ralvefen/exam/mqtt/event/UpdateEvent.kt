package com.ralvefen.exam.mqtt.event

import com.ralvefen.exam.mqtt.entity.UpdateEntity

/**
 * 升级通知
 */
data class UpdateEvent(val data: UpdateEntity.Data)
