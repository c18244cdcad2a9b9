/*
 * Dagger module that hands the view given at construction to anything injecting
 * IntegrationWithdrawalsContract.View.
 */
package app.wallet.withdrawal.di

import com.evratix.thinksnsplus.modules.wallet.integration.withdrawal.IntegrationWithdrawalsContract

import dagger.Module
import dagger.Provides

@Module
class WithdrawalViewModule constructor(private val mView: IntegrationWithdrawalsContract.View) {
    @Provides
    fun provideView():IntegrationWithdrawalsContract.View{
        return mView
    }

}
