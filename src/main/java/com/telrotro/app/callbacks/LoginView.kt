package com.telrotro.app.callbacks

/**
 * The log-in screen as its view model sees it (LoginFragment); the view model casts it to the fragment.
 */
interface LoginView
