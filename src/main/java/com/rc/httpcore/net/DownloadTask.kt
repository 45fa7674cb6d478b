/*
 * Downloads one URL into a file on a background thread, resuming from whatever bytes the file
 * already holds. doInBackground first asks the server for the full length, then requests only the
 * missing byte range and appends it to the file. Progress and the final status code reach the
 * listener on the main thread through onProgressUpdate and onPostExecute. pauseDownload and
 * cancelDownload set volatile flags that the copy loop checks once per chunk, and a cancel also
 * deletes the partial file.
 */
package com.rc.httpcore.net

import android.os.AsyncTask
import android.os.Environment
import android.text.TextUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile

class DownloadTask (
    private val listener: DownloadListener,
    private val dlPath: String=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path,
    private var fileName: String?,
    private val headers:Map<String,String>?=null):
    AsyncTask<String, Int, Int>() {

    /**
     * These flags are written from the caller's thread and read by the background loop, so they
     * are volatile.
     */
    @Volatile private var isCanceled:Boolean=false
    @Volatile private var isPaused:Boolean=false
    /**
     * Only rising percentages reach the listener, so repeated values from small chunks are
     * dropped.
     */
    private var lastProgress:Int=0

    companion object{
        const val TYPE_SUCCESS=1
        const val TYPE_FAILED=2
        const val TYPE_PAUSED=3
        const val TYPE_CANCELED=4
    }

    override fun onProgressUpdate(vararg values: Int?) {
        var progress=values[0]
        if(progress!=null&&progress>lastProgress){
            listener.onProgress(progress)
            lastProgress=progress
        }
    }


    override fun onPostExecute(status:Int?) {
        when(status){
            TYPE_SUCCESS->listener.onSuccess()
            // The listener gets no cause for a failure, because exceptions are only printed.
            TYPE_FAILED->listener.onFailed(null)
            TYPE_PAUSED-> listener.onPaused()
            // Any other status, including null, calls no listener method.
            TYPE_CANCELED->listener.onCanceled()
        }
    }

    override fun doInBackground(vararg params: String?):Int? {
        var downLoadUrl = params[0]
        downLoadUrl?:return TYPE_FAILED
        var inputStream : InputStream?=null
        var saveFile : RandomAccessFile?=null
        var file:File?=null
        try {
            var downloadedLength = 0L
            if(TextUtils.isEmpty(fileName)){
                fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/"))
            }
            file = File(dlPath,fileName!!)
            if(file.exists()){
                downloadedLength = file.length()
            }
            var contentLength = getContentLength(downLoadUrl)
            // A zero length means the probe failed or the body is empty, and that counts as
            // failure. Equal lengths mean the file is already complete, so no second request is
            // made.
            if(contentLength==0L){
                return TYPE_FAILED
            }else if(contentLength.equals(downloadedLength)){
                return TYPE_SUCCESS
            }
            var request = Request.Builder()

            if(headers!=null){
                headers.entries.iterator().forEach {
                    item -> request.addHeader(item.key,item.value)
                }
            }
            // resume from the bytes already on disk
            request.addHeader("RANGE","bytes="+downloadedLength+"-")
                .url(downLoadUrl)
            var response = OkHttpClient().newCall(request.build()).execute()
            // An error status (such as 416 for a range past the end) carries no part of the file.
            if (!response.isSuccessful) {
                response.close()
                return TYPE_FAILED
            }
            inputStream = response.body!!.byteStream()
            saveFile = RandomAccessFile(file,"rw")
            // Seeking to the existing length places the new bytes after the old ones instead of
            // over them.
            saveFile.seek(downloadedLength);
            var b = ByteArray(1024)
            var total = 0
            var len = 0
            // The lambda stores the read count in len and also yields it for the -1 end-of-stream
            // test.
            while ({ len = inputStream!!.read(b); len }.invoke() != -1) {
                // Returning here still runs the finally block, which closes the streams and, on
                // cancel, deletes the file.
                if (isCanceled) return TYPE_CANCELED
                else if (isPaused) return TYPE_PAUSED
                else {
                    total+=len
                    saveFile.write(b, 0, len)
                    // For example, with 400 of 1000 bytes already on disk and total at 100 new
                    // bytes, the progress is (100+400)*100/1000 = 50.
                    val progress = ((total + downloadedLength) * 100 / contentLength).toInt()
                    publishProgress(progress)
                }
            }
            response.body!!.close()
            return TYPE_SUCCESS
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            try{
                inputStream?.close()
                saveFile?.close()
                // Only a cancel removes the file. A pause or a failure keeps the partial bytes for
                // the next resume.
                if(isCanceled&&file!=null){
                    file.delete()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return TYPE_FAILED
    }

    fun pauseDownload(){
        isPaused=true
    }

    fun cancelDownload(){
        isCanceled=true
    }

    /**
     * Sends a GET with the same headers and reads the body length from the response, closing it
     * without reading the body. It returns 0 on any non-success status.
     */
    private fun getContentLength(downloadUrl: String): Long {
        var request = Request.Builder()
        if(headers!=null){
            headers.entries.iterator().forEach {
                    item -> request.addHeader(item.key,item.value)
            }
        }
        request.url(downloadUrl)
        val response = OkHttpClient().newCall(request.build()).execute()
        if (response.isSuccessful) {
            val contentLength: Long = response.body!!.contentLength()
            response.close()
            return contentLength
        }
        response.close()
        return 0
    }

}
