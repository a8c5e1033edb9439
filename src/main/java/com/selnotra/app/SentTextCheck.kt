package com.selnotra.app

import android.view.View
import kotlinx.coroutines.delay

suspend fun MainActivity.sentTextCheck(sentText: String) {
    // Через 3 секунды вернуть статус ожидания, если всё ещё показан отправленный текст
    delay(3000)
    // The text comparison skips the reset if a newer message replaced it in the meantime.
    if (scanText.text.toString() == sentText) {
        scanText.text = getString(R.string.scan_waiting)
        scanText.setTextColor(0xFFAAAAAA.toInt())
        reportText.visibility = View.GONE
    }
}
