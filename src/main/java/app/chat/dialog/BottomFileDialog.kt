/*
 * Shows a bottom sheet with one action row and a cancel row. create puts the action label into the
 * arguments under "text", and initView copies it onto the row and wires both clicks. setListener
 * must be called before the action row is tapped.
 */
package app.chat.dialog

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.evtavo.thinkim.R

/**
 * 底部文件菜单（保存到本地、取消）
 */
class BottomFileDialog : BaseBottomSheetDialog() {
    companion object Factory {

        fun create(actionText:String): BottomFileDialog {
            val dialog = BottomFileDialog()
            val bundle = Bundle()
            bundle.putString("text",actionText)
            dialog.arguments=bundle
            return dialog
        }

        interface Callback {
            fun run()
        }
    }

    private lateinit var saveLocal: TextView
    private lateinit var cancel: TextView
    /**
     * If this is never set, tapping the action row throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: () -> Unit


    override fun getLayoutResId(): Int {
        return  R.layout.dialog_bottom_file_layout
    }

    override fun initView() {
        // The !! throws if rootView is still null or the layout lacks these ids.
        cancel= rootView?.findViewById<TextView>(R.id.cancel)!!
        saveLocal= rootView?.findViewById<TextView>(R.id.tv_save_local)!!

        this.arguments?.let {
            // If the "text" key is missing, the label shows the string "null".
            saveLocal.text=it["text"].toString()
        }
        cancel.setOnClickListener {
            dismiss()
        }
        saveLocal.setOnClickListener {
            // This row does not dismiss the sheet; only the listener acts.
            listener()
        }
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    fun setListener(listener:()->Unit ){
        this.listener=listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
