package com.renvenix.diagnose.activity.sn;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;
import com.renvenix.diagnose.activity.shop.PayFragment;

import dagger.Component;

/**
 * Injects the pay screen's shop and billing calls.
 */
@FragmentScoped
@Component(dependencies = AppComponent.class)
public interface PayComponent extends InjectComponent<PayFragment> {
}
