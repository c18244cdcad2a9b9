/*
 * Shows a full-screen, bottom-anchored confirmation dialog whose title and button labels are
 * picked by an integer type. Construction inflates the layout, sizes the window, wires both
 * buttons, and then fills in the texts for the type. A second init block stores the sure-click
 * listener afterwards. Cancel only dismisses, while sure calls the listener and then dismisses.
 */
package com.evratix.thinksnsplus

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.us.bt200.R
import com.evratix.common.utils.TimeUtils

class VipTipDialog(context: Context, type: Int, var time: Long, clickSureListener: ClickSureListener) :
    Dialog(
        context,
        R.style.daig
    ) {
    /**
     * Declared without an initializer, so Kotlin requires an assignment during construction; the
     * second init block makes it, and that block finishes before any click can fire.
     */
    private var mClickSureListener: ClickSureListener?

    interface ClickSureListener {
        fun clickSure()
    }

    init {
        setContentView(R.layout.vip_tip_layout)
        initWindow()
        val tvCancel: TextView = findViewById(R.id.tv_cancel)
        val tvSure: TextView = findViewById(R.id.tv_sure)
        tvCancel.setOnClickListener { dismiss() }
        // Calls back before dismissing, so the listener runs while the dialog is still showing;
        // the non-null assertion relies on the later init block having stored the listener.
        tvSure.setOnClickListener {
            mClickSureListener!!.clickSure()
            dismiss()
        }
        // A type outside 0 to 6 matches no branch, which leaves the layout's default texts and
        // button visibility in place.
        when (type) {
            // hardware tip
            0 -> {
                // Hiding cancel turns this into a single-button acknowledgement.
                tvCancel.setVisibility(View.GONE)
                tvSure.setText(context.getString(R.string.got_it))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                tvTitle.setText(context.getString(R.string.vip_hardware_tip))
            }
            // repeat purchase, offers renewal
            1 -> {
                tvCancel.setVisibility(View.VISIBLE)
                tvSure.setText(context.getString(R.string.soft_renew))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                // time is multiplied by 1000 before formatting, so it is read as seconds; for
                // example, a time of 60 becomes 60000 ms.
                tvTitle.setText(
                    context.getString(
                        R.string.vip_repeat_purchase_tip,
                        TimeUtils.millis2StringMDY(time * 1000)
                    )
                )
            }
            // confirm unfollow
            2 -> {
                tvCancel.setVisibility(View.VISIBLE)
                tvSure.setText(context.getString(R.string.sure))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                tvTitle.setText(context.getString(R.string.confirm_unfollow))
            }
            // confirm unfollow
            3 -> {
                // Uses the same texts as type 2.
                tvCancel.setVisibility(View.VISIBLE)
                tvSure.setText(context.getString(R.string.sure))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                tvTitle.setText(context.getString(R.string.confirm_unfollow))
            }
            // delete post
            4 -> {
                tvCancel.setVisibility(View.VISIBLE)
                tvSure.setText(context.getString(R.string.sure))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                tvTitle.setText(context.getString(R.string.community_del_post_tip))
            }
            // delete comment
            5 -> {
                tvCancel.setVisibility(View.VISIBLE)
                tvSure.setText(context.getString(R.string.sure))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                tvTitle.setText(context.getString(R.string.community_del_comment_tip))
            }
            // new version available
            6 -> {
                tvCancel.setVisibility(View.VISIBLE)
                tvSure.setText(context.getString(R.string.sure))
                val tvTitle: TextView = findViewById(com.us.evtavo.R.id.tv_title)
                tvTitle.setText(context.getString(R.string.update_new_version_tips))
            }
        }
    }

    /**
     * 初始化window
     */
    private fun initWindow() {
        val window = getWindow()
        if (window != null) {
            val metrics =
                DisplayMetrics()
            val wm =
                getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Reads the display size so the window can span the full screen width and height.
            wm.defaultDisplay.getMetrics(metrics)
            val lp = window.attributes
            lp.width = metrics.widthPixels
            lp.height = metrics.heightPixels
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
            val decorView =
                window.decorView
            val background = decorView.background
            // Zero alpha makes the decor background fully transparent, so only the inflated layout
            // is visible.
            background.alpha = 0
        }
    }

    init {
        // Kotlin runs initializers in declaration order, so this assignment happens after the
        // first init block has already wired the buttons.
        mClickSureListener = clickSureListener
    }
}
