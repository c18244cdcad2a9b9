/*
 * Dagger component that injects AccelerationListFragment with fragment scope, taking shared
 * bindings from AppComponent and list bindings from AccelerationListModule, so building it needs
 * an AppComponent instance.
 */
package com.evratix.thinksnsplus.modules.home.acceleration.list;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import core.platform.app.modules.home.acceleration.list.AccelerationListFragment;
import core.platform.app.modules.home.acceleration.list.AccelerationListModule;

import dagger.Component;

@FragmentScoped
@Component(dependencies = AppComponent.class, modules = AccelerationListModule.class)
public interface AccelerationListModuleComponent extends InjectComponent<AccelerationListFragment> {
}
