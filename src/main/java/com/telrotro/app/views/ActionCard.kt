/*
 * Builds a card view in code that stacks an optional icon, a title, a message and up to two
 * buttons in a centered vertical LinearLayout. The constructor reads the starting content from
 * styled attributes and adds the children in that order, sizing the buttons by ButtonStyle. After
 * that, callers change content through update or the single setters. update compares each value
 * with what the views already show, using the icon tag for the icon. A missing icon or button
 * label hides that view with GONE.
 */
package com.telrotro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.telrotro.app.AttrIds
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.primus.R

class ActionCard : CardView {
  private val container: LinearLayout by lazy {
    LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
    }
  }

  private val titleView: TextView by lazy {
    TextView(context).apply {
      typeface = ResourcesCompat.getFont(context, R.font.gothambold)
      textSize = 20f
      textAlignment = View.TEXT_ALIGNMENT_CENTER
      setTextColor(resources.getColor(R.color.textColorBlack))
    }
  }

  private val messageView: TextView by lazy {
    TextView(context).apply {
      typeface = ResourcesCompat.getFont(context, R.font.gothambook)
      textSize = 16f
      textAlignment = View.TEXT_ALIGNMENT_CENTER
      setLineSpacing(0f, 1.25f)
    }
  }

  private val iconView: ImageView by lazy {
    ImageView(context).apply {
      scaleType = ImageView.ScaleType.FIT_CENTER
      visibility = View.GONE
    }
  }

  /**
   * The placeholder label and GONE state last until setPrimaryButton gets non-null text. The
   * horizontal padding goes through dpToPx, while the vertical 4 is passed as raw pixels.
   */
  private val primaryButton: Button by lazy {
    Button(context).apply {
      text = "Button 1"
      setTextColor(resources.getColor(R.color.white))
      visibility = View.GONE
      typeface = ResourcesCompat.getFont(context, R.font.gothammedium)
      textSize = 14f
      setPadding(
        CommonUtils.dpToPx(resources, 12),
        4,
        CommonUtils.dpToPx(resources, 12),
        4
      )
      setBackgroundResource(R.drawable.background_button_enabled)
      isAllCaps = false
    }
  }

  private val secondaryButton: Button by lazy {
    Button(context).apply {
      text = "Button 2"
      visibility = View.GONE
      isAllCaps = false
      typeface = ResourcesCompat.getFont(context, R.font.gothammedium)
      textSize = 14f
      setPadding(
        4,
        4,
        4,
        4
      )
      setBackgroundResource(R.drawable.background_button_disabled)
    }
  }

  /**
   * Reads five indices of AttrIds.attrIdsFirst: 2 is the icon resource, 4 the title, 3 the
   * message, and 0 and 1 the primary and secondary labels. A null label leaves its button hidden.
   * Any new attribute read must come before a.recycle().
   */
  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    buttonStyle: ButtonStyle
  ) : super(
    context, attrs, defStyleAttr
  ) {
    val a = context.theme
      .obtainStyledAttributes(
        attrs, AttrIds.attrIdsFirst, 0, 0
      )
    setBackgroundResource(R.drawable.background_dialog_white)
    container.layoutParams = createLayoutParams(-1, -1, 0, 30, 0, 30)
    container.gravity = Gravity.CENTER
    addView(container)

    setIcon(a.getResourceId(2, 0), false)
    iconView.layoutParams = createLayoutParams(150, 100, 0, 0, 0, 0)
    container.addView(iconView)

    val title = a.getString(4)
    titleView.text = title
    titleView.layoutParams = createLayoutParams(-2, -2, 0, 15, 0, 0)
    container.addView(titleView)

    setMessage(a.getString(3))
    messageView.layoutParams = createLayoutParams(300, -2, 0, 15, 0, 0)
    container.addView(messageView)

    val label1 = a.getString(0)
    setPrimaryButton(label1, null, true)
    // Thick gives a fixed 100 by 50 button. Thin keeps the width at -2 so the button wraps its
    // label, with a height of 28.
    primaryButton.layoutParams = if (buttonStyle == ButtonStyle.Thick) {
      createLayoutParams(100, 50, 0, 15, 0, 0)
    } else {
      createLayoutParams(-2, 28, 0, 15, 0, 0)
    }
    container.addView(primaryButton)

    val label2 = a.getString(1)
    setSecondaryButton(label2, null)
    secondaryButton.layoutParams = if (buttonStyle == ButtonStyle.Thick) {
      createLayoutParams(100, 50, 0, 15, 0, 0)
    } else {
      createLayoutParams(-2, 28, 0, 15, 0, 0)
    }
    container.addView(secondaryButton)

    a.recycle()
  }

  /**
   * Inflation from XML always gets the Thin style and default style attribute 0.
   */
  constructor(context: Context, attrs: AttributeSet?) :
      this(context, attrs, 0, ButtonStyle.Thin)

  /**
   * Negative sizes are kept as they are, so -1 and -2 act as MATCH_PARENT and WRAP_CONTENT.
   * Non-negative sizes and all margins go through CommonUtils.dpToPx. For example, (-2, 28, 0, 15,
   * 0, 0) keeps a wrapping width, converts the height 28 and sets only a top margin of 15.
   */
  private fun createLayoutParams(
    width: Int,
    height: Int,
    marginLeft: Int,
    marginTop: Int,
    marginRight: Int,
    marginBottom: Int
  ): FrameLayout.LayoutParams {
    return FrameLayout.LayoutParams(width, height).apply {
      if (width >= 0) {
        this.width = CommonUtils.dpToPx(resources, width)
      }
      if (height >= 0) {
        this.height = CommonUtils.dpToPx(resources, height)
      }
      setMargins(
        CommonUtils.dpToPx(resources, marginLeft),
        CommonUtils.dpToPx(resources, marginTop),
        CommonUtils.dpToPx(resources, marginRight),
        CommonUtils.dpToPx(resources, marginBottom)
      )
    }
  }

  /**
   * A null message keeps the previous message. A button's listener is replaced only when its label
   * differs, so a new listener passed with an unchanged label is not applied.
   */
  fun update(
    title: String,
    message: String?,
    icon: Int?,
    iconAnimating: Boolean,
    buttonPrimaryText: String?,
    buttonPrimaryListener: View.OnClickListener?,
    buttonSecondaryText: String?,
    buttonSecondaryListener: View.OnClickListener?
  ) {
    if (title != titleView.text) {
      titleView.text = title
    }

    if (message != null) {
      messageView.text = message
    }

    // The tag holds the last icon id, or 0 after clearing. A null icon never equals 0, so each
    // null call reaches setIcon and clears the icon again.
    if (icon != iconView.tag) {
      setIcon(icon, iconAnimating)
    }

    if (buttonPrimaryText != primaryButton.text) setPrimaryButton(
      buttonPrimaryText,
      buttonPrimaryListener,
      true
    )

    if (buttonSecondaryText != secondaryButton.text) setSecondaryButton(
      buttonSecondaryText,
      buttonSecondaryListener
    )
  }

  /**
   * Non-null text shows the button with the given listener, and null hides it and drops the
   * listener. enabled false switches to the disabled background and black text. true leaves the
   * current look untouched.
   */
  fun setPrimaryButton(text: String?, clickListener: View.OnClickListener?, enabled: Boolean) {
    primaryButton.text = text

    if (text != null) {
      primaryButton.setOnClickListener(clickListener)
      primaryButton.visibility = View.VISIBLE
    } else {
      primaryButton.visibility = View.GONE
      primaryButton.setOnClickListener(null)
    }
    if (!enabled) {
      primaryButton.setBackgroundResource(R.drawable.background_button_disabled)
      primaryButton.setTextColor(resources.getColor(R.color.textColorBlack))
    }
  }

  fun setSecondaryButton(text: String?, clickListener: View.OnClickListener?) {
    secondaryButton.text = text

    if (text != null) {
      secondaryButton.setOnClickListener(clickListener)
      secondaryButton.visibility = View.VISIBLE
    } else {
      secondaryButton.visibility = View.GONE
      secondaryButton.setOnClickListener(null)
    }
  }

  /**
   * Null and 0 both mean no icon. The tag is reset to 0 so that update can compare against it.
   */
  fun setIcon(icon: Int?, iconAnimating: Boolean) {
    if (icon == null || icon == 0) {
      iconView.setImageDrawable(null)
      iconView.visibility = View.GONE
      iconView.tag = 0
    } else {
      iconView.setImageDrawable(resources.getDrawable(icon))
      iconView.visibility = View.VISIBLE
      iconView.tag = icon
      if (iconAnimating) {
        // Spins around the view's center from its current rotation to 360 degrees, one linear turn
        // per 1000 ms, repeating forever. With iconAnimating false, any running spin is cleared.
        val rotate = RotateAnimation(
          iconView.rotation,
          360f,
          Animation.RELATIVE_TO_SELF,
          0.5f,
          Animation.RELATIVE_TO_SELF,
          0.5f
        )
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 1000
        rotate.repeatCount = Animation.INFINITE
        iconView.startAnimation(rotate)
      } else {
        iconView.clearAnimation()
      }
    }
  }

  fun setMessage(msg: String?) {
    messageView.text = msg
  }
}
