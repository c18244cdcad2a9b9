package app.social.core.modules.diagnose.report.di;

import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment;

/**
 * The report screen's component, written as Dagger generates it: the screen gets its presenter,
 * which hands itself to the screen. Written by hand because javac's Dagger runs after kotlinc and
 * the Kotlin screen cannot see what it makes (no kapt in this build); the older list's
 * DiagnoseReportComponent, called from Java, is made by Dagger.
 */
public final class DaggerDiagnoseReportComponent {
    private final DiagnoseReportModule diagnoseReportModule;

    private DaggerDiagnoseReportComponent(Builder builder) {
        diagnoseReportModule = builder.diagnoseReportModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(DiagnoseReportForNetFragment fragment) {
        // The order matches Dagger's: constructor, then field, then the @Inject method.
        DiagnoseReportPresenter presenter = new DiagnoseReportPresenter(diagnoseReportModule.provideView());
        fragment.mDiagnoseReportPresenter = presenter;
        presenter.setupListeners();
    }

    public static final class Builder {
        private DiagnoseReportModule diagnoseReportModule;

        /**
         * The AppComponent is accepted and ignored, since the presenter needs nothing from it.
         */
        public Builder appComponent(AppComponent appComponent) {
            return this;
        }

        public Builder diagnoseReportModule(DiagnoseReportModule module) {
            diagnoseReportModule = module;
            return this;
        }

        /**
         * diagnoseReportModule must be set before build, or inject throws on the null module.
         */
        public DaggerDiagnoseReportComponent build() {
            return new DaggerDiagnoseReportComponent(this);
        }
    }
}
