/*
 * Copies a ConfigParam into the global HttpConfig settings, letting stored URL overrides win.
 */
package com.rc.httpcore.config

import com.rc.httpcore.HttpConfig

object ConfigCore {

    fun initConfig(config: ConfigParam?, baseUrlSp: String?, fileBrowserBaseUrlSp: String?){
        config?.let {
            // A null or empty override, for example baseUrlSp "", falls back to the config's URL;
            // a null config leaves every setting untouched.
            HttpConfig.API_BASE_URL = if (baseUrlSp.isNullOrEmpty()) it.baseUrl else baseUrlSp
            HttpConfig.FILE_BROWSER_BASE_URL = if (fileBrowserBaseUrlSp.isNullOrEmpty()) it.fileBrowserBaseUrl else fileBrowserBaseUrlSp
            HttpConfig.HTTP_STRATEGY = it.httpStrategy
        }
    }

}
