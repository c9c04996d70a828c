package androidx.databinding.library.baseAdapters;

/**
 * Property ids of the adapters library, numbered as in the app's BR.
 */
public class BR {
  public static final int _all = 0;
}
