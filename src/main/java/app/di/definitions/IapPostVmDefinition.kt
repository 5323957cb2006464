package app.di.definitions

import app.iap.receipt.IapReceiptDao
import app.recharge.RechargeViewModel
import app.util3.ArrayHolder
import org.koin.core.scope.Scope as ResolutionScope
import sg.galreno.lib.streaming.data.IAPRepository

/**
 * Definition for Recharge view model.
 */
val Iap_Post_VmDefinition = {  it: ResolutionScope, _: ArrayHolder ->
    RechargeViewModel(
        it.get(IAPRepository::class, null, null),
        it.get(IapReceiptDao::class, null, null))
}
