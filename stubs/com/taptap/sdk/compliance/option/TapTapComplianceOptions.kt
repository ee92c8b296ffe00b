// Stand-in for the TapTap SDK's compliance options (outside package com.taptap.sdk.compliance.option).
package com.taptap.sdk.compliance.option

/** Two switches the caller passes without naming them: acted on by nothing here. */
class TapTapComplianceOptions(first: Boolean, second: Boolean)
