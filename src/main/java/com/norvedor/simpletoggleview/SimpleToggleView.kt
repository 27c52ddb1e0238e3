/*
 * A toggle switch built as a FrameLayout around an inflated MotionLayout, whose constraint sets
 * simple_start and simple_end stand for off and on. Construction reads XML attributes into pairs
 * of fields, each a direct value and a resource id. It then inflates the layout, pushes every pair
 * into the constraint sets or the two text views through the update functions, and registers a
 * transition listener. Public setters change one pair and rerun its update function, while
 * setIsOn, setIsEnable and performClick move the MotionLayout between the two sets. A finished
 * transition is reported to an OnToggleListener and a lambda, tagged with isUserClick, which
 * programmatic changes clear and each completed transition sets back to true.
 */
package com.norvedor.simpletoggleview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Every update function finds its children with findViewById, so it only works once inflateLayout
 * has attached the motion_button layout to this view. Each pair of value and resource fields
 * follows the same rule: a nonzero direct value wins, otherwise a nonzero resource id is resolved,
 * and 0 in both means nothing is written.
 */
class SimpleToggleView : FrameLayout {

    // Indicator Color On Attribute
    private var indicatorColorOn: Int = 0
    /**
     * Resource id partner of indicatorColorOn. getResourceId leaves it 0 for a literal color. For
     * a color reference both fields get filled, and the direct value is the one used.
     */
    private var indicatorColorOnResId: Int = 0

    // Indicator Color Off Attribute
    private var indicatorColorOff: Int = 0
    private var indicatorColorOffResId: Int = 0

    // Indicator Color Disable Attribute
    private var indicatorColorDisable: Int = 0
    private var indicatorColorDisableResId: Int = 0

    // Background Color On Attribute
    private var backgroundColorOn: Int = 0
    private var backgroundColorOnResId: Int = 0

    // Background Color Off Attribute
    private var backgroundColorOff: Int = 0
    private var backgroundColorOffResId: Int = 0

    // Background Color Disable Attribute
    private var backgroundColorDisable: Int = 0
    private var backgroundColorDisableResId: Int = 0

    // Border Color On Attribute
    private var borderColorOn: Int = 0
    private var borderColorOnResId: Int = 0

    // Border Color Off Attribute
    private var borderColorOff: Int = 0
    private var borderColorOffResId: Int = 0

    // Border Color Disable Attribute
    private var borderColorDisable: Int = 0
    private var borderColorDisableResId: Int = 0

    // Background Width Attribute
    private var backgroundWidth: Float = 0f
    /**
     * Background width and height are pixels from getDimension, kept as Float. The update
     * functions truncate them with toInt, so 40.7 becomes 40.
     */
    private var backgroundWidthResId: Int = 0

    // Background Height Attribute
    private var backgroundHeight: Float = 0f
    private var backgroundHeightResId: Int = 0

    // Indicator Size Attribute
    private var indicatorSize: Float = 0f
    /**
     * Used for both the width and the height of the indicator, so a nonzero value always makes it
     * square.
     */
    private var indicatorSizeResId: Int = 0

    // Text On Attribute
    private var textOn: String = DEFAULT_TEXT_ON
    /**
     * When nonzero this wins over textOn in updateTextOn, the reverse of the color and size pairs.
     */
    private var textOnResId: Int = 0

    // Text Off Attribute
    private var textOff: String = DEFAULT_TEXT_OFF
    private var textOffResId: Int = 0

    // Text Color On Attribute
    private var textColorOn: Int = 0
    private var textColorOnResId: Int = 0

    // Text Color Off Attribute
    private var textColorOff: Int = 0
    private var textColorOffResId: Int = 0

    // Text Size Attribute
    private var textSize: Int = 0
    /**
     * Already whole pixels from getDimensionPixelSize, and applied with COMPLEX_UNIT_PX so it is
     * not scaled a second time.
     */
    private var textSizeResId: Int = 0

    // Text Padding Start Attribute
    private var textPaddingStart: Float = 0f
    private var textPaddingStartResId: Int = 0

    // Text Padding End Attribute
    private var textPaddingEnd: Float = 0f
    private var textPaddingEndResId: Int = 0

    // Is On Attribute
    private var isOn: Boolean = false

    // Is Enable Attribute
    private var isEnable: Boolean = true

