package app.common.base.presenter.shop;

import javax.inject.Inject;

/**
 * The shop's presenter (the software screen is injected with one and uses none of it).
 */
public class ShopPresenter {
    /**
     * An empty injectable constructor lets Dagger build it without a module.
     */
    @Inject
    public ShopPresenter() {
    }
}
