/*
 * Defines a file-private string action that ignores its argument and returns Unit.
 */
package com.telrotro.app.fragments

private object NoOpStringAction : Function1<String, Unit> by { }
