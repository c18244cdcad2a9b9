/*
 * A base fragment that shows a subclass's layout in a fixed-height bottom sheet dialog that opens
 * fully expanded. onCreateDialog inflates the layout once, runs initView, and sets up dialog and
 * behavior, which other members need, so isShowing or close before that throws; the view is reused
 * across dialogs and detached in onDestroy.
 */
package app.chat.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.activity.BaseIMActivity

/**
 *@description: 继承BottomSheetDialogFragment，重写getHeight获取高度
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    protected lateinit var context: BaseIMActivity<*>
    protected var rootView: View? = null
    protected lateinit var dialog: BottomSheetDialog
    protected lateinit var behavior: BottomSheetBehavior<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a BaseIMActivity.
        this.context = context as BaseIMActivity<*>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialog)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        if (rootView == null) {
            rootView = View.inflate(context, getLayoutResId(), null)
            initView()
        }
        resetView()
        dialog.setContentView(rootView!!)
        // Must follow setContentView: the sheet behavior belongs to the container that wraps
        // rootView, not to rootView itself.
        behavior = BottomSheetBehavior.from(rootView!!.parent as View)
        behavior.isHideable = true
        // Hideable lets close(true) reach STATE_HIDDEN; skipCollapsed sends a downward drag
        // straight to hidden rather than stopping at the peek height.
        behavior.skipCollapsed = true
        if (setNoDrag()) {
            behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback)
        }
        //背景设为透明
        (rootView!!.parent as View).setBackgroundColor(0)
        val bottomSheet: View = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        // Height is in pixels from the subclass; for example getHeight() returning 800 fixes the
        // sheet at 800 px regardless of content.
        bottomSheet.layoutParams.height = getHeight()
        val window = dialog.window
        //设置弹出的动画效果
        window!!.setWindowAnimations(R.style.BottomInOut)
        //布局完成后按内容高度设置peek高度
        rootView!!.post(Runnable { behavior.peekHeight = rootView!!.height })
        return dialog
    }

    // 不能拖动bottomsheet
    protected open fun setNoDrag(): Boolean {
        return false
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Every drag start is answered with STATE_COLLAPSED; since the peek height
                    // equals the content height, this returns the sheet to its full content
                    // instead of following the drag.
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    protected abstract fun getLayoutResId(): Int
    protected abstract fun getHeight(): Int
    protected abstract fun initView()

    fun resetView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        (rootView!!.parent as ViewGroup).removeView(rootView)
    }

    override fun onStart() {
        super.onStart()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    protected fun close(isAnimation: Boolean) {
        if (isAnimation) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            dismiss()
        }
    }
}
