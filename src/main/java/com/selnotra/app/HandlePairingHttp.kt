/*
 * Pairing entry point that passes newPc unchanged to httpPair.
 */
package com.selnotra.app

import com.selnotra.app.MainActivity.Pc

suspend fun MainActivity.handlePairingHttp(newPc: Pc) {
    httpPair(newPc)
}
