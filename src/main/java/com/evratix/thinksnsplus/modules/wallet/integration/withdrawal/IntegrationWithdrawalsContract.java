package com.evratix.thinksnsplus.modules.wallet.integration.withdrawal;

/**
 * The points withdrawal screen's contract: the view its module provides.
 */
public interface IntegrationWithdrawalsContract {
    /**
     * Empty: the screen has nothing it must implement.
     */
    interface View {
    }
}
