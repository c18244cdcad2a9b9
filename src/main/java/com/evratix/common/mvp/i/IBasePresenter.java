package com.evratix.common.mvp.i;

/**
 * A screen's presenter; screens with none are typed with it.
 */
public interface IBasePresenter {
}
