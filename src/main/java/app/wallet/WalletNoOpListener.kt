/*
 * Seek listener whose onSeek ignores the index and does nothing.
 */
package app.wallet

import app.callback.SeekListener

class WalletNoOpListener : SeekListener {
    override fun onSeek(index: Int) {

    }
}
