package com.ralvefen.exam

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import com.google.gson.JsonObject
import com.iflytek.cloud.SpeechError
import com.ralvefen.exam.iflytek.VoiceItsManager
import com.ralvefen.exam.mqtt.LabMqttClient
import com.ralvefen.exam.receiver.OpenApkReceiver
import com.ralvefen.exam.ui.SplashActivity
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.IAuthenticator
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptSubscribeMessage
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

/** Background parts: MQTT push (a Moquette broker in-process), self-update, start on boot, speech. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundTest {

    companion object {
        private val broker = Server()
        /** Topics the app's client has subscribed to since the last test ended. */
        private val subscribed = ConcurrentHashMap.newKeySet<String>()

        @BeforeClass
        @JvmStatic
        fun startBroker() {
            val port = ServerSocket(0).use { it.localPort }
            val config = MemoryConfig(Properties().apply {
                setProperty("host", "127.0.0.1")
                setProperty("port", "$port")
                setProperty("persistence_enabled", "false")
                setProperty("telemetry_enabled", "false")
                setProperty("allow_anonymous", "false")
                // whatever Android id the Robolectric device has, empty or not
                setProperty("allow_zero_byte_client_id", "true")
            })
            val watch = object : AbstractInterceptHandler() {
                override fun getID() = "BackgroundTest"
                override fun onSessionLoopError(error: Throwable) {}
                override fun onSubscribe(msg: InterceptSubscribeMessage) {
                    subscribed += msg.topicFilter
                }
            }
            // Only the account TestExamApp saves in the settings gets in.
            val account = IAuthenticator { _, user, pwd -> user == "exam" && pwd?.let { String(it) } == "exam" }
            broker.startServer(config, listOf(watch), null, account, null)
            TestExamApp.mqttUri = "tcp://127.0.0.1:$port"
        }

        @AfterClass
        @JvmStatic
        fun stopBroker() {
            broker.stopServer()
            TestExamApp.mqttUri = "tcp://127.0.0.1:1883"
        }
    }

    /** Drops this test's app from the broker, so the next test's app alone gets the messages. */
    @After
    fun dropClients() {
        broker.listConnectedClients().forEach { broker.disconnectClient(it.clientID) }
        subscribed.clear()
    }

    /** Publishes as an operator would with mosquitto_pub, once the app has subscribed. */
    private fun publish(topic: String, payload: String) {
        idleMainLooperUntil { subscribed.containsAll(listOf(LabMqttClient.TOPIC_BANNER, LabMqttClient.TOPIC_UPDATE)) }
        MqttClient(TestExamApp.mqttUri, "operator", MemoryPersistence()).run {
            connect(MqttConnectOptions().apply { userName = "exam"; password = "exam".toCharArray() })
            publish(topic, payload.toByteArray(), 1, false)
            disconnect()
            close()
        }
    }

    private fun apk(id: String): JsonObject =
        TestExamApp.server!!.seed.root.getAsJsonArray("apks").map { it.asJsonObject }.first { it.get("id").asString == id }

    /** The installer intent the update path starts, for the APK it downloaded into the app's cache; and the state report. */
    private fun assertInstallerAskedFor(app: Application, apkId: String, fileName: String) {
        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(Uri.parse("content://com.ralvefen.exam.fileprovider/apk/$fileName"), install.data)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val served = File("stubs/exam-server/static/apk/$fileName").readBytes()
        assertArrayEquals(served, File(app.cacheDir, "apk/$fileName").readBytes())
        idleMainLooperUntil { apk(apkId).get("state")?.asString == "1" }
    }

    @Test
    fun bannerMessageReloadsTheSplashBanner() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        fun centre() = (splash.viewBinding.banner.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        idleMainLooperUntil { centre() != null }
        val blue = centre()!!
        assertTrue(Color.blue(blue) > Color.green(blue))

        // The server's first banner is now the green one; the message makes Splash ask again.
        TestExamApp.server!!.seed.root.getAsJsonArray("banners").remove(0)
        publish(LabMqttClient.TOPIC_BANNER, "{}")
        idleMainLooperUntil { centre().let { it != null && it != blue } }
        assertTrue(Color.green(centre()!!) > Color.blue(centre()!!))
    }

    @Test
    fun updateMessageDownloadsTheApkAndAsksTheInstaller() {
        val app = RuntimeEnvironment.getApplication()
        val message = """{"data":{"id":"1","versionName":"1.0","versionCode":1,"apkUrl":"static/apk/exam-1.0.apk"}}"""
        publish(LabMqttClient.TOPIC_UPDATE, message)
        assertInstallerAskedFor(app, "1", "exam-1.0.apk")

        // A longer file of that name in the cache: the server refuses the resumed range, and the state reported is a failure.
        File(app.cacheDir, "apk/exam-1.0.apk").appendBytes(ByteArray(16))
        publish(LabMqttClient.TOPIC_UPDATE, message)
        idleMainLooperUntil { apk("1").get("state")?.asString == "2" }
    }

    @Test
    fun deviceReportOfAnOlderVersionStartsTheUpdate() {
        val app = RuntimeEnvironment.getApplication()
        // The app as version 1.0 starts again: its report gets needUpgrade with the server's newest APK.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        app.onCreate()
        assertInstallerAskedFor(app, "2", "exam-2.0.apk")
    }

    @Test
    fun bootAndThisAppsReplacementOpenSplash() {
        val app = RuntimeEnvironment.getApplication()
        fun opened(intent: Intent): String? {
            app.sendBroadcast(intent)
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity?.component?.className
        }
        val splash = SplashActivity::class.java.name
        assertEquals(splash, opened(Intent(Intent.ACTION_BOOT_COMPLETED)))
        assertEquals(splash, opened(Intent(Intent.ACTION_MY_PACKAGE_REPLACED)))
        // Robolectric registers manifest receivers without their data schemes, so these go to the receiver itself.
        fun replaced(pkg: String): String? {
            OpenApkReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:$pkg")))
            return shadowOf(app).nextStartedActivity?.component?.className
        }
        assertEquals(splash, replaced(app.packageName))
        assertNull(replaced("com.example.other"))
    }

    @Test
    fun speechReachesTheListenersCompletion() {
        // ExamApp's start created the speech utility and ran VoiceItsManager.initIts.
        val heard = mutableListOf<String>()
        VoiceItsManager.speakVoice("请刷卡", object : VoiceItsManager.SimpleSynthesizerListener() {
            override fun onSpeakBegin() {
                heard += "begin"
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                heard += "$percent%"
            }

            override fun onCompleted(error: SpeechError?) {
                heard += "completed $error"
            }
        })
        // The synthesizer calls back over its simulated playing time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("begin", "100%", "completed null"), listOf(heard.first()) + heard.takeLast(2))

        var result: Pair<Boolean, String?>? = null
        VoiceItsManager.speakVoice2("考试开始") { ok, err -> result = ok to err }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(true to null, result)
    }
}
