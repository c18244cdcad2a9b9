package com.evratix.thinksnsplus.modules.home.productsearch;

import com.renvenix.data.beans.AdBean;
import com.renvenix.diagnose.module.icon.CarIcon;

import java.util.List;

/**
 * The product search: the screen and what searches for it.
 */
public interface ProductSearchContract {
    interface View {
        /** the results: vehicle software rows (with the section rows), maintenance software, devices */
        void showSearchContent(List<CarIcon> softResult, List<CarIcon> mainSoftResult, List<AdBean.Product> deviceResult);

        void showSearchEmpty();

        void showSearchHistory();
    }

    /**
     * getSearchHistory returns the list from the last load without reading again; call
     * loadSearchHistory to refresh it.
     */
    interface Presenter {
        void search(String keyword);

        void clearSearchHistory();

        /** the recent keywords as last loaded */
        List<String> getSearchHistory();

        /** reads the recent keywords, newest first */
        List<String> loadSearchHistory();

        void getDeviceList();

        boolean isJustSoft();
    }
}
