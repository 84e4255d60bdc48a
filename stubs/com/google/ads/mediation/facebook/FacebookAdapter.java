// Stands in for the Facebook Audience Network mediation adapter; the ad request only names its
// class for the extras it carries.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
