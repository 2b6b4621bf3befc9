/*
 * One shared instance, created eagerly, passes each ad event name and its parameter map unchanged
 * to the app's event logger.
 */
package com.ads.mediation;

import org.renbetix.EventLogger;

import java.util.Map;

/**
 * Hands the ad events on to the app's event log.
 */
public class AnalyzeManager {
  private static final AnalyzeManager instance = new AnalyzeManager();

  public static AnalyzeManager getInstance() {
    return instance;
  }

  public void trackEvent2(String eventName, Map<String, Object> params) {
    EventLogger.logEvent(eventName, params);
  }
}
