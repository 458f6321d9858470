/* Stand-in for the licensing library's checker (served by no registry): no licence server can be reached here, so every check is refused. */
package com.google.android.vending.licensing;

public class LicenseChecker {
	/** The reason handed to dontAllow. */
	public static final int NOT_LICENSED = 1;

	public void checkAccess(final LicenseCheckerCallback pCallback) {
		pCallback.dontAllow(NOT_LICENSED);
	}
}
