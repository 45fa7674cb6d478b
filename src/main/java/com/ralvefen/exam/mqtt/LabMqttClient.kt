/*
 * Turns messages from an MQTT broker into in-app broadcasts. start spawns a thread that builds a
 * LabMqttClient, attaches a connect listener and a message callback, connects with the configured
 * credentials and then subscribes to the banner and update topics. Any banner message becomes a
 * bare BannerEvent broadcast. An update message is parsed as UpdateEntity JSON and sent as an
 * UpdateEvent extra. LabMqttClient extends the blocking MqttClient only so that connect can pass
 * actionListener to the underlying asynchronous client.
 */
package com.ralvefen.exam.mqtt

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.common.Constants
import com.ralvefen.exam.mqtt.entity.UpdateEntity
import com.ralvefen.exam.mqtt.event.BannerEvent
import com.ralvefen.exam.mqtt.event.UpdateEvent
import com.rc.core.log.RcLog
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttClientPersistence
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttSecurityException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class LabMqttClient : MqttClient {

    constructor(serverURI: String, clientId: String, persistence: MqttClientPersistence) : super(
        serverURI,
        clientId,
        persistence
    )

    /**
     * Read only inside connect, so it must be assigned before connect is called to receive the
     * connect result.
     */
    var actionListener : IMqttActionListener? = null

    @Throws(MqttSecurityException::class, MqttException::class)
    override fun connect(options: MqttConnectOptions?) {
        // aClient is the asynchronous client inside MqttClient; waitForCompletion blocks for up to
        // timeToWait, and a failed connect both reaches onFailure and throws an MqttException to
        // the caller.
        val token = aClient.connect(options,null,actionListener)
        token.waitForCompletion(timeToWait)
    }

    companion object {
        /** Any payload here refreshes the Splash banner (BannerEvent). */
        const val TOPIC_BANNER = "lab/exam/banner"
        /** An UpdateEntity as JSON, `{"data":{"id","versionName","versionCode","apkUrl"}}`, starts the self-update (UpdateEvent). */
        const val TOPIC_UPDATE = "lab/exam/update"

        /**
         * Connects to the broker of Constants.MqttConfig off the main thread, with the Android id as
         * client id, subscribes to both topics and hands each message on through LocalBroadcastManager.
         */
        fun start(context: Context) {
            // Connecting and subscribing block, hence the background thread; every failure ends in
            // the catch below and is only logged.
            Thread {
                try {
                    // The Android id serves as the MQTT client id; MemoryPersistence keeps
                    // in-flight QoS state only in memory.
                    val client = LabMqttClient(Constants.MqttConfig.SERVER_URI, CommonUtils.getAndroidId(context), MemoryPersistence())
                    client.actionListener = object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) = RcLog.info("[MQTT] connected")
                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) =
                            RcLog.info("[MQTT] connect failed: $exception")
                    }
                    client.setCallback(object : MqttCallback {
                        override fun connectionLost(cause: Throwable?) = RcLog.info("[MQTT] connection lost: $cause")
                        override fun deliveryComplete(token: IMqttDeliveryToken?) {}
                        override fun messageArrived(topic: String, message: MqttMessage) {
                            // Only two topics are subscribed, so anything not on the banner topic
                            // is treated as an update; the banner payload itself is ignored.
                            val intent = if (topic == TOPIC_BANNER) Intent(BannerEvent.ACTION) else {
                                // Caught here: an exception thrown out of this callback would shut the client down.
                                val data = runCatching { Gson().fromJson(String(message.payload), UpdateEntity::class.java) }
                                    .getOrNull()?.data ?: return RcLog.info("[MQTT] not an update: $message")
                                // The extra is stored under the key UpdateEvent.ACTION, so
                                // receivers must read it back with that same string.
                                Intent(UpdateEvent.ACTION).putExtra(UpdateEvent.ACTION, UpdateEvent(data))
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    })
                    // Connect must succeed before subscribe; if it throws, subscribe is skipped
                    // and nothing in start retries.
                    client.connect(MqttConnectOptions().apply {
                        userName = Constants.MqttConfig.U_NAME
                        password = Constants.MqttConfig.U_PWD.toCharArray()
                    })
                    // QoS 1 on both topics means at-least-once delivery, so the same banner or
                    // update message can arrive twice.
                    client.subscribe(arrayOf(TOPIC_BANNER, TOPIC_UPDATE), intArrayOf(1, 1))
                } catch (e: Exception) {
                    RcLog.info("[MQTT] $e")
                }
            }.start()
        }
    }
}
