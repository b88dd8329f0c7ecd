/*
 * Bundles a geo boundary id, an optional name that can be reassigned, and an unread-notification
 * flag.
 */
package com.telrotro.app.params

data class GeoBoundaryData(val geoBoundaryId:String, var geoBoundaryName:String?, val hasUnreadNotification:Boolean)
