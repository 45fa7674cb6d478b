package com.ralvefen.exam

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.LearnLoginVo
import java.io.File
import java.io.FileOutputStream

/** Runs the main looper until the condition holds: network replies arrive on it from other threads. */
fun idleMainLooperUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in ${timeoutMs}ms")
        Thread.sleep(10)
    }
}

/** Draws the activity's window into target/screenshots/NAME.png (needs NATIVE graphics). */
fun screenshot(activity: Activity, name: String): Bitmap {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    val dir = File("target/screenshots").apply { mkdirs() }
    FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}

/**
 * Logs the seed user with this card in through the app's own card call, for tests whose job starts
 * after a login (the login job's own test drives the card and face screens).
 */
fun loginAs(cardNum: String): LearnLoginVo {
    var vo: LearnLoginVo? = null
    var error: Throwable? = null
    ApiRepository.cardNum(cardNum).subscribe({ vo = it }, { error = it })
    idleMainLooperUntil { vo != null || error != null }
    error?.let { throw AssertionError("login failed", it) }
    ExamApp.sLearnLoginVo = vo
    return vo!!
}
