/*
 * Barcode capture screen that inherits all of its scanning behavior from CaptureActivity
 * unchanged.
 */
package com.sydevo.jival.driver;

import com.journeyapps.barcodescanner.CaptureActivity;

public class AnyOrientationCapture extends CaptureActivity {}
