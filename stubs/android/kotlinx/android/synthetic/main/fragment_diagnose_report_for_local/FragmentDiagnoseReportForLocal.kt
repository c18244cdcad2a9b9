// Stand-in for what the Kotlin Android Extensions plugin (Gradle only, not in this build) generates
// for the layout fragment_diagnose_report_for_local: the layout's views as properties of a Fragment.
package kotlinx.android.synthetic.main.fragment_diagnose_report_for_local

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.bt200.R

val Fragment.refreshlayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshlayout)
val Fragment.swipe_target: RecyclerView get() = requireView().findViewById(R.id.swipe_target)
val Fragment.empty: View get() = requireView().findViewById(R.id.empty)
