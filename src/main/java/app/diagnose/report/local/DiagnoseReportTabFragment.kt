/*
 * Shows a report screen with two tabs that switch between a network report and a local report,
 * each a child fragment in the container fm. initData wires both tab labels to onClick and opens
 * tab 0. Each click calls showTab, which hides whichever tabs exist and restyles both labels so
 * the chosen one gets white text on bg_positive_btn. It then adds or shows the chosen fragment in
 * the same transaction. Both fragments are created only when first needed, then cached in two
 * fields, with the "net" and "local" tags as a fallback.
 */
package app.diagnose.report.local

import android.view.View
import android.widget.TextView
import com.us.bt200.R
import com.evratix.baseproject.base.TSFragment
import com.evratix.common.mvp.i.IBasePresenter
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment
import kotlinx.android.synthetic.main.fragment_diagnose_repoort.*

class DiagnoseReportTabFragment : TSFragment<IBasePresenter>(), View.OnClickListener {
    override fun setCenterTitle(): String = getString(R.string.reports)

    // The passed presenter is not stored, so nothing here uses one.
    override fun setPresenter(presenter: IBasePresenter?) {
    }

    override fun getBodyLayoutId(): Int = R.layout.fragment_diagnose_repoort

    private var diagnoseReportForNetFragment: DiagnoseReportForNetFragment? = null
    private var diagnoseReportForLocalFragment: LocalDiagnoseReportFragment? = null

    // Type 0 shows the network report tab, any other value the local report tab.
    fun showTab(type: Int) {

        // Uses this fragment's own manager, so the tabs live in its container fm and go with it;
        // after a recreation the manager gives back the tabs it kept.
        val fragmentManager = childFragmentManager
        // A cached field wins; otherwise the tag lookup returns a fragment the manager kept, and
        // if both are null the tab is built below.
        diagnoseReportForNetFragment = diagnoseReportForNetFragment ?: fragmentManager.findFragmentByTag("net") as DiagnoseReportForNetFragment?
        diagnoseReportForLocalFragment = diagnoseReportForLocalFragment ?: fragmentManager.findFragmentByTag("local") as LocalDiagnoseReportFragment?
        val transaction = fragmentManager.beginTransaction()
        // Hiding both first leaves only the chosen tab visible; switching from 0 to 1 hides net,
        // then adds or shows local.
        if (diagnoseReportForNetFragment != null) {
            transaction.hide(diagnoseReportForNetFragment!!)
        }
        if (diagnoseReportForLocalFragment != null) {
            transaction.hide(diagnoseReportForLocalFragment!!)
        }
        if (type == 0) {
            tv_net_report.setTextColor(getColor(R.color.white))
            tv_net_report.setBackgroundResource(R.drawable.bg_positive_btn)
            tv_pdf_report.setTextColor(getColor(R.color.color_292929))
            tv_pdf_report.setBackgroundResource((R.color.transparent))
            // The tag "net" given on the first add is what the lookup above finds again later.
            if (diagnoseReportForNetFragment == null) {
                diagnoseReportForNetFragment = DiagnoseReportForNetFragment()
                transaction.add(R.id.fm, diagnoseReportForNetFragment!!, "net")
            } else {
                transaction.show(diagnoseReportForNetFragment!!)
            }
        } else {
            tv_pdf_report.setTextColor(getColor(R.color.white))
            tv_pdf_report.setBackgroundResource(R.drawable.bg_positive_btn)
            tv_net_report.setTextColor(getColor(R.color.color_292929))
            tv_net_report.setBackgroundResource((R.color.transparent))
            if (diagnoseReportForLocalFragment == null) {
                diagnoseReportForLocalFragment = LocalDiagnoseReportFragment()
                transaction.add(R.id.fm, diagnoseReportForLocalFragment!!, "local")
            } else {
                transaction.show(diagnoseReportForLocalFragment!!)
            }
        }

        // commit schedules the changes rather than running them at once.
        transaction.commit()
    }

    override fun initData() {
        super.initData()

        tv_net_report.setOnClickListener(this)
        tv_pdf_report.setOnClickListener(this)
        // Listeners are set before the first tab opens, so every later switch goes through
        // onClick.
        showTab(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        // Clicks from any other view id fall through and change nothing.
        when (v.id) {
            R.id.tv_net_report -> {
                showTab(0)
            }
            R.id.tv_pdf_report -> {
                showTab(1)
            }

        }
    }
}
