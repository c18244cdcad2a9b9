package com.evratix.thinksnsplus.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.renvenix.data.beans.AdBean
import com.evratix.baseproject.network.ApiException
import common.thread.ThreadPoolHelper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import launch.data.repository.LaunchRepository
import java.net.URL

/**
 * Adverts and the shop's products from the server, and advert pictures.
 */
object AdAndProductHelper {
    /**
     * One cached configuration for the whole process, replaced on each successful request.
     */
    private var adConfig: AdBean? = null

    interface AdConfigListener<T> {
        fun onSuccess(data: T?)

        /**
         * Optional; getRefreshAll never calls it, since its failures go to onSuccess.
         */
        fun onFail(error: String, errorCode: Int) {}

        /** the request's subscription, for the caller to end with its screen */
        fun onSubscribe(d: Disposable) {}
    }

    interface ProductListener {
        fun onSuccess(data: List<AdBean.Product>)

        fun onFail(error: String, errorCode: Int)

        fun onSubscribe(d: Disposable)
    }

    /**
     * The advert configuration: the one already loaded, unless there is none or isRefresh asks the
     * server again. A failed request answers what was loaded before, or null.
     */
    fun getRefreshAll(repository: LaunchRepository, isRefresh: Boolean, listener: AdConfigListener<AdBean>) {
        val loaded = adConfig
        if (!isRefresh && loaded != null) {
            listener.onSuccess(loaded)
            return
        }
        // Runs on the io scheduler and answers on the main thread.
        repository.getAdConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onSubscribe(it) }
            .subscribe({ adConfig = it; listener.onSuccess(it) }, { listener.onSuccess(adConfig) })
    }

    /** The shop's devices and parts; a refusal or a failed request goes to onFail. */
    fun getProductList(repository: LaunchRepository, listener: ProductListener) {
        repository.getProductList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.onSubscribe(it) }
            .subscribe({ listener.onSuccess(it) },
                { listener.onFail(it.message ?: "", (it as? ApiException)?.code ?: -1) })
    }

    /**
     * A null list gives an empty result, never null.
     */
    fun getAdvertingByType(type: Int, advertising: List<AdBean.Advertising>?): List<AdBean.Advertising> =
        advertising.orEmpty().filter { it.type == type }

    /** Loads the picture at url off the main thread and hands it over on the main thread; a failed load hands nothing. */
    fun getDrawable(context: Context, url: String, callback: (Drawable) -> Unit) {
        // The worker holds only the application's resources, not the context passed in.
        val resources = context.applicationContext.resources
        ThreadPoolHelper.getInstance().execute {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            // decodeStream gives null for data that is not a picture, and then the callback is not
            // called either.
            if (bitmap != null) {
                Handler(Looper.getMainLooper()).post { callback(BitmapDrawable(resources, bitmap)) }
            }
        }
    }
}
