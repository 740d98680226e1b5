/*
 * Offers a static format predicate for ExoPlayer track selection that accepts every Format
 * unconditionally.
 */
package app.track;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.BufferSizeAdaptationBuilder;

public final class FormatFilter {

  static {
    BufferSizeAdaptationBuilder.DynamicFormatFilter filter =
        BufferSizeAdaptationBuilder.DynamicFormatFilter.NO_FILTER;
  }

  /**
   * Ignores all three arguments and returns true.
   */
  public static boolean accept(
          Format format, int groupIndex, boolean adaptationPreparationCompleted) {
    return true;
  }
}
