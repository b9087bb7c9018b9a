// Stand-in for the Facebook Audience Network SDK, an ad service (see README): an ad that listeners get.
package com.facebook.ads;

public interface Ad {
}
