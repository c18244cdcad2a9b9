package app.core.common.di.component;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;
import com.renvenix.diagnose.activity.shop.ShopCartFragment;

import dagger.Component;

/**
 * Injects the cart screen's server calls.
 */
@FragmentScoped
@Component(dependencies = AppComponent.class)
public interface ShopCartComponent extends InjectComponent<ShopCartFragment> {
}