    // Font Family Attribute
    private var fontFamilyResId: Int = 0

    /**
     * Tag passed to listener and callback. Programmatic changes set it to false before a
     * transition starts, and onTransitionCompleted sets it back to true after reporting, so only
     * the next completed transition carries false.
     */
    private var isUserClick: Boolean = true

    /**
     * listener and callback are independent. Setting one does not clear the other, and both are
     * invoked when both are set.
     */
    private var listener: OnToggleListener? = null

    private var callback: ((isUserClick: Boolean, isOn: Boolean) -> Unit)? = null

    /**
     * Each constructor passes on exactly what it received to setup. This one relies on setup's
     * defaults of null attrs and zero styles, so every field keeps its initializer.
     */
    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setup(attrs, defStyleAttr)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setup(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Reflects the last value written, which changes as soon as toggle or setIsOn runs and again
     * when a transition completes.
     */
    fun isOn() = this.isOn

    fun isEnable() = this.isEnable

    /**
     * The order matters. Attributes must be read before setupView uses them, and the layout must
     * be inflated before any findViewById call. The listener is attached last, after setupView has
     * already asked the MotionLayout to move to the initial state.
     */
    private fun setup(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // Bind data from attribute
        setupStyleables(attrs, defStyleAttr, defStyleRes)

        // Inflate view
        inflateLayout()

        // Setup view with data from binding
        setupView()

        // Setup transition listener for toggling and update toggle status
        setupTransitionListener()
    }

    /**
     * View.inflate with this as root adds the layout's children to this FrameLayout and returns
     * this view.
     */
    private fun inflateLayout(): View {
        return inflate(context, R.layout.motion_button, this)
    }

    /**
     * All values are read in a single pass from one TypedArray. A missing attribute yields the
     * default given to each getter, mostly 0, which the update functions treat as unset.
     */
    private fun setupStyleables(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SimpleToggleView
        ).run {
            // Indicator Color On
            indicatorColorOn =
                getColor(
                    R.styleable.SimpleToggleView_stv_indicator_color_on,
                    0
                )
            // Read from the same attribute as indicatorColorOn. A literal color gives a nonzero
            // color and a zero id, while a reference fills both, for example a color resource
            // gives its resolved ARGB and its id.
            indicatorColorOnResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_indicator_color_on,
                    0
                )

            // Indicator Color Off
            indicatorColorOff =
                getColor(
                    R.styleable.SimpleToggleView_stv_indicator_color_off,
                    0
                )
            indicatorColorOffResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_indicator_color_off,
                    0
                )

