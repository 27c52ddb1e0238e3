/*
 * A plain subclass of the ZXing CaptureActivity, set as the scanner screen.
 */
package com.cylatra.easyapp.android.helper.barcode

import com.journeyapps.barcodescanner.CaptureActivity

class PortraitBarcodeCaptureActivity : CaptureActivity()
