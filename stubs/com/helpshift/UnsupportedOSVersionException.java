// Replacement for the Helpshift support SDK's install exception.
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
}
