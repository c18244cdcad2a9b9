// Stand-in for what the Kotlin Android Extensions plugin (Gradle only, not in this build) generates
// for the layout fragment_diagnose_repoort: the layout's views as properties of a Fragment.
package kotlinx.android.synthetic.main.fragment_diagnose_repoort

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.us.bt200.R

val Fragment.tv_net_report: TextView get() = requireView().findViewById(R.id.tv_net_report)
val Fragment.tv_pdf_report: TextView get() = requireView().findViewById(R.id.tv_pdf_report)
