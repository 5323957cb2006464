/*
 * View model that exposes the streaming repository queried by the shop dialog's coroutine helpers.
 */
package app.telvotra.dialog

import sg.galreno.lib.streaming.data.AppLayerRepository
import viewmodel.BaseStreamViewModel

class TelvoTraShopDialogViewModel (val repository : AppLayerRepository)

: BaseStreamViewModel()
