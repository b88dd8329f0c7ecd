package com.telrotro.app.callbacks

/**
 * The splash screen as its view model sees it (SplashActivity); the view model casts it to the activity to navigate.
 */
interface SplashNavigator
