package app.core.diag.task.component;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;
import com.renvenix.diagnose.activity.shop.SoftDetailFragment2;

import dagger.Component;

/**
 * Injects the software screen's server calls.
 */
@FragmentScoped
@Component(dependencies = AppComponent.class)
public interface SoftDetailComponent extends InjectComponent<SoftDetailFragment2> {
}
