package com.fm.zxing_scan.android;

/** Where the scan request came from. */
enum IntentSource {
	NONE
}
