package com.telrotro.app.callbacks

/**
 * A screen as its view model sees it; the view model casts it to the fragment that implements it.
 */
interface AddMachineNavigator
