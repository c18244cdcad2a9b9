package lib.common.core.data.model.elm

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

/** The ELM327 reader's state: the VIN the adapter read, handed to the fault-code and live-data screens. */
class ElmReadViewModel : BaseViewModel() {
    /**
     * Null until a VIN has been read.
     */
    var mVin: String? = null
}
