package com.norvino.mr.game.BilliardsGameSolo;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
