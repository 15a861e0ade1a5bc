// Replacement for the Helpshift support SDK's reason type: this replacement authenticates no user.
package com.helpshift;

/**
 * Has no constants, unlike the Helpshift SDK's enum of failure reasons.
 */
public enum HelpshiftAuthenticationFailureReason {
}
