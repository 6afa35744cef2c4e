/*
 * Stand-in for the ad network's request (outside service, not rebuilt here): a plain request
 * with no targeting.
 */
package com.google.ads;

/**
 * Empty here; the library's request holds options such as keywords.
 */
public final class AdRequest {
}
