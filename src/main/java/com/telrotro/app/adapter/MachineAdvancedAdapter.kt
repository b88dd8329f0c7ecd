/*
 * Drives a RecyclerView list of a machine's advanced options: bundles (position 1), cycle
 * modifiers (position 2) and extras (position 3). setData builds the flat item list from an
 * Advanced model and, if the adapter is already attached, measures the tallest title and subtitle
 * so every row gets the same minimum height. applyInfo writes a CycleSelection into each item's
 * selected, expanded and visible flags, and onBindViewHolder only renders those flags. A row tap
 * builds a proposed CycleSettings through bundleSelection or selectionFor and passes it to the
 * SelectionListener without changing any item itself. onAttachedToRecyclerView must run before
 * setData, or the row heights stay zero.
 */
package com.telrotro.app.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.telrotro.app.model.Advanced
import com.telrotro.app.model.Bundle2
import com.telrotro.app.model.CycleSelection
import com.telrotro.app.params.CycleModifiers
import com.telrotro.app.params.CycleSettings
import com.telrotro.app.params.ExtraOptions
import com.telrotro.app.primus.R

/**
 * isWasher is read only in setData, to pick the subtitle resource of the bundle named "NONE".
 */
@Suppress("UnnecessaryVariable")
class MachineAdvancedAdapter(private var isWasher: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // view measurements
    private var exclusiveMode: Boolean = false
    /**
     * These pixel sizes are filled in by setData only when a RecyclerView is attached, and
     * onBindViewHolder adds them up into each row's minimum height.
     */
    private var modifierPadding: Int = 0
    private var circleSize: Int = 0
    /**
     * boldTextHeight is the tallest title measured at 20sp bold, and regularTextHeight is the
     * tallest subtitle measured at 14sp with 1.5 line spacing.
     */
    private var boldTextHeight: Int = 0
    private var regularTextHeight: Int = 0

    // view data
    private var recyclerView: RecyclerView? = null
    /**
     * Kept so that applyInfo can find the chosen bundle and read which options it already
     * includes.
     */
    private var machineData: Advanced? = null
    private var listener: SelectionListener? = null
    /**
     * Stays null until setData runs, so getItemCount returns 0 until then; setData always adds
     * bundles first, then modifiers, then extras, and the flags of the items are changed in place.
     */
    private var items: List<MachineAdvancedItem>? = null
    /**
     * Each key is the item key of a modifier or extra row, the base of its string resource names,
     * and the text matched against info.mods or info.extras in applyInfo.
     */
    private val extraRinseKey = "extraRinse"
    private val ozoneKey = "ozone"
    private val prewashKey = "prewash"
    private val speedKey = "speed"
    private val dispenseSoapKey = "dispenseSoap"
    private val extraTimeKey = "extraTime"
    private val highSpeedSpinKey = "highSpeedSpin"
    private val increasedWaterLevelKey = "increasedWaterLevel"
    private val warmRinseKey = "warmRinse"

    /**
     * Bundle ids are compared as strings with the item key; the "0" bundle is the only one left
     * selectable in exclusive mode.
     */
    private val noneBundleId = "0"
    private val bundle1Id = "1"
    private val bundle2Id = "2"

    /**
     * Receives the settings a tap would produce; the adapter does not apply them to its own items.
     */
    interface SelectionListener {
        fun onSelected(selection: CycleSettings)
    }

    // view holder for recycler presentation
    internal inner class ItemViewHolder(v: ViewGroup, i: Int) : RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * The whole row is the click target, not a single child view.
         */
        init {
            v.setOnClickListener(this)
        }

        /**
         * Each lookup uses !!, so the inflated layout must contain all five ids or building the
         * holder throws.
         */
        val titleView: TextView = v.findViewById<TextView>(R.id.itemTitle)!!
        val subtitleView: TextView = v.findViewById<TextView>(R.id.itemSubtitle)!!
        val noteView: TextView = v.findViewById<TextView>(R.id.itemNote)!!
        val selectionCircle: ImageView = v.findViewById<ImageView>(R.id.selectionCircle)!!
        val bottomRow: LinearLayout = v.findViewById<LinearLayout>(R.id.bottomRow)!!

        override fun onClick(v: View) {
            if (listener != null) {
                // The tag is set in onBindViewHolder, so this reads the item currently bound to
                // the tapped row.
                val data = v.tag as MachineAdvancedItem
                // Grayed rows (visible false) and rows already included in the bundle (expanded)
                // ignore taps.
                if (data.visible && !data.expanded) {
                    var selection: CycleSettings
                    // A bundle tap replaces the whole selection with that bundle alone, while any
                    // other row is toggled against the current flags by its name.
                    if (data.position == 1) {
                        selection = bundleSelection(data.key)
                    } else {
                        selection = selectionFor(data.name)
                    }

                    listener!!.onSelected(selection)
                }
            }
        }
    }

    /**
     * Returns settings with every modifier and extra off and only the bundle set; for example key
     * "2" gives bundle 2. key.toInt() throws NumberFormatException if a bundle id is not numeric.
     */
    private fun bundleSelection(key: String): CycleSettings {
        val eo = ExtraOptions(
            increasedWaterLevel = false,
            highSpeedSpin = false,
            dispenseSoap = false,
            extraTime = false,
            warmRinse = false
        )
        val cm = CycleModifiers(
            prewash = false,
            speed = false,
            extraRinse = false,
            ozone = false
        )

        return CycleSettings(
            cm,
            eo,
            key.toInt(),
            -1
        )
    }

    // Measures the height of the text that is used for calculating the minimum height of each item in the list.
    // This is used to ensure that each row will reserve the proper space for the largest block of text (the longest
    // description). This keeps all of the rows the same height on the screen without changing text sizes.
    //
    // typeface - this is the font
    // fontSize - this is the size of the text in sp
    // spacing - this is the line spacing
    // width - this is the width of the view containing the text
    // padding - this is the padding in pixels reserved around the text
    // subtitle - set to true if the text is a subtitle
    //
    private fun measureTextHeight(fontSize: Int, typeface: Typeface?, spacing: Float,
                                  width: Int, padding: Int, subtitle: Boolean): Int {
        // Returns the largest measured height across all items, or 0 when items is null.
        var height = 0
        if (items != null) {
            val context = recyclerView?.context
            for (data in items!!) {
                // For each row it looks up the subtitle resource or the title resource, never
                // both.
                val resourceName = if (subtitle) data.subtitle else data.name
                val text = stringResource(context, resourceName)
                // A throwaway TextView is styled like the row text so its measured height matches
                // what will be drawn.
                val textView = TextView(recyclerView?.context)
                textView.text = text
                textView.typeface = typeface
                // Each side gets 5 extra pixels on top of the padding; the bottom gets the padding
                // and the top gets none.
                textView.setPadding(5 + padding,0,5 + padding,padding)
                textView.setLineSpacing(0f, spacing)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
                // AT_MOST lets the text wrap inside the given width, and UNSPECIFIED height lets
                // it grow to its natural height; for rows measuring 40, 62 and 55 pixels the
                // result is 62.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                textView.measure(widthSpec, heightSpec)
                height = Math.max(height, textView.measuredHeight)
            }
        }
        return height
    }

    // Resolves a string resource by its name
    private fun stringResource(context: Context?, name: String?): String {
        // The result is the literal "null" when the name or the context is missing, and "" when no
        // string resource has that name.
        var rv = "null"
        if (name != null && context != null) {
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            rv = if (id != 0) context.getString(id) else ""
        }
        return rv
    }

    /**
     * Message text replaces the resource name: failed marks the name as literal text and done
     * marks the subtitle as literal, and onBindViewHolder checks both flags before it looks up a
     * resource.
     */
    private fun applyMessages(resource: MachineAdvancedItem,
                              name: String?,
                              description: String?) {
        if (name != null) {
            resource.name = name
            resource.failed = true
        }
        if (description != null) {
            resource.subtitle = description
            resource.done = true
        }
    }

    /**
     * Starts from the current selected flags and flips only the row whose name equals key. For
     * example, with prewash selected, tapping an unselected extraRinse gives prewash true and
     * extraRinse true. Bundle rows are never flipped, the last selected bundle wins, and bundle
     * stays -1 when none is selected.
     */
    fun selectionFor(key: String): CycleSettings {
        var prewash = false
        var speed = false
        var extraRinse = false
        var ozone = false
        var bundle = -1
        var dispenseSoap = false
        var extraTime = false
        var highSpeedSpin = false
        var increasedWaterLevel = false
        var warmRinse = false

        items?.let {
            val itemLookup = key
            for (data in it) {
                // Matching is by name, not by key, which is what onClick passes; for rows renamed
                // by applyMessages the name is the message text.
                val selected = data.name == itemLookup
                if (data.position == 1) {
                    if (data.selected) {
                        bundle = data.key.toInt()
                    }
                } else if (data.key == extraRinseKey) {
                    // The tapped row gets the opposite of its flag, and every other row keeps its
                    // flag.
                    extraRinse = if (selected) !data.selected else data.selected
                } else if (data.key == ozoneKey) {
                    ozone = if (selected) !data.selected else data.selected
                } else if (data.key == prewashKey) {
                    prewash = if (selected) !data.selected else data.selected
                } else if (data.key == speedKey) {
                    speed = if (selected) !data.selected else data.selected
                } else if (data.key == dispenseSoapKey) {
                    dispenseSoap = if (selected) !data.selected else data.selected
                } else if (data.key == extraTimeKey) {
                    extraTime = if (selected) !data.selected else data.selected
                } else if (data.key == highSpeedSpinKey) {
                    highSpeedSpin = if (selected) !data.selected else data.selected
                } else if (data.key == increasedWaterLevelKey) {
                    increasedWaterLevel = if (selected) !data.selected else data.selected
                } else if (data.key == warmRinseKey) {
                    warmRinse = if (selected) !data.selected else data.selected
                }
            }
        }

        val eo = ExtraOptions(
            increasedWaterLevel = increasedWaterLevel,
            highSpeedSpin = highSpeedSpin,
            dispenseSoap = dispenseSoap,
            extraTime = extraTime,
            warmRinse = warmRinse
        )

        val cm = CycleModifiers(
            prewash = prewash,
            speed = speed,
            extraRinse = extraRinse,
            ozone = ozone
        )

        return CycleSettings(
            cm,
            eo,
            bundle,
            -1
        )
    }

    /**
     * The count is 0 until setData has built the list.
     */
    override fun getItemCount() = items?.size ?: 0

    /**
     * The first pass sets selected from the selection and expanded from the chosen bundle's
     * includes; the second pass decides which rows stay selectable. Bundle rows come first in
     * items, so activeBundle is known before any modifier row is reached.
     */
    fun applyInfo(info: CycleSelection) {
        // expand out the selection
        val data = items
        data?.let {
            var activeBundle: Bundle2? = null
            // enabledMods becomes true when extraRinse, prewash, extraTime, highSpeedSpin,
            // increasedWaterLevel or warmRinse is selected, and it hides speed; activeMods holds
            // speed's selection and hides those six.
            var enabledMods = false
            var activeMods = false
            for (resource in it) {
                if (resource.position == 1) {
                    // info.bundle is compared with the item key as text, so bundle 1 matches key
                    // "1".
                    if (resource.key == info.bundle.toString()) {
                        resource.selected = true
                        // This stays null if machineData has no bundle with this id, and then
                        // every expanded flag falls back to false.
                        activeBundle = machineData?.bundles?.filter { resource.key == it.id }?.firstOrNull()
                    } else {
                        resource.selected = false
                    }
                }
                if (resource.key == extraRinseKey) {
                    resource.selected = info.mods.contains(extraRinseKey)
                    resource.expanded = activeBundle?.includes?.extraRinse ?: false
                    if (resource.selected) {
                        enabledMods = true
                    }
                }
                if (resource.key == ozoneKey) {
                    resource.selected = info.mods.contains(ozoneKey)
                    resource.expanded = activeBundle?.includes?.ozone ?: false
                }
                if (resource.key == prewashKey) {
                    resource.selected = info.mods.contains(prewashKey)
                    resource.expanded = activeBundle?.includes?.prewash ?: false
                    if (resource.selected) {
                        enabledMods = true
                    }
                }
                if (resource.key == speedKey) {
                    resource.selected = info.mods.contains(speedKey)
                    resource.expanded = activeBundle?.includes?.speed ?: false
                    activeMods = resource.selected
                }
                if (resource.key == dispenseSoapKey) {
                    resource.selected = info.extras.contains(dispenseSoapKey)
                    resource.expanded = activeBundle?.includes?.dispenseSoap ?: false
                }
                if (resource.key == extraTimeKey) {
                    resource.selected = info.extras.contains(extraTimeKey)
                    resource.expanded = activeBundle?.includes?.extraTime ?: false
                    if (resource.selected) {
                        enabledMods = true
                    }
                }
                if (resource.key == highSpeedSpinKey) {
                    resource.selected = info.extras.contains(highSpeedSpinKey)
                    resource.expanded = activeBundle?.includes?.highSpeedSpin ?: false
                    if (resource.selected) {
                        enabledMods = true
                    }
                }
                if (resource.key == increasedWaterLevelKey) {
                    resource.selected = info.extras.contains(increasedWaterLevelKey)
                    resource.expanded = activeBundle?.includes?.increasedWaterLevel ?: false
                    if (resource.selected) {
                        enabledMods = true
                    }
                }
                if (resource.key == warmRinseKey) {
                    resource.selected = info.extras.contains(warmRinseKey)
                    resource.expanded = activeBundle?.includes?.warmRinse ?: false
                    if (resource.selected) {
                        enabledMods = true
                    }
                }
            }
            // selecting a bundle will automatically limit the selectable
            // modifiers, so we calculate the visibility here
            if (noneBundleId != (activeBundle?.id ?: null)) {
                // This is reached for any bundle whose id is not "0", and also when no bundle
                // matched (null), so speed is hidden in both cases.
                enabledMods = true
            }
            for (resource in it) {
                if (resource.position == 1) {
                    // Exclusive mode grays every bundle except "0" and every modifier and extra;
                    // outside it all bundles become selectable, which overrides the enabled flag
                    // that setData copied.
                    if (exclusiveMode) {
                        resource.visible = resource.key == noneBundleId
                    } else {
                        resource.visible = true
                    }
                }
                if (resource.key == extraRinseKey) {
                    // Ozone and dispenseSoap depend only on exclusive mode, while these rows are
                    // also hidden while speed is selected.
                    resource.visible = !exclusiveMode && !activeMods
                }
                if (resource.key == ozoneKey) {
                    resource.visible = !exclusiveMode
                }
                if (resource.key == prewashKey) {
                    resource.visible = !exclusiveMode && !activeMods
                }
                if (resource.key == speedKey) {
                    resource.visible = !exclusiveMode && !enabledMods
                }
                if (resource.key == dispenseSoapKey) {
                    resource.visible = !exclusiveMode
                }
                if (resource.key == extraTimeKey) {
                    resource.visible = !exclusiveMode && !activeMods
                }
                if (resource.key == highSpeedSpinKey) {
                    resource.visible = !exclusiveMode && !activeMods
                }
                if (resource.key == increasedWaterLevelKey) {
                    resource.visible = !exclusiveMode && !activeMods
                }
                if (resource.key == warmRinseKey) {
                    resource.visible = !exclusiveMode && !activeMods
                }
            }
            // One full refresh after both passes, because any row's flags may have changed.
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the whole list, so earlier selected, expanded and visible flags are lost until the
     * next applyInfo.
     */
    fun setData(data: Advanced) {
        machineData = data
        // The size is only a capacity hint; bundles, mods and extras are then added in that order.
        items = ArrayList(data.bundles.size + data.numMods() + data.numExtras())

        for (item in data.bundles) {
            // A missing name becomes the resource name "null". Its subtitle resource is the name
            // plus "_subtitle", so a bundle named X uses "X_subtitle", and "NONE" uses
            // "NONE_washer_subtitle" or "NONE_dryer_subtitle".
            val name = item.name ?: "null"
            var subtitle = name + "_subtitle"
            if ("NONE" == name) {
                subtitle = if (isWasher) { name + "_washer_subtitle" } else { name + "_dryer_subtitle" }
            }
            val resource = MachineAdvancedItem(item.id, name, subtitle, 1, item)
            // Only bundles "1" and "2" can take message overrides, and each uses its own pair of
            // message fields.
            if (bundle1Id == item.id && data.messages != null) {
                val messages = data.messages
                applyMessages(resource, messages?.bundle1Name, messages?.bundle1Description)
            }
            if (bundle2Id == item.id && data.messages != null) {
                val messages = data.messages
                applyMessages(resource, messages?.bundle2Name, messages?.bundle2Description)
            }
            // This initial visibility lasts until applyInfo recomputes it.
            resource.visible = item.enabled
            (items as ArrayList<MachineAdvancedItem>).add(resource)
        }
        // extraRinse takes the modifier2 messages and prewash takes the modifier1 messages; the
        // other modifiers and all extras keep their resource text.
        if (data.mods.extraRinse) {
            val name = extraRinseKey
            val subtitle = name + "_subtitle"
            val resource = MachineAdvancedItem(name, name, subtitle, 2)
            if (data.messages != null) {
                val messages = data.messages
                applyMessages(resource, messages?.modifier2Name, messages?.modifier2Description)
            }
            (items as ArrayList<MachineAdvancedItem>).add(resource)
        }
        if (data.mods.ozone) {
            val name = ozoneKey
            val subtitle = name + "_subtitle"
            val resource = MachineAdvancedItem(name, name, subtitle, 2)
            (items as ArrayList<MachineAdvancedItem>).add(resource)
        }
        if (data.mods.prewash) {
            val name = prewashKey
            val subtitle = name + "_subtitle"
            val resource = MachineAdvancedItem(name, name, subtitle, 2)
            if (data.messages != null) {
                val messages = data.messages
                applyMessages(resource, messages?.modifier1Name, messages?.modifier1Description)
            }
            (items as ArrayList<MachineAdvancedItem>).add(resource)
        }
        if (data.mods.speed) {
            val name = speedKey
            val subtitle = name + "_subtitle"
            val resource = MachineAdvancedItem(name, name, subtitle, 2)
            (items as ArrayList<MachineAdvancedItem>).add(resource)
        }
        if (data.extras.dispenseSoap) {
            val name = dispenseSoapKey
            val subtitle = name + "_subtitle"
            (items as ArrayList<MachineAdvancedItem>).add(MachineAdvancedItem(name, name, subtitle, 3))
        }
        if (data.extras.extraTime) {
            val name = extraTimeKey
            val subtitle = name + "_subtitle"
            (items as ArrayList<MachineAdvancedItem>).add(MachineAdvancedItem(name, name, subtitle, 3))
        }
        if (data.extras.highSpeedSpin) {
            val name = highSpeedSpinKey
            val subtitle = name + "_subtitle"
            (items as ArrayList<MachineAdvancedItem>).add(MachineAdvancedItem(name, name, subtitle, 3))
        }
        if (data.extras.increasedWaterLevel) {
            val name = increasedWaterLevelKey
            val subtitle = name + "_subtitle"
            (items as ArrayList<MachineAdvancedItem>).add(MachineAdvancedItem(name, name, subtitle, 3))
        }
        if (data.extras.warmRinse) {
            val name = warmRinseKey
            val subtitle = name + "_subtitle"
            (items as ArrayList<MachineAdvancedItem>).add(MachineAdvancedItem(name, name, subtitle, 3))
        }

        // measure the text to determine minimum view sizes
        if (recyclerView != null) {
            // Measurement runs only when attached, because it needs a context; without it the row
            // heights keep their previous values.
            val context = recyclerView!!.context
            val regularTextWidth = context.resources.getDimensionPixelSize(R.dimen.machine_modifier_view_width)
            val regularPadding = context.resources.getDimensionPixelSize(R.dimen.machine_modifier_view_padding)
            val regularFont = ResourcesCompat.getFont(context, R.font.gothambook)
            // Subtitles are measured at 14sp with 1.5 line spacing, and titles at 20sp with normal
            // spacing, using the same width and padding dimensions.
            regularTextHeight = measureTextHeight(14, regularFont, 1.5f, regularTextWidth, regularPadding, true)
            val boldTextWidth = context.resources.getDimensionPixelSize(R.dimen.machine_modifier_view_width)
            val boldPadding = context.resources.getDimensionPixelSize(R.dimen.machine_modifier_view_padding)
            val boldFont = ResourcesCompat.getFont(context, R.font.gothambold)
            boldTextHeight = measureTextHeight(20, boldFont, 1f, boldTextWidth, boldPadding, false)
            circleSize = context.resources.getDimensionPixelSize(R.dimen.machine_modifier_circle_size)
            modifierPadding = context.resources.getDimensionPixelSize(R.dimen.machine_modifier_view_padding)
        }
        // A full refresh, because the list was rebuilt rather than changed.
        notifyDataSetChanged()
    }

    fun setListener(listener: SelectionListener) {
        this.listener = listener
    }

    /**
     * Turning the mode on returns a selection of bundle "0" only if it was off, and returns null
     * if it was already on; turning it off always returns that selection. Visible flags are
     * computed only in applyInfo, so rows show the new mode only after the next applyInfo.
     */
    fun setExclusiveMode(state: Boolean): CycleSettings? {
        var selection: CycleSettings? = null
        if (state) {
            if (!exclusiveMode) {
                exclusiveMode = true
                notifyDataSetChanged()
                selection = bundleSelection(key = noneBundleId)
            }
        } else {
            exclusiveMode = false
            notifyDataSetChanged()
            selection = bundleSelection(key = noneBundleId)
        }
        return selection
    }

    /**
     * Storing the view here is what lets setData later get a context for text measurement.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Heights are set before the data is bound; the minimum height is title + subtitle + padding +
     * circle, for example 30 + 60 + 16 + 24 = 130 pixels.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder
        vh.subtitleView.height = regularTextHeight
        vh.itemView.minimumHeight = boldTextHeight + regularTextHeight + modifierPadding + circleSize
        items?.let {
            val data: MachineAdvancedItem = it[position]
            vh.itemView.tag = data
            // Text from messages is shown as is, and other names are looked up as string
            // resources.
            if (data.failed) {
                vh.titleView.text = data.name
            } else {
                vh.titleView.text = stringResource(holder.itemView.context, data.name)
            }

            if (data.done) {
                vh.subtitleView.text = data.subtitle
            } else {
                vh.subtitleView.text = stringResource(holder.itemView.context, data.subtitle)
            }

            val context = holder.itemView.context
            vh.noteView.text = context.resources.getString(R.string.included_in_bundle)
            // An included-in-bundle row shows the note in place of the circle; INVISIBLE keeps the
            // space of the hidden view so the rows do not shift.
            vh.noteView.visibility = if (data.expanded) { View.VISIBLE } else { View.INVISIBLE }
            vh.selectionCircle.visibility = if (data.expanded) { View.INVISIBLE } else { View.VISIBLE }
            // The check image marks a selected option and the plus image marks an unselected one.
            if (data.selected) {
                vh.selectionCircle.setImageDrawable(context.resources.getDrawable(R.drawable.check_active))
            } else {
                vh.selectionCircle.setImageDrawable(context.resources.getDrawable(R.drawable.circle_plus))
            }
            // An unselectable row keeps its place but has a light gray title and a hidden bottom
            // row.
            if (data.visible) {
                vh.titleView.setTextColor(context.resources.getColor(R.color.textColorBlack))
                vh.bottomRow.visibility = View.VISIBLE
            } else {
                vh.titleView.setTextColor(context.resources.getColor(R.color.textColorGrayLight))
                vh.bottomRow.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Every row inflates the same layout, which the parent's layout params size, and the view type
     * is passed to the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_machine_advanced_list, parent, false)
            as ViewGroup
        return ItemViewHolder(layout, viewType)
    }
}
