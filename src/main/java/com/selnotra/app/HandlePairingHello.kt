/*
 * Pairing entry point that passes newPc unchanged to sendHelloRelay.
 */
package com.selnotra.app

import com.selnotra.app.MainActivity.Pc

suspend fun MainActivity.handlePairingHello(newPc: Pc) {
    sendHelloRelay(newPc)
}
