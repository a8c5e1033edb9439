/*
 * Sends through the relay when currentMode is "net", otherwise uses httpScan.
 */
package com.selnotra.app

import com.selnotra.app.MainActivity.Pc

suspend fun MainActivity.sendToPcResult(currentMode: String, p: Pc, text: String): Boolean =
    if (currentMode == "net") sendViaRelay(p, text) else httpScan(p, text)
