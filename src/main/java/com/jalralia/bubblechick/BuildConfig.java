package com.jalralia.bubblechick;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
