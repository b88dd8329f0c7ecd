package com.telrotro.app.events

import timber.log.Timber

/**
 * The app's Timber tree: writes every message to the Android log, tagged with the name of the
 * calling class.
 */
class LogTree : Timber.DebugTree()
