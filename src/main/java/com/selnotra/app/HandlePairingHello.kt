package com.selnotra.app

import com.selnotra.app.MainActivity.Pc

/**
 * Relay pairing path; it only delegates to sendHelloRelay.
 */
private suspend fun MainActivity.handlePairingHello(newPc: Pc) {
    sendHelloRelay(newPc)
}
