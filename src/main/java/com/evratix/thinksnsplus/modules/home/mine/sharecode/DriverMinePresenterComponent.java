/*
 * Fragment-scoped Dagger component for DriverMineFragment. It takes the bindings exposed by
 * AppComponent plus those of DriverMineModule, and injects them through InjectComponent typed to
 * that fragment.
 */
package com.evratix.thinksnsplus.modules.home.mine.sharecode;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;
import com.evratix.thinksnsplus.modules.home.mine.DriverMineFragment;

import app.core.main.modules.home.mine.DriverMineModule;

import dagger.Component;

@FragmentScoped
@Component(dependencies = AppComponent.class, modules = DriverMineModule.class)
public interface DriverMinePresenterComponent extends InjectComponent<DriverMineFragment> {
}
