/* Stand-in for the licensing library (served by no registry): what a licence checker reports to. */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	void allow(int policyReason);

	void dontAllow(int policyReason);

	void applicationError(int errorCode);
}
