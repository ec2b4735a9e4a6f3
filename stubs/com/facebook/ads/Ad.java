// Stand-in for the Facebook Audience Network ad type: a type only; this stand-in never has an ad.
package com.facebook.ads;

public interface Ad {
}
