/*
 * Dagger component that combines MyOrderDetailMiniModule with the app-wide AppComponent, under
 * fragment scope, to inject MyOrderDetailMiniActivity.
 */
package com.evratix.thinksnsplus.modules.home.mine.order.detail;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import dagger.Component;

@FragmentScoped
@Component(
        modules = MyOrderDetailMiniModule.class,
        dependencies = AppComponent.class
)
public interface MyOrderDetailMiniComponent extends InjectComponent<MyOrderDetailMiniActivity> {
}
