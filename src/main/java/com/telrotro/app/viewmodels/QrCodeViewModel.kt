/*
 * Draws a token as a QR code bitmap and notifies data-binding observers.
 */
package com.telrotro.app.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.WriterException

class QrCodeViewModel(application: Application) : ObservableViewModel(application) {

  var qrBitmap: Bitmap? = null
    private set

  /**
   * Runs on the calling thread and throws WriterException when encoding fails.
   */
  fun generateQrCode(token: String) {
    val codeFormat = com.google.zxing.BarcodeFormat.QR_CODE
    val writer = com.google.zxing.MultiFormatWriter()
    val matrix: com.google.zxing.common.BitMatrix
    val width = 400
    val height = 400
    try {
      matrix = writer.encode(token, codeFormat, width, height, null)
    } catch (e: WriterException) {
      throw e
    } catch (e: Exception) {
      // Failures other than WriterException are wrapped, so callers catch a single type.
      throw WriterException(e)
    }

    // Sizing uses the matrix's own dimensions rather than the requested 400.
    val matrixWidth = matrix.width
    val matrixHeight = matrix.height

    val pixels = IntArray(matrixWidth * matrixHeight)
    for (y in 0 until matrixHeight) {
      // Pixels are stored row by row, so pixel (x, y) sits at y * width + x.
      val offset = y * matrixWidth
      for (x in 0 until matrixWidth) {
        pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
      }
    }

    val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)

    qrBitmap = bitmap

    // Observers are notified only after qrBitmap already holds the finished bitmap.
    notifyChange(24)
  }
}
