package com.ralvefen.exam.mqtt

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttClientPersistence
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttSecurityException

class LabMqttClient : MqttClient {

    constructor(serverURI: String, clientId: String, persistence: MqttClientPersistence) : super(
        serverURI,
        clientId,
        persistence
    )

    var actionListener : IMqttActionListener? = null

    @Throws(MqttSecurityException::class, MqttException::class)
    override fun connect(options: MqttConnectOptions?) {
        // Routes the outcome to actionListener, which must be set before connect() to receive it.
        val token = aClient.connect(options,null,actionListener)
        // Blocks until the connect completes or timeToWait runs out.
        token.waitForCompletion(timeToWait)
    }
}
