package com.ixdetix.hollywoodemojis;

/**
 * Automatic config file, shouldn't be changed manually.
 */
public final class Manifest {

  /**
   * Permission name is prefixed with the application id, so it is unique to this package.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixdetix.hollywoodemojis.permission.C2D_MESSAGE";
  }
}
