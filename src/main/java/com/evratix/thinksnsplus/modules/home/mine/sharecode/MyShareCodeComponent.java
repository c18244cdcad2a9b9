/*
 * Fragment-scoped Dagger component that joins AppComponent's bindings with MyShareCodeModule.
 * MyShareCodeFragment builds it in onCreate and injects itself through it.
 */
package com.evratix.thinksnsplus.modules.home.mine.sharecode;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import app.core.main.modules.home.mine.sharecode.MyShareCodeModule;

import dagger.Component;

@FragmentScoped
@Component(dependencies = AppComponent.class, modules = MyShareCodeModule.class)
public interface MyShareCodeComponent extends InjectComponent<MyShareCodeFragment> {
}
