/*
 * Lets callers get an ExamClient without naming its class; instance() asks
 * HttpClient.createClientFactory for the factory.
 */
package com.rc.httpcore.client.factory

import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ExamClient

interface ClientFactory {

    fun createLabClient(): ExamClient

    companion object {
        fun instance(): ClientFactory = HttpClient.createClientFactory()
    }
}
