/*
 * Renders an HTML string into a TextView with inline images, and makes each image clickable.
 * display parses the HTML through imageGetter, which looks first in a static soft-reference map
 * and then in ImageFileUtils. If neither has the image, it returns an empty PlaceholderDrawable
 * while DefaultImageLoader fetches the bitmap. When a download arrives, the same HTML is parsed
 * and displayed again so the newly cached drawable is used. Click spans pass the image source to
 * the ImageLoadCallback, which is read at click time.
 */
package app.chat.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.XMLReader;

import app.image.download.BaseAction;
import app.image.download.DefaultImageLoader;

/**
 * 加载Html中的图片
 */

public class HtmlImageTextView {

    public TextView textView;
    public String htmlSource;
    public ImageLoadCallback callback;
    /**
     * Shared by every instance and keyed by image source. Soft references let the collector
     * reclaim drawables, so a hit needs both the entry and its referent.
     */
    public static Map<String, SoftReference<Drawable>> imageCache = new HashMap<>();

    public Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(final String source) {
            // Empty or null sources return null without touching the cache or the loader.
            if (TextUtils.isEmpty(source)) {
                return null;
            }

            if (imageCache.get(source) != null &&
                    imageCache.get(source).get() != null) {
                return imageCache.get(source).get();
            }

            // A drawable found here is scaled and cached, so later parses of the same source skip
            // this lookup.
            final Drawable drawable = ImageFileUtils.getCachedDrawable(textView.getContext(), source);
            if (drawable != null) {
                scaleDrawable(drawable);
                imageCache.put(source, new SoftReference<>(drawable));
                return drawable;
            } else {
                final PlaceholderDrawable placeholder = new PlaceholderDrawable();
                DefaultImageLoader.load(textView.getContext(), source, new BaseAction.LoadListener() {
                    @Override
                    public void onLoadFailed(String imageUri) {
                    }

                    @Override
                    public void onLoaded(String imageUri, final Bitmap loadedImage) {
                        BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                        scaleDrawable(drawable);
                        imageCache.put(imageUri, new SoftReference<Drawable>(drawable));
                        // The placeholder already in the old layout now draws the bitmap.
                        // Displaying the HTML again rebuilds the spans so getDrawable can return
                        // the scaled entry stored under imageUri.
                        placeholder.drawable = drawable;
                        setHtmlSource(htmlSource).setCallback(callback).display(textView);
                        // The bitmap is written on a separate thread so this callback returns
                        // without waiting on file I/O.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageFileUtils.saveBitmap(textView.getContext(), source, loadedImage);
                            }
                        }).start();
                    }
                });
                return placeholder;
            }
        }
    };

    public Html.TagHandler tagHandler = new ImageTagHandler();

    public HtmlImageTextView setHtmlSource(String htmlSource) {
        this.htmlSource = htmlSource;
        return this;
    }

    public void display(TextView tv) {
        // textView must be set before Html.fromHtml runs, because imageGetter and scaleDrawable
        // read its context and resources during parsing.
        this.textView = tv;
        // LinkMovementMethod is what delivers touches to the ClickableSpans attached below.
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder formattedHTMLContent =
                new SpannableStringBuilder(Html.fromHtml(htmlSource, imageGetter, tagHandler));
        // Html.fromHtml handles img tags itself, so click spans are attached to its ImageSpans here.
        ImageTagHandler clickHandler = new ImageTagHandler();
        for (ImageSpan span : formattedHTMLContent.getSpans(0, formattedHTMLContent.length(), ImageSpan.class)) {
            formattedHTMLContent.setSpan(clickHandler.new ImageClickSpan(span.getSource()),
                    formattedHTMLContent.getSpanStart(span), formattedHTMLContent.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CharSequence result = formattedHTMLContent;
        // Trims exactly two trailing newlines, so "abc\n\n" becomes "abc"; a single trailing
        // newline is kept.
        try {
            // 去除多余换行符
            if (formattedHTMLContent.length() >= 2
                    && formattedHTMLContent.charAt(formattedHTMLContent.length() - 1) == '\n'
                    && formattedHTMLContent.charAt(formattedHTMLContent.length() - 2) == '\n') {
                result = formattedHTMLContent.subSequence(0, formattedHTMLContent.length() - 2);
            }
        } catch (Exception ignore) {}
        this.textView.setText(result);
        this.textView.setVisibility(View.VISIBLE);
        this.textView.invalidate();
    }

    public HtmlImageTextView setCallback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public final void scaleDrawable(Drawable drawable) {
        // Density above 2 is reduced to three quarters of itself, for example 3 becomes 1.5 + 0.75
        // = 2.25, so dense screens enlarge images less.
        float density = textView.getResources().getDisplayMetrics().density;
        if (density > 2) {
            density = density / 2f + density * 0.25f;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        int width2 = (int) (width * density);
        int height2 = (int) (height * density);
        int max = ImageFileUtils.dpToPx(textView.getContext(), 205f);
        // Width is capped at 205dp in pixels, and height keeps the ratio. For example, a 400x200
        // image at density 2 gives 800x400, and a 410px cap turns that into 410 by 200 / (400 /
        // 410) = 205.
        if (width2 > max) {
            width2 = max;
            height2 = (int) (height / (width / width2));
        }
        drawable.setBounds(0, 0, width2, height2);
    }

    /**
     * Returned while an image downloads. It draws nothing until onLoaded sets drawable, and after
     * that it draws that drawable.
     */
    public class PlaceholderDrawable extends BitmapDrawable {

        public Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * 图片点击回调
     */
    public interface ImageLoadCallback {
        void onImageClick(String source);
    }

    public class ImageTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            String source;
            int len;
            // Looks only at the last character of output. It takes the first ImageSpan there as
            // the image just emitted and lays a click span over that character.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                len = output.length();
                source = output.getSpans(len - 1, len, ImageSpan.class)[0].getSource();
                output.setSpan(new ImageClickSpan(source), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        public class ImageClickSpan extends ClickableSpan {

            public String source;

            public ImageClickSpan(String source) {
                this.source = source;
            }

            @Override
            public void onClick(View v) {
                // The outer callback is read at click time, so one set after display still
                // receives clicks.
                if (callback != null) {
                    callback.onImageClick(source);
                }
            }
        }
    }
}
