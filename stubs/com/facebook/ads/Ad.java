package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad type (the real SDK is not used here).
 */
public interface Ad {
}
