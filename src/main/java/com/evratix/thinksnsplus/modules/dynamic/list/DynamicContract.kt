package com.evratix.thinksnsplus.modules.dynamic.list

/**
 * A post list's screen.
 */
interface DynamicContract {
    /**
     * backPressed returns true only when the list used the press itself.
     */
    interface View {
        /** Whether the list used the back press. */
        fun backPressed(): Boolean
    }
}
