/*
 * Offers a static release entry point for an ExoPlayer TrackSelection.
 */
package app.track;

import com.google.android.exoplayer2.trackselection.TrackSelection;

public final class TrackSelectionHelper {

  public static void release(TrackSelection selection) {

  }
}
