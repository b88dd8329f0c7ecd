/*
 * Draws a tick at every step of a seek bar, plus a star above chosen steps, on top of the normal
 * seek bar drawing. The plain tick comes from a styled attribute, and the selected tick and stars
 * use fixed drawables. setTickTypes supplies the per-step star flags that onDraw reads on every
 * draw.
 */
package com.telrotro.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.telrotro.app.AttrIds
import com.telrotro.app.primus.R
import java.util.ArrayList

class TickSeekBar constructor(
  context: Context,
  attrs: AttributeSet?
) :
  AppCompatSeekBar(
    context, attrs, 0
  ) {
  /**
   * Step i gets a star when entry i is true, and steps past the end of the list get none.
   */
  private var tickTypes: List<Boolean> = ArrayList()
  private val defaultTickRes: Int
  private val selectedTickRes: Int
  private val starRes: Int
  private val selectedStarRes: Int

  init {
    val a = context.theme
      .obtainStyledAttributes(
        attrs, AttrIds.attrIdsSecond, 0, 0
      )
    defaultTickRes = a.getResourceId(1, 0)
    selectedTickRes = R.drawable.slider_tick_colored
    starRes = R.drawable.star
    selectedStarRes = R.drawable.star_colored
    a.getResourceId(2, 0)
    a.recycle()
  }

  @JvmName("setTickTypes")
  fun setTickTypes(tickTypes: List<Boolean>) {
    this.tickTypes = tickTypes
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Ticks appear only when max is from 2 to 9.
    if (max >= 10) {
      return
    }
    if (canvas != null) {
      val tickDrawable = resources.getDrawable(defaultTickRes, null)
      val ticksSelectedDrawable = resources.getDrawable(
        selectedTickRes, null
      )
      val starDrawable = resources.getDrawable(starRes, null)
      val ticksSelectedDrawable2 = resources.getDrawable(
        selectedStarRes, null
      )
      val thumbDraw = resources.getDrawable(R.color.transparent, null)
      val max = max
      if (max > 1) {
        val tickWidth = tickDrawable.intrinsicWidth
        val tickHeight = tickDrawable.intrinsicHeight
        // Using half the intrinsic size centers each tick on the origin, and a size of -1 (none)
        // gives a half extent of 1. A 20 by 20 tick gets bounds -10..10, and its star gets y
        // -50..-30: a tick-sized box two tick heights up.
        val low = if (tickWidth >= 0) tickWidth / 2 else 1
        val high = if (tickHeight >= 0) tickHeight / 2 else 1
        tickDrawable.setBounds(-low, -high, low, high)
        ticksSelectedDrawable.setBounds(-low, -high, low, high)
        starDrawable.setBounds(-low, -high * 5, low, -high * 3)
        ticksSelectedDrawable2.setBounds(
          -low, -high * 5, low, -high * 3
        )
        // The gap is the inner width divided by max, so max + 1 marks span the bar. An inner width
        // of 300 with max 4 puts the marks 75 px apart, at 0 through 300.
        val width = (width.minus(paddingLeft) - paddingRight).toFloat()
        val spacing = width / max
        // Restoring the saved count undoes the translation to the left padding and vertical
        // middle.
        val saveCount = canvas.save()
        canvas.translate(paddingLeft.toFloat(), (height / 2).toFloat())
        val progress = progress
        for (i in 0..max) {
          // The step at progress draws only the transparent drawable, so no tick or star shows
          // there. Steps below progress use the selected tick.
          if (i == progress) {
            thumbDraw.draw(canvas)
          } else {
            if (progress > i) {
              ticksSelectedDrawable.draw(canvas)
            } else {
              tickDrawable.draw(canvas)
            }
            if (tickTypes.size > i && tickTypes[i]) {
              if (progress >= i) {
                ticksSelectedDrawable2.draw(canvas)
              } else {
                starDrawable.draw(canvas)
              }
            }
          }
          canvas.translate(spacing, 0f)
        }
        canvas.restoreToCount(saveCount)
      }
    }
  }
}
