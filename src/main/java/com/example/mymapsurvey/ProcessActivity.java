/*
 * Shows the picture from the "path" intent extra on a drawable copy inside imageView, scaled down
 * when it is larger than the screen. onCreate prepares the points and matrices, loads the image,
 * then attaches a click listener to the person layout and MapTouchListener to the image. The
 * bitmaps, canvas, paint and matrices are package-visible, so same-package listeners that are
 * given this activity can use them.
 */
package com.example.mymapsurvey;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

public class ProcessActivity extends Activity {

    private TextView titleView;
    private LinearLayout personLayout;
    private RelativeLayout bottomLayout;
    ImageView imageView;
    Bitmap bitmap, editableBitmap;

    private Bitmap canvasBitmap;
    Canvas canvas;
    Paint paint;

    private int touchMode = 0, pendingMode = 0, pointerCount = 0;
    int interactionMode, gestureMode;
    PointF downPoint, midPoint;
    float startSpacing;
    Matrix matrix;
    Matrix savedMatrix;
    BitmapSaver bitmapSaver = null;

    private void setListeners() {
        personLayout.setOnClickListener(new PersonLayoutClickListener(this));
    }

    private void loadImage(String imagePath) {
        // A null path shows a toast and finishes, but onCreate still goes on to attach listeners
        // after this returns.
        if (imagePath == null) {
            Toast.makeText(this, "载入图片失败", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size into outWidth and outHeight and returns null, so
            // no pixels are allocated.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            int heightRatio = (int) Math.ceil(options.outHeight / (float) maxHeight);
            int widthRatio = (int) Math.ceil(options.outWidth / (float) maxWidth);
            // Subsampling happens only when the image exceeds the screen in both directions, and
            // it uses twice the larger ratio. For a 4000x3000 image on a 1080x1920 screen,
            // widthRatio is ceil(3.70) = 4 and heightRatio is ceil(1.56) = 2, so inSampleSize is 8
            // and the decode is 500x375. A 2000x1000 image gets heightRatio 1 and is decoded at
            // full size.
            if (heightRatio > 1 && widthRatio > 1) {
                if (heightRatio > widthRatio) {
                    options.inSampleSize = heightRatio * 2;
                } else {
                    options.inSampleSize = widthRatio * 2;
                }
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // Mutable ARGB_8888 copy, because a decoded bitmap is generally immutable and cannot
            // be drawn on.
            editableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            canvas = new Canvas(canvasBitmap);
            paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(5);
            paint.setTextSize(30);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            matrix = new Matrix();
            // canvasBitmap has the decoded size and config; drawing with an identity matrix copies
            // the picture unchanged, and that copy is what imageView shows.
            canvas.drawBitmap(bitmap, matrix, paint);
            imageView.setImageBitmap(canvasBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_process);

        //  状态栏透明化
        ActivityHelper.initStatusBar(ProcessActivity.this);

        downPoint = new PointF();
        midPoint = new PointF();
        matrix = new Matrix();
        savedMatrix = new Matrix();

        titleView = (TextView) findViewById(R.id.textView1);
        imageView = (ImageView) findViewById(R.id.imageView1);

        bottomLayout = (RelativeLayout) findViewById(R.id.MyLayout_bottom);
        personLayout = (LinearLayout) findViewById(R.id.layout_person);
        loadImage(getIntent().getStringExtra("path"));
        setListeners();
        imageView.setOnTouchListener(new MapTouchListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
