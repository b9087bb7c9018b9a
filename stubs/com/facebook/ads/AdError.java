// Stand-in for the Facebook Audience Network SDK, an ad service (see README): a failed load.
package com.facebook.ads;

public class AdError {
}
