/*
 * Runs a purchase of one product from a seller through the repository and emits each result into
 * the LiveData scope.
 */
package app.telvotra.dialog

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun LiveDataScope<Result<*>?>.purchaseTelvoTra(viewModel : TelvoTraShopDialogViewModel, sellerId : Int, productId : Int)

= viewModel.repository.purchaseTelvoTra(sellerId, productId)

    .catch { cause -> Logger2.log(cause) }

    .collect { emit(it) }
