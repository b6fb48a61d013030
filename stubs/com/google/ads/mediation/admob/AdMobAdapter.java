/*
 * Stand-in for the mobile ads SDK's AdMobAdapter, which is not served here: the app only names it
 * as the key of its network extras. An ad service is not rebuilt.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
