package com.telrotro.app.api

/** Another name the repositories use for [ApiClient]. */
typealias AppModule = ApiClient
