package com.telrotro.app.callbacks

/**
 * The e-mail verification screen as its view model sees it (EmailVerifyActivity); the view model casts it to the activity.
 */
interface EmailVerifyView
