/*
 * Generated at build time from src/main/templates (maven-resources-plugin filtering), the way Android's
 * build writes BuildConfig. FLAVOR comes from the pom property app.flavor
 * (-Dapp.flavor=production selects the production flavor).
 */
package com.example.controlacceso;

public final class BuildConfig {
  public static final String FLAVOR = "${app.flavor}";

  private BuildConfig() {}
}
