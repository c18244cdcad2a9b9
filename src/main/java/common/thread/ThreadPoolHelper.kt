package common.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One pool of worker threads for the app's background work.
 */
class ThreadPoolHelper private constructor() {
    /**
     * A cached pool: idle threads are reused, and a new one starts whenever all are busy, with no
     * upper bound.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private val shared by lazy { ThreadPoolHelper() }

        fun getInstance(): ThreadPoolHelper = shared
    }
}
