package com.evratix.thinksnsplus.modules.home.diagnose.report;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import app.social.core.modules.diagnose.report.di.DiagnoseReportModule;

import dagger.Component;

/**
 * Dagger component for the older report list fragment, scoped to the fragment and built on
 * AppComponent.
 */
@FragmentScoped
@Component(dependencies = AppComponent.class, modules = DiagnoseReportModule.class)
public interface DiagnoseReportComponent extends InjectComponent<DiagnoseReportFragment> {
}
