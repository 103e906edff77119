/*
 * Declares four public integer constants, _all through data, with the values 0 to 3.
 */
package com.fenralia.app.newsmodule;

public class BR {
  public static final int _all = 0;

  public static final int component = 1;

  public static final int config = 2;

  public static final int data = 3;
}
