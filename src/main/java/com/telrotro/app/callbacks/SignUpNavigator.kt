package com.telrotro.app.callbacks

/**
 * The sign-up screen as its view model sees it (SignUpFragment); the view model casts it to the fragment.
 */
interface SignUpNavigator
