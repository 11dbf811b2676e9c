package com.norrilin.cigarette.screen.lock;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("false");
}
