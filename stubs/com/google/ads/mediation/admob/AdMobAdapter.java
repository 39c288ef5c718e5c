/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): the ad network adapter whose class names
 * the extras, such as the content rating, that a request carries for it.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
