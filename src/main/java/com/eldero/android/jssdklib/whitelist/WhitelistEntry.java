/*
 * Empty package-private class with no fields or methods.
 */
package com.eldero.android.jssdklib.whitelist;

class WhitelistEntry {
}
