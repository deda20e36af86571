package com.zendalor.finger.print.scanner.height;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
