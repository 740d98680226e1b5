/*
 * Renders an already laid-out view onto a white ARGB_8888 bitmap, writes it as a lossless PNG and
 * returns the file.
 */
package com.cyteren.jy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view into a Bitmap (Robolectric native graphics) and writes it as PNG. */
public final class Screenshots {
  private Screenshots() {}

  public static File save(View view, String name) throws IOException {
    // The view must be laid out: a width or height of 0 makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    // The screenshot.dir system property overrides the output directory.
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name + ".png");
    try (FileOutputStream fos = new FileOutputStream(out)) {
      // compress answers false instead of throwing, so that case is turned into an IOException.
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IOException("compress failed");
    }
    return out;
  }
}
