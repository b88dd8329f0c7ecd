/*
 * Picks fixed-size thick or label-wrapping thin buttons for ActionCard.
 */
package com.telrotro.app.views

enum class ButtonStyle {
  Thick, Thin
}
