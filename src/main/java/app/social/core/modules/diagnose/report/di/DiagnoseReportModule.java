/*
 * Holds the screen given at construction and provides it as DiagnoseReportContract.View, so the
 * presenter's @Inject constructor can receive it.
 */
package app.social.core.modules.diagnose.report.di;

import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportContract;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the report presenter its screen.
 */
@Module
public class DiagnoseReportModule {
    private final DiagnoseReportContract.View view;

    public DiagnoseReportModule(DiagnoseReportContract.View view) {
        this.view = view;
    }

    @Provides
    public DiagnoseReportContract.View provideView() {
        return view;
    }
}
