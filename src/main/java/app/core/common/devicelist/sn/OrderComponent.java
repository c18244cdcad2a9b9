package app.core.common.devicelist.sn;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;
import com.renvenix.diagnose.activity.shop.OrderFragment;

import dagger.Component;

/**
 * Injects an order list page's server calls.
 */
@FragmentScoped
@Component(dependencies = AppComponent.class)
public interface OrderComponent extends InjectComponent<OrderFragment> {
}
