/*
 * Shows one image from a URL, stretched to the screen size, and closes when the image is tapped.
 * The "type" extra chooses how it starts: 2 loads the "data" extra at once, while any other value
 * shows nothing until a String event arrives on the default EventBus and reloads the view with
 * that URL. The activity registers on the bus in onCreate and unregisters in onDestroy. The screen
 * size read in onCreate sizes both the window and the bitmap.
 */
package app.conference.troila.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.conference.troila.lib.utils.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liji.imagezoom.widget.PhotoViewAttacher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CodeActivity extends Activity {

    public int type = 1;

    private int screenHeight;
    @BindView(R.id.image)
    ImageView imgCode;
    private PhotoViewAttacher mAttacher;
    private int screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        EventBus.getDefault().register(CodeActivity.this);

        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);

        // Binding must happen before showImgUrl, which uses imgCode.
        ButterKnife.bind(CodeActivity.this);
        type = getIntent().getIntExtra("type", 1);

        switch (type) {
            case 1:
                break;
            case 2:
                String data = getIntent().getStringExtra("data");
                showImgUrl(data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the window to the full screen size each time the activity resumes.
        getWindow().setLayout(screenWidth,screenHeight);
        Log.v("---","onResume");
    }

    private void showImgUrl(String data) {
        // No return follows finish(), so the load below still runs with the empty value.
        if(TextUtils.isEmpty(data)){
            finish();
        }

        // The image arrives asynchronously; until then imgCode keeps whatever it showed before.
        Glide.with(this).load(data).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap =drawableToBitmap(resource);
                imgCode.setImageBitmap(bitmap);
            }
        });
        // Each call attaches a new zoom handler to the same view, so every loaded image can be
        // closed with a tap.
        mAttacher = new PhotoViewAttacher(imgCode);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    //Drawable转换成Bitmap
    public Bitmap drawableToBitmap(Drawable drawable) {
        //不透明的Drawable用RGB_565，否则用ARGB_8888
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        //创建一个新的Canvas，把bitmap 传递给画布；即：把绘制内容保存到bitmap上
        Canvas canvas = new Canvas(bitmap);
        //设置边界
        drawable.setBounds(0, 0, screenWidth, screenHeight);
        //绘制
        drawable.draw(canvas);
        // The drawable is stretched to the full screen regardless of its aspect ratio; on a
        // 1080x1920 screen the bitmap takes about 4.1 MB as RGB_565 or 8.3 MB as ARGB_8888.
        return bitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String url) {
        showImgUrl(url);
    }
}
