/*
 * Empty interface with no members, so implementing it only adds a type.
 */
package com.telrotro.app.callbacks

interface KeypadCallback
