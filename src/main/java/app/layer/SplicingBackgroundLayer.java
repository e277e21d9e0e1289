/*
 * Paints the background behind the splicing editor canvas and saves and restores its settings as
 * JSON. The background is a flat colour, a tiled asset bitmap or a loaded drawable. parseParams
 * reads the PARAMS object and loads the asset bitmap right away. It then returns a list that may
 * hold a GlideDrawableLoader, whose result comes back through onResult into setDrawable. draw
 * reads the shared fields (showColor, background, backgroundDrawable, drawableBounds, matrix) to
 * pick what to paint, and isInsideBounds keeps clipRect in step with the frame. The touch and
 * gesture callbacks do nothing, and the boolean ones return false.
 */
package app.layer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.EditorBase;
import app.editor.RequestTarget;
import app.editor.LayerGroup;
import app.editor.LayerSource;
import com.alibaba.fastjson.JSONObject;
import app.config.Defaults;
import app.drawable.BitmapSourceDrawable;
import editor.splicing.GlideDrawableLoader;
import app.gesture.GestureEvent;
import util.ClickUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplicingBackgroundLayer extends BaseLayer implements RequestTarget {
  public final String name = "SplicingBackgroundLayer";
  public Context context;
  public Paint paint;
  public Matrix matrix;
  public Matrix tempMatrix;
  public Bitmap background;
  public int color = 0xffffffff;
  public int priority = 0;
  public int tileMode;
  public int flags = 1;
  public boolean showColor = true;
  public String imageUri;
  public float scale = 1;
  public float paddingTop;
  /**
   * Set true by parseParams whenever it gets a non-null JSON object; hasParams is set only when
   * that object also has PARAMS, and it makes isInsideBounds trim paddingTop from clipRect.
   */
  public boolean parsed;
  public boolean hasParams;
  public AssetManager assets;
  public String backgroundPath = "";
  public Drawable backgroundDrawable;
  public RectF drawableBounds;
  public int imageSize;
  public String imagePath;
  public boolean useTemplates;
  public boolean customImage = false;
  /**
   * Extra height below getHeight() that the colour fill and the tiled bitmap extend into.
   */
  public float bottomHeight;
  public final RectF clipRect;

  public SplicingBackgroundLayer(Context context, EditorBase editor) {
    super(context, editor);
    tileMode = -1;
    // Copies the default rectangle's values, so later clipRect.set calls do not alter
    // Defaults.DEFAULT_RECT.
    this.clipRect = new RectF(Defaults.DEFAULT_RECT);
    imageSize = 3;
    paddingTop = 0;
    bottomHeight = 0;
    this.context = context;
    paint = new Paint();
    paint.setStrokeWidth(2);
    matrix = new Matrix();
    tempMatrix = new Matrix();
    assets = context.getAssets();
  }

  public String getTypeName() {
    return "SPLICING_BACKGROUND";
  }

  @Override
  public void draw(Canvas canvas) {
    // Cases are tried in order: templates paint white, then showColor fills with color, then a
    // tiled asset bitmap, then backgroundDrawable, and last a colour fill without bottomHeight.
    if (!useTemplates) {
      paint.setColor(this.color);
      if (this.showColor) {
        canvas.drawRect(0, 0, getWidth(), getHeight() + bottomHeight, paint);
      } else if (background != null) {

        BitmapDrawable bitmapDrawable =
            new BitmapDrawable(context.getResources(), background);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bitmapDrawable.setDither(true);
        // Example: height 1000, paddingTop 50 and bottomHeight 120 give a tiled area 1070 high;
        // the int cast drops any fraction.
        bitmapDrawable.setBounds(0, 0, getWidth(), (int) (getHeight() - paddingTop + bottomHeight));
        bitmapDrawable.draw(canvas);

      } else {
        if (backgroundDrawable instanceof BitmapDrawable) {
          Bitmap bitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
          // The matrix is rebuilt on every frame from the current layer size, so a resize takes
          // effect on the next draw.
          fitBitmap(bitmap);
          canvas.drawBitmap(bitmap, matrix, paint);
        } else if (backgroundDrawable instanceof BitmapSourceDrawable) {
          Bitmap bitmap = ((BitmapSourceDrawable) backgroundDrawable).getBitmap();
          if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, drawableBounds, paint);
          }
        } else {
          canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
      }
    } else {
      paint.setColor(Color.WHITE);
      canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
  }

  @Override
  public boolean isInsideBounds(RectF boundsInFrame, RectF contentRect, RectF contentDraw, boolean changed) {
    // Always returns false, after updating clipRect. Example: frame (0,0,1080,1920) with
    // paddingTop 100 and parsed params gives clipRect bottom 1820.
    super.isInsideBounds(boundsInFrame, contentRect, contentDraw, changed);
    if (hasParams) {
      clipRect.set(boundsInFrame.left, boundsInFrame.top, boundsInFrame.right, boundsInFrame.bottom - paddingTop);
    } else {
      clipRect.set(boundsInFrame);
    }
    return false;
  }

  public GlideDrawableLoader createImageTask(String key) {
    final GlideDrawableLoader taskWallpaper =
            new GlideDrawableLoader(this.getEditorContext(), key);
    // Registering this layer as target makes the loaded drawable arrive in onResult.
    taskWallpaper.setTarget(this);
    return taskWallpaper;
  }

  public void setBottomHeight(float bottomHeight) {
    this.bottomHeight = bottomHeight;
  }

  public void loadBackgroundImage(String imagePath) {
    backgroundPath = imagePath;
    // An empty path overwrites backgroundPath but keeps the previously loaded bitmap.
    if (!TextUtils.isEmpty(imagePath)) {
      background = ClickUtils.loadAssetBitmap(this.assets, imagePath);
    }
    invalidate();
  }

  @Override
  public void onResult(Object content) {
    // Content that is not a Drawable throws ClassCastException here.
    setDrawable((Drawable) content);
  }

  public void setDrawable(Drawable drawable) {
    backgroundDrawable = drawable;
    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        // A BitmapDrawable keeps its intrinsic pixel size as bounds.
        drawableBounds = new RectF(0, 0, backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getIntrinsicHeight());
      } else if (drawable instanceof BitmapSourceDrawable) {
        // With no bitmap yet, drawableBounds keeps its previous value, which may be null.
        if (((BitmapSourceDrawable) drawable).getBitmap() != null) {
          // Bounds take the layer size at this moment and are not refreshed if the layer is
          // resized later.
          drawableBounds = new RectF(0, 0, getWidth(), getHeight());
        }
      } else {
        // copyBounds returns a new Rect holding the drawable's current bounds.
        drawableBounds = new RectF(backgroundDrawable.copyBounds());
      }
    }
    invalidate();
  }

  // Scales the bitmap to cover the layer and centres it.
  public final void fitBitmap(Bitmap bitmap) {
    if (matrix != null) {
      final float dx1;
      final float dy1;
      float rate = 1;
      float offsetX;
      float offsetY;
      final float bmW = bitmap.getWidth();
      final float bmH = bitmap.getHeight();
      final float targetWidth = getWidth();
      final float targetHeight = getHeight();
      // Example: a 2000x1000 bitmap in a 1000x1000 layer gives 2,000,000 > 1,000,000, so rate = 1
      // and offsetX = (1000 - 2000) / 2 = -500, cropping equally from both sides.
      if (bmW * targetHeight > targetWidth * bmH) {
        rate = targetHeight / bmH;
        offsetX = (targetWidth - bmW * rate) * 0.5f;
        offsetY = 0;
      } else {
        rate = targetWidth / bmW;
        offsetX = 0;
        offsetY = (targetHeight - bmH * rate) * 0.5f;
      }

      final float bmCenterX = targetWidth / 2f;
      final float bmCenterY = targetHeight / 2f;
      final float imageCenterX = targetWidth / 2f;
      final float imageCenterY = targetHeight / 2f;

      // Both centre pairs hold the same values, so their differences are zero and dx1, dy1 equal
      // the offsets.
      dx1 = offsetX + (bmCenterX - imageCenterX);
      dy1 = offsetY + (bmCenterY - imageCenterY);
      matrix.reset();
      this.matrix.setScale(rate, rate);

      // Snap the translation to whole pixels
      this.matrix.postTranslate(Math.round(dx1), Math.round(dy1));
      RectF boundsDraw = new RectF();
      if (drawableBounds != null) {
        matrix.mapRect(boundsDraw, drawableBounds);
      }
    }
  }

  public void setImageSize(int imageSize) {
    this.imageSize = imageSize;
  }

  public void setPaddingTop(float value) {
    paddingTop = value;
  }

  @Override
  public void onTouchStart(MotionEvent event) {
  }

  @Override
  public boolean onDown(MotionEvent event) {
    return false;
  }

  public void setColor(int color) {
    // Clearing customImage makes parseParams pick imageUri rather than imagePath as the loader key
    // after the next save and restore.
    customImage = false;
    this.color = color;
    invalidate();
  }

  public void setColorHex(String color) {
    customImage = false;
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, leaving color
    // unchanged.
    this.color = Color.parseColor(color);
    invalidate();
  }

  public void setShowColor(boolean visible) {
    // No invalidate call here, so the change shows only when something else redraws the layer.
    tileMode = 0;
    this.showColor = visible;
  }

  public void setUseTemplates(boolean use) {
    // Like setShowColor, this does not invalidate.
    this.useTemplates = use;
  }

  public int getLayerType() {
    return 0;
  }

  @Override
  public void onLongPress(MotionEvent event) {
  }

  @Override
  public boolean onFling(
          MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent event) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    return false;
  }

  @Override
  public int getType() {
    return 1;
  }

  public void setAlpha(int alpha) {
  }

  @Override
  public int getPriority() {
    return priority;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }

  @Override
  public boolean handleTouch(MotionEvent event) {
    return false;
  }

  @Override
  public void serialize(JsonWriter writer) throws IOException {
    // Writes {"LAYER": type, "PARAMS": {...}}, the shape parseParams reads back; URI and PATH are
    // left out when null.
    writer.beginObject();
    writer.name("LAYER");
    writer.value(getTypeName());
    writer.name("PARAMS");
    writer.beginObject();
    if (imageUri != null) {
      writer.name("URI");
      writer.value(imageUri);
    }
    if (imagePath != null) {
      writer.name("PATH");
      writer.value(imagePath.toString());
    }
    writer.name("COLOR");
    writer.value(color);
    writer.name("SHOW_COLOR");
    writer.value(showColor);
    writer.name("CUSTOM_IMAGE");
    writer.value(customImage);
    writer.name("SCALE");
    writer.value(scale);
    writer.name("WIDTH");
    writer.value(getWidth());
    writer.name("HEIGHT");
    writer.value(getHeight());
    writer.name("IsUseTemplates");
    writer.value(useTemplates);
    writer.name("ImageSize");
    writer.value(imageSize);
    writer.name("PaddingTop");
    writer.value(paddingTop);
    writer.name("BackgroundPath");
    writer.value(backgroundPath);
    writer.name("BottomHeight");
    writer.value(bottomHeight);
    writer.endObject();
    writer.endObject();
  }

  /**
   * Returns null when the JSON or its PARAMS object is missing; otherwise returns a list with zero
   * or one loader for the caller to run.
   */
  public List parseParams(JSONObject jsonObject, LayerSource layerSource) {
    if (jsonObject != null) {
      parsed = true;
      JSONObject layerEditPart = jsonObject.getJSONObject("PARAMS");
      if (layerEditPart != null) {
        hasParams = true;
        // fastjson's getBooleanValue, getIntValue and getFloatValue give false, 0 and 0 for absent
        // keys, so a missing COLOR becomes 0 (fully transparent).
        showColor = layerEditPart.getBooleanValue("SHOW_COLOR");
        imagePath = layerEditPart.getString("PATH");
        color = layerEditPart.getIntValue("COLOR");
        customImage = layerEditPart.getBooleanValue("CUSTOM_IMAGE");
        scale = layerEditPart.getFloatValue("SCALE");
        imageUri = layerEditPart.getString("URI");
        useTemplates = layerEditPart.getBooleanValue("IsUseTemplates");
        imageSize = layerEditPart.getIntValue("ImageSize");
        bottomHeight = layerEditPart.getFloatValue("BottomHeight");
        backgroundPath = layerEditPart.getString("BackgroundPath");
        // The asset bitmap is loaded at once; invalidate is called before paddingTop is read
        // below, and paddingTop is in place when the layer next draws.
        loadBackgroundImage(backgroundPath);
        final String key;
        // customImage true loads from imagePath, false from imageUri.
        if (customImage) {
          key = imagePath;
        } else {
          key = imageUri;
        }
        paddingTop = layerEditPart.getFloatValue("PaddingTop");
        List workList = new ArrayList();
        // A null key leaves the list empty, so no drawable is requested and draw falls back to
        // other cases.
        if (key != null) {
          workList.add(createImageTask(key));
        }
        return workList;
      }
    }
    return null;
  }

  public LayerGroup getSettings() {
    return null;
  }

  @Override
  public void release() {
  }

  @Override
  public boolean onMoveBegin(GestureEvent gestureEvent) {
    return false;
  }
}
