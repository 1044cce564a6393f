package com.zenbevio.threedtheme;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
