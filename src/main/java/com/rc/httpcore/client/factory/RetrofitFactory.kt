/*
 * ClientFactory that builds a fresh ExamRetrofit on every createLabClient call, narrowing the
 * return type.
 */
package com.rc.httpcore.client.factory

import com.rc.httpcore.client.retrofit.ExamRetrofit

class RetrofitFactory: ClientFactory {
    override fun createLabClient(): ExamRetrofit {
        return ExamRetrofit()
    }
}