            // Indicator Color Disable
            indicatorColorDisable =
                getColor(
                    R.styleable.SimpleToggleView_stv_indicator_color_disable,
                    0
                )
            indicatorColorDisableResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_indicator_color_disable,
                    0
                )


            // Background Color On
            backgroundColorOn =
                getColor(
                    R.styleable.SimpleToggleView_stv_background_color_on,
                    0
                )
            backgroundColorOnResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_background_color_on,
                    0
                )


            // Background Color Off
            backgroundColorOff =
                getColor(
                    R.styleable.SimpleToggleView_stv_background_color_off,
                    0
                )
            backgroundColorOffResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_background_color_off,
                    0
                )


            // Background Color Disable
            backgroundColorDisable =
                getColor(
                    R.styleable.SimpleToggleView_stv_background_color_disable,
                    0
                )
            backgroundColorDisableResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_background_color_disable,
                    0
                )

            // Background Width
            backgroundWidth =
                getDimension(
                    R.styleable.SimpleToggleView_stv_background_width,
                    0f
                )
            // A dimension reference also fills backgroundWidth, so the resolved width is normally
            // applied from the direct value and this id only acts if that value is 0.
            backgroundWidthResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_background_width,
                    0
                )


            // Background Height
            backgroundHeight =
                getDimension(
                    R.styleable.SimpleToggleView_stv_background_height,
                    0f
                )
            backgroundHeightResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_background_height,
                    0
                )


            // Border Color On
            borderColorOn =
                getColor(
                    R.styleable.SimpleToggleView_stv_border_color_on,
                    0
                )
            borderColorOnResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_border_color_on,
                    0
                )

            // Border Color Off
            borderColorOff =
                getColor(
                    R.styleable.SimpleToggleView_stv_border_color_off,
                    0
                )
            borderColorOffResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_border_color_off,
                    0
                )

            // Border Color Disable
            borderColorDisable =
                getColor(
                    R.styleable.SimpleToggleView_stv_border_color_disable,
                    0
                )
            borderColorDisableResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_border_color_disable,
                    0
                )

            // Indicator Size
            indicatorSize =
                getDimension(
                    R.styleable.SimpleToggleView_stv_indicator_size,
                    0f
                )
            // 0f.toInt() is just 0, the same default as the other getResourceId calls.
            indicatorSizeResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_indicator_size,
                    0f.toInt()
                )

            // Text On
            textOn = getString(R.styleable.SimpleToggleView_stv_text_on) ?: "On"
            // getString resolves a string reference, and returns null only when the attribute is
            // absent, in which case "On" is used.
            textOnResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_on,
                    0
                )


            // Text Off
            textOff = getString(R.styleable.SimpleToggleView_stv_text_off) ?: "Off"
            textOffResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_off,
                    0
                )


            // Text Color On
            textColorOn =
                getColor(
                    R.styleable.SimpleToggleView_stv_text_color_on,
                    0
                )
            textColorOnResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_color_on,
                    0
                )

            // Text Color Off
            textColorOff =
                getColor(
                    R.styleable.SimpleToggleView_stv_text_color_off,
                    0
                )
            textColorOffResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_color_off,
                    0
                )

            // Text Size
            textSize =
                getDimensionPixelSize(
                    R.styleable.SimpleToggleView_stv_text_size,
                    0
                )
            textSizeResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_size,
                    0
                )

            // Text Padding Start
            textPaddingStart =
                getDimension(
                    R.styleable.SimpleToggleView_stv_text_padding_start,
                    0f
                )
            textPaddingStartResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_padding_start,
                    0
                )

            // Text Padding End
            textPaddingEnd =
                getDimension(
                    R.styleable.SimpleToggleView_stv_text_padding_end,
                    0f
                )
            textPaddingEndResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_text_padding_end,
                    0
                )

            // Is On
            isOn = getBoolean(R.styleable.SimpleToggleView_stv_text_is_on, false)

            // Is Enable
            isEnable = getBoolean(R.styleable.SimpleToggleView_stv_text_is_enable, true)

            // FontFamily
            fontFamilyResId =
                getResourceId(
                    R.styleable.SimpleToggleView_stv_font_family,
                    0
                )

            // The TypedArray must be recycled, and no getter may be called after this, so it stays
            // the last call in the block.
            recycle()
        }
    }

    /**
     * Applies every stored attribute to the views and constraint sets. updateIsOn comes near the
     * end so the transition it starts and the colors it rewrites use the final values.
     * updateIsEnable comes last because, when disabled, it moves the toggle to simple_start and
     * writes the disable colors over the off colors.
     */
    private fun setupView() {
        updateIndicatorColorOn()
        updateIndicatorColorOff()
        updateBackgroundColorOn()
        updateBackgroundColorOff()
        updateBackgroundWidth()
        updateBackgroundHeight()
        updateBorderColorOn()
        updateBorderColorOff()
        updateIndicatorSize()
        updateTextOn()
        updateTextOff()
        updateTextColorOn()
        updateTextColorOff()
        updateTextSize()
        updateTextPaddingStart()
        updateTextPaddingEnd()
        updateFontFamily()
        updateIsOn()
        updateIsEnable()
    }

    private fun setupTransitionListener() {
        // The enabled state of the MotionLayout is set here from the attribute. setIsEnable
        // updates it again on every later call.
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout).isEnabled = isEnable
        // Registered once. It replaces any transition listener set earlier on this MotionLayout.
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .setTransitionListener(object : MotionLayout.TransitionListener {
                // Only onTransitionCompleted does work; the other callbacks are left empty.
                override fun onTransitionStarted(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int
                ) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                // Only a completed transition changes the reported state. Reaching simple_start
                // while enabled means off and simple_end means on, and any other case leaves isOn
                // as it is.
                // isOn is written before listener and callback run, so both see the new value
                // through isOn().
                override fun onTransitionCompleted(
                    motionLayout: MotionLayout,
                    currentId: Int
                ) {
                    // While disabled, arriving at simple_start is ignored, so the forced move in
                    // updateIsEnable does not turn isOn to false or notify anyone. Arriving at
                    // simple_end is not guarded this way.
                    if (currentId == R.id.simple_start && isEnable) {
                        isOn = false
                        listener?.onToggle(isUserClick, isOn())
                        callback?.invoke(isUserClick, isOn())
                    } else if (currentId == R.id.simple_end) {
                        isOn = true
                        listener?.onToggle(isUserClick, isOn())
                        callback?.invoke(isUserClick, isOn())
                    }

                    // Runs after every completed transition, matched or not, so a false value set
                    // by setIsOn or setIsEnable lasts for exactly one completion.
                    isUserClick = true
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
    }

    /**
     * Each direct setter zeroes the resource id before storing the value, so the update function
     * cannot fall back to an older resource. Passing 0 leaves both fields 0, so
     * updateIndicatorColorOn writes nothing and the constraint set keeps its previous color.
     */
    fun setIndicatorColorOn(color: Int) {
        indicatorColorOnResId = 0
        indicatorColorOn = color
        updateIndicatorColorOn()
    }

    /**
     * Each resource setter zeroes the direct value first; otherwise a nonzero color from XML would
     * keep winning over the new id.
     */
    fun setIndicatorColorOnResId(resId: Int) {
        indicatorColorOn = 0
        indicatorColorOnResId = resId
        updateIndicatorColorOn()
    }

    fun setIndicatorColorOff(color: Int) {
        indicatorColorOffResId = 0
        indicatorColorOff = color
        updateIndicatorColorOff()
    }

    fun setIndicatorColorOffResId(resId: Int) {
        indicatorColorOff = 0
        indicatorColorOffResId = resId
        updateIndicatorColorOff()
    }

    /**
     * Only stores the value. It reaches the views the next time updateIsEnable runs with isEnable
     * false, for example through setIsEnable(false).
     */
    fun setIndicatorColorDisable(color: Int) {
        indicatorColorDisableResId = 0
        indicatorColorDisable = color
    }

    fun setIndicatorColorDisableResId(resId: Int) {
        indicatorColorDisable = 0
        indicatorColorDisableResId = resId
    }

    fun setBackgroundColorOn(color: Int) {
        backgroundColorOnResId = 0
        backgroundColorOn = color
        updateBackgroundColorOn()
    }

    fun setBackgroundColorOnResId(resId: Int) {
        backgroundColorOn = 0
        backgroundColorOnResId = resId
        updateBackgroundColorOn()
    }

    fun setBackgroundColorOff(color: Int) {
        backgroundColorOffResId = 0
        backgroundColorOff = color
        updateBackgroundColorOff()
    }

    fun setBackgroundColorOffResId(resId: Int) {
        backgroundColorOff = 0
        backgroundColorOffResId = resId
        updateBackgroundColorOff()
    }

    /**
     * Same as the indicator disable setters. The value is only applied when updateIsEnable runs
     * the disabled branch.
     */
    fun setBackgroundColorDisable(color: Int) {
        backgroundColorDisableResId = 0
        backgroundColorDisable = color
    }

    fun setBackgroundColorDisableResId(resId: Int) {
        backgroundColorDisable = 0
        backgroundColorDisableResId = resId
    }

    fun setBorderColorOn(color: Int) {
        borderColorOnResId = 0
        borderColorOn = color
        updateBorderColorOn()
    }

    fun setBorderColorOnResId(resId: Int) {
        borderColorOn = 0
        borderColorOnResId = resId
        updateBorderColorOn()
    }

    fun setBorderColorOff(color: Int) {
        borderColorOffResId = 0
        borderColorOff = color
        updateBorderColorOff()
    }

    fun setBorderColorOffResId(resId: Int) {
        borderColorOff = 0
        borderColorOffResId = resId
        updateBorderColorOff()
    }

    fun setBorderColorDisable(color: Int) {
        borderColorDisableResId = 0
        borderColorDisable = color
    }

    fun setBorderColorDisableResId(resId: Int) {
        borderColorDisable = 0
        borderColorDisableResId = resId
    }

    /**
     * The width is in pixels. It is applied to simple_start and simple_end alike, so the
     * background keeps one width in both states.
     */
    fun setBackgroundWidth(width: Int) {
        backgroundWidthResId = 0
        backgroundWidth = width.toFloat()
        updateBackgroundWidth()
    }

    fun setBackgroundWidthResId(resId: Int) {
        backgroundWidth = 0f
        backgroundWidthResId = resId
        updateBackgroundWidth()
    }

    /**
     * The parameter named width carries the height in pixels, which is written to both constraint
     * sets.
     */
    fun setBackgroundHeight(width: Int) {
        backgroundHeightResId = 0
        backgroundHeight = width.toFloat()
        updateBackgroundHeight()
    }

    fun setBackgroundHeightResId(resId: Int) {
        backgroundHeight = 0f
        backgroundHeightResId = resId
        updateBackgroundHeight()
    }

    /**
     * Size in pixels, used as both width and height of the indicator in both constraint sets.
     */
    fun setIndicatorSize(size: Int) {
        indicatorSizeResId = 0
        indicatorSize = size.toFloat()
        updateIndicatorSize()
    }

    fun setIndicatorSizeResId(resId: Int) {
        indicatorSize = 0f
        indicatorSizeResId = resId
        updateIndicatorSize()
    }

    fun setTextOn(text: String) {
        textOnResId = 0
        textOn = text
        updateTextOn()
    }

    /**
     * textOn is cleared to an empty string, but updateTextOn checks textOnResId first, so the
     * resource string is shown. A later setTextOn replaces it.
     */
    fun setTextOnResId(resId: Int) {
        textOn = ""
        textOnResId = resId
        updateTextOn()
    }

    fun setTextOff(text: String) {
        textOffResId = 0
        textOff = text
        updateTextOff()
    }

    fun setTextOffResId(resId: Int) {
        textOff = ""
        textOffResId = resId
        updateTextOff()
    }

    fun setTextColorOn(color: Int) {
        textColorOnResId = 0
        textColorOn = color
        updateTextColorOn()
    }

    fun setTextColorOnResId(resId: Int) {
        textColorOn = 0
        textColorOnResId = resId
        updateTextColorOn()
    }

    fun setTextColorOff(color: Int) {
        textColorOffResId = 0
        textColorOff = color
        updateTextColorOff()
    }

    fun setTextColorOffResId(resId: Int) {
        textColorOff = 0
        textColorOffResId = resId
        updateTextColorOff()
    }

    /**
     * Size in pixels, applied to both the on and the off text views with COMPLEX_UNIT_PX.
     */
    fun setTextSize(size: Int) {
        textSizeResId = 0
        textSize = size
        updateTextSize()
    }

    fun setTextSizeResId(resId: Int) {
        textSize = 0
        textSizeResId = resId
        updateTextSize()
    }

    /**
     * Pixels, written as the indicator's start margin in simple_start only, which sets how far the
     * indicator sits from the start edge while off.
     */
    fun setTextPaddingStart(paddingSize: Int) {
        textPaddingStartResId = 0
        textPaddingStart = paddingSize.toFloat()
        updateTextPaddingStart()
    }

    fun setTextPaddingStartResId(resId: Int) {
        textPaddingStart = 0f
        textPaddingStartResId = resId
        updateTextPaddingStart()
    }

    /**
     * Pixels, written as the indicator's end margin in simple_end only, which places the indicator
     * while on.
     */
    fun setTextPaddingEnd(paddingSize: Int) {
        textPaddingEndResId = 0
        textPaddingEnd = paddingSize.toFloat()
        updateTextPaddingEnd()
    }

    fun setTextPaddingEndResId(resId: Int) {
        textPaddingEnd = 0f
        textPaddingEndResId = resId
        updateTextPaddingEnd()
    }

    /**
     * The flag is cleared only when the value actually changes. For example, setIsOn(true) on an
     * off toggle clears it, the move to simple_end completes, and observers get onToggle(false,
     * true). Calling it with the current value leaves the flag as it is.
     */
    fun setIsOn(isOn: Boolean) {
        if (this.isOn != isOn)
            isUserClick = false

        this.isOn = isOn
        updateIsOn()
    }

    /**
     * Besides flipping the flag, this sets the MotionLayout's enabled state before updateIsEnable
     * moves it. Enabling an off toggle leaves isUserClick as it is.
     */
    fun setIsEnable(isEnable: Boolean) {
        // Enabling an on toggle again replays its on state, which is no user click.
        if (isEnable && !this.isEnable && isOn) isUserClick = false
        this.isEnable = isEnable
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout).isEnabled = isEnable
        updateIsEnable()
    }

    /**
     * Takes a font resource id. 0 stores the id but updateFontFamily then skips, so the current
     * typeface is kept.
     */
    fun setFontFamily(fontFamilyResId: Int) {
        this.fontFamilyResId = fontFamilyResId
        updateFontFamily()
    }

    /**
     * Holds the interface listener. The lambda overload below uses its own field, so both can be
     * active at once.
     */
    fun setOnToggleListener(listener: OnToggleListener) {
        this.listener = listener
    }

    fun setOnToggleListener(callback: (isUserClick: Boolean, isOn: Boolean) -> Unit) {
        this.callback = callback
    }

    /**
     * Writes the on indicator color as the ColorFilter custom attribute of simple_end.
     * MotionLayout calls the view's setColorFilter with it and interpolates it during the
     * transition. If the scene has no simple_end set, getConstraintSet returns null and ?.run
     * skips the whole write.
     */
    private fun updateIndicatorColorOn() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_end)?.run {
                if (indicatorColorOn != 0)
                    setColorValue(
                        R.id.simple_toggle_view_indicator_view,
                        "ColorFilter",
                        indicatorColorOn
                    )
                else if (indicatorColorOnResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_indicator_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, indicatorColorOnResId)
                    )
            }
    }

    /**
     * Mirror of updateIndicatorColorOn for the off color in simple_start.
     */
    private fun updateIndicatorColorOff() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start)?.run {
                if (indicatorColorOff != 0)
                    setColorValue(
                        R.id.simple_toggle_view_indicator_view,
                        "ColorFilter",
                        indicatorColorOff
                    )
                else if (indicatorColorOffResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_indicator_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, indicatorColorOffResId)
                    )
            }
    }

    /**
     * Writes into simple_start, the same set and attribute as updateIndicatorColorOff, so it
     * replaces the off color. updateIsOn writes the off color back later, but only when
     * indicatorColorOff or its resource id is nonzero.
     */
    private fun updateIndicatorColorDisable() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start)?.run {
                if (indicatorColorDisable != 0)
                    setColorValue(
                        R.id.simple_toggle_view_indicator_view,
                        "ColorFilter",
                        indicatorColorDisable
                    )
                else if (indicatorColorDisableResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_indicator_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, indicatorColorDisableResId)
                    )
            }
    }

    /**
     * Same precedence as the indicator colors. A resource id is resolved through
     * ContextCompat.getColor each time this runs, so it follows the current configuration.
     */
    private fun updateBackgroundColorOn() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_end)?.run {
                if (backgroundColorOn != 0)
                    setColorValue(
                        R.id.simple_toggle_view_background_view,
                        "ColorFilter",
                        backgroundColorOn
                    )
                else if (backgroundColorOnResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_background_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, backgroundColorOnResId)
                    )
            }
    }

    private fun updateBackgroundColorOff() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start)?.run {
                if (backgroundColorOff != 0)
                    setColorValue(
                        R.id.simple_toggle_view_background_view,
                        "ColorFilter",
                        backgroundColorOff
                    )
                else if (backgroundColorOffResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_background_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, backgroundColorOffResId)
                    )
            }
    }

    /**
     * Like updateIndicatorColorDisable, this overwrites the background off color in simple_start
     * until updateBackgroundColorOff runs again.
     */
    private fun updateBackgroundColorDisable() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start)?.run {
                if (backgroundColorDisable != 0)
                    setColorValue(
                        R.id.simple_toggle_view_background_view,
                        "ColorFilter",
                        backgroundColorDisable
                    )
                else if (backgroundColorDisableResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_background_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, backgroundColorDisableResId)
                    )
            }
    }

    /**
     * Border colors use the same scheme: on goes into simple_end, while off and disable share
     * simple_start.
     */
    private fun updateBorderColorOn() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_end)?.run {
                if (borderColorOn != 0)
                    setColorValue(
                        R.id.simple_toggle_view_border_view,
                        "ColorFilter",
                        borderColorOn
                    )
                else if (borderColorOnResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_border_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, borderColorOnResId)
                    )
            }
    }

    private fun updateBorderColorOff() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start)?.run {
                if (borderColorOff != 0)
                    setColorValue(
                        R.id.simple_toggle_view_border_view,
                        "ColorFilter",
                        borderColorOff
                    )
                else if (borderColorOffResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_border_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, borderColorOffResId)
                    )
            }
    }

    private fun updateBorderColorDisable() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start)?.run {
                if (borderColorDisable != 0)
                    setColorValue(
                        R.id.simple_toggle_view_border_view,
                        "ColorFilter",
                        borderColorDisable
                    )
                else if (borderColorDisableResId != 0)
                    setColorValue(
                        R.id.simple_toggle_view_border_view,
                        "ColorFilter",
                        ContextCompat.getColor(context, borderColorDisableResId)
                    )
            }
    }

    /**
     * layout.mWidth is the width the constraint set gives the background view. Both sets get the
     * same number, for example 60.0f px becomes 60 in simple_start and simple_end, so the width
     * does not animate. With both fields at 0 nothing is written and the layout's own width stays.
     */
    private fun updateBackgroundWidth() {
        if (backgroundWidth != 0f) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_start)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mWidth =
                        backgroundWidth.toInt()
                }

            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_end)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mWidth =
                        backgroundWidth.toInt()
                }
        } else if (backgroundWidthResId != 0) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_start)?.run {
                    // getDimension returns pixels as a Float, which toInt truncates the same way
                    // as the direct value.
                    getParameters(R.id.simple_toggle_view_background_view).layout.mWidth =
                        context.resources.getDimension(backgroundWidthResId).toInt()
                }

            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_end)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mWidth =
                        context.resources.getDimension(backgroundWidthResId).toInt()
                }
        }
    }

    /**
     * Same as updateBackgroundWidth but for mHeight. Both sets get the same height.
     */
    private fun updateBackgroundHeight() {
        if (backgroundHeight != 0f) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_start)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mHeight =
                        backgroundHeight.toInt()
                }

            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_end)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mHeight =
                        backgroundHeight.toInt()
                }
        } else if (backgroundHeightResId != 0) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_start)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mHeight =
                        context.resources.getDimension(backgroundHeightResId).toInt()
                }

            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_end)?.run {
                    getParameters(R.id.simple_toggle_view_background_view).layout.mHeight =
                        context.resources.getDimension(backgroundHeightResId).toInt()
                }
        }
    }

    /**
     * Both width and height come from the one size. For example, 24.0f px gives a 24 by 24
     * indicator in both sets.
     */
    private fun updateIndicatorSize() {
        if (indicatorSize != 0f) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_start)?.run {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mWidth =
                        indicatorSize.toInt()
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mHeight =
                        indicatorSize.toInt()
                }

            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_end)?.run {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mWidth =
                        indicatorSize.toInt()
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mHeight =
                        indicatorSize.toInt()
                }
        } else if (indicatorSizeResId != 0) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_start)?.run {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mWidth =
                        context.resources.getDimension(indicatorSizeResId).toInt()
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mHeight =
                        context.resources.getDimension(indicatorSizeResId).toInt()
                }

            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
                .getConstraintSet(R.id.simple_end)?.run {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mWidth =
                        context.resources.getDimension(indicatorSizeResId).toInt()
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.mHeight =
                        context.resources.getDimension(indicatorSizeResId).toInt()
                }
        }
    }

    /**
     * The resource id is checked first and resolved through resources.getString on every call.
     * Otherwise the stored text is shown, which defaults to "On".
     */
    private fun updateTextOn() {
        if (textOnResId != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).text =
                context.resources.getString(textOnResId)
        } else {
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).text = textOn
        }
    }

    private fun updateTextOff() {
        if (textOffResId != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).text =
                context.resources.getString(textOffResId)
        } else {
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).text = textOff
        }
    }

    /**
     * A color of 0 counts as unset, so a fully transparent black given as a direct value is never
     * applied and the resource id is tried instead.
     */
    private fun updateTextColorOn() {
        if (textColorOn != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).setTextColor(textColorOn)
        } else if (textColorOnResId != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).setTextColor(
                ContextCompat.getColor(context, textColorOnResId)
            )
        }
    }

    private fun updateTextColorOff() {
        if (textColorOff != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).setTextColor(textColorOff)
        } else if (textColorOffResId != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).setTextColor(
                ContextCompat.getColor(context, textColorOffResId)
            )
        }
    }

    /**
     * Both text views always get the same size. getDimensionPixelSize rounds the resource to whole
     * pixels before it is turned back into a Float.
     */
    private fun updateTextSize() {
        if (textSize != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize.toFloat()
            )
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize.toFloat()
            )
        } else if (textSizeResId != 0) {
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(textSizeResId).toFloat()
            )
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(textSizeResId).toFloat()
            )
        }
    }

    /**
     * Unlike the color functions, the result of getConstraintSet is used with a plain run and no
     * null check.
     */
    private fun updateTextPaddingStart() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_start).run {
                if (textPaddingStart != 0f) {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.startMargin =
                        textPaddingStart.toInt()
                } else if (textPaddingStartResId != 0) {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.startMargin =
                        context.resources.getDimension(textPaddingStartResId).toInt()
                }
            }
    }

    /**
     * Only simple_end gets an end margin, so the on position is offset and the off position is
     * left as the scene defines it.
     */
    private fun updateTextPaddingEnd() {
        findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout)
            .getConstraintSet(R.id.simple_end).run {
                if (textPaddingEnd != 0f) {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.endMargin =
                        textPaddingEnd.toInt()
                } else if (textPaddingEndResId != 0) {
                    getParameters(R.id.simple_toggle_view_indicator_view).layout.endMargin =
                        context.resources.getDimension(textPaddingEndResId).toInt()
                }
            }
    }

    /**
     * Starts the animated move to simple_end or simple_start and then rewrites that state's
     * colors, which undoes any disable colors left in simple_start. The else branch always runs
     * when isOn is false, since its condition is just the negation.
     */
    private fun updateIsOn() {
        if (isOn) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout).transitionToEnd()
            updateIndicatorColorOn()
            updateBackgroundColorOn()
            updateTextColorOn()
        } else if (!isOn) {
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout).transitionToStart()
            updateIndicatorColorOff()
            updateBackgroundColorOff()
            updateTextColorOff()
        }
    }

    /**
     * ResourcesCompat.getFont loads the font resource, and the same Typeface object goes to both
     * text views.
     */
    private fun updateFontFamily() {
        if (fontFamilyResId != 0) {
            val typeface = ResourcesCompat.getFont(context, fontFamilyResId)
            findViewById<TextView>(R.id.simple_toggle_view_on_text_view).typeface = typeface
            findViewById<TextView>(R.id.simple_toggle_view_off_text_view).typeface = typeface
        }
    }

    /**
     * Enabled means showing the state in isOn through updateIsOn. Disabled always shows
     * simple_start with the disable colors, whatever isOn holds.
     */
    private fun updateIsEnable() {
        if (isEnable) {
            updateIsOn()
        } else if (!isEnable) {
            // Disabling moves the toggle to simple_start. onTransitionCompleted ignores that state
            // while disabled, so isOn is kept.
            findViewById<MotionLayout>(R.id.simple_toggle_view_motion_layout).transitionToStart()
            updateBackgroundColorDisable()
            updateIndicatorColorDisable()
        }
    }

    /**
     * Flips isOn at once, before the animation, and leaves isUserClick alone. Because it normally
     * stays true, a click is reported as a user action when the transition completes.
     */
    private fun toggle() {
        isOn = isOn.not()
        updateIsOn()
    }

    /**
     * Toggles only while enabled, then always calls super so any OnClickListener and accessibility
     * handling still run. Their result is returned.
     */
    override fun performClick(): Boolean {
        if (isEnable) toggle()
        return super.performClick()
    }

    /**
     * Called once per completed transition that changes the reported state, with the isUserClick
     * tag and the new value.
     */
    interface OnToggleListener {
        fun onToggle(isUserClick: Boolean, isOn: Boolean)
    }

    /**
     * DEFAULT_TEXT_ON and DEFAULT_TEXT_OFF only initialise textOn and textOff. setupStyleables
     * falls back to equal literal strings when the attributes are absent.
     */
    companion object {
        private const val DEFAULT_TEXT_ON = "On"
        private const val DEFAULT_TEXT_OFF = "Off"
    }

}
