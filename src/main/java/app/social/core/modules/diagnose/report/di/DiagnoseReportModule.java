package app.social.core.modules.diagnose.report.di;

import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportContract;

/**
 * Gives the report presenter its screen.
 */
public class DiagnoseReportModule {
    private final DiagnoseReportContract.View view;

    public DiagnoseReportModule(DiagnoseReportContract.View view) {
        this.view = view;
    }

    public DiagnoseReportContract.View provideView() {
        return view;
    }
}
