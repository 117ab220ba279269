/*
 * Shows one image full-screen in a zoomable PhotoView. A placeholder appears first. A background
 * thread then builds a URL from the "img" extra and looks for a saved copy in the external-storage
 * folder, downloading the image only when no copy is found. The thread stores the result in the
 * shared bitmap field and posts message 2 to the main-thread handler, or message 3 when reading
 * fails, and the handler shows the matching picture. A tap on or outside the photo closes the
 * activity. A long press asks for confirmation, then savePic writes the bitmap into the same
 * folder and asks the media scanner to index it.
 */
package com.demo.myzhihu;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demo.myzhihu.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseActivity {

    @Bind(R.id.rela)
    RelativeLayout rela;
    @Bind(R.id.image)
    PhotoView image;

    URL url;
    String imgUrl;  //图片地址
    String imgName; //保存的图片名
    /**
     * Written by the loader thread and read on the main thread; it stays null until loading
     * succeeds.
     */
    Bitmap bitmap;

    PhotoViewAttacher mAttacher;    //图片工具

    /**
     * Root of external storage with a trailing slash. getPicFromSd joins it to FILE by string
     * concatenation, and savePic joins them with new File; both give the same folder.
     */
    public static String SDDIR = Environment.getExternalStorageDirectory() + "/";
    public static String FILE = "ThreeZhi";


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);

        Log.i("img", getIntent().getStringExtra("img"));
        // The same value later becomes the URL that gives the saved file its name.
        imgUrl = getIntent().getStringExtra("img");
        //添加占位图
        image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.holderpic));
        // The attacher wraps the PhotoView to provide zoom plus the tap and long-press callbacks
        // registered below.
        mAttacher = new PhotoViewAttacher(image);
        //监听图片点击关闭
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the picture closes the viewer.
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                // A tap beside the picture also closes it, so every tap dismisses the screen.
                finish();
            }
        });

        //长按监听保存图片
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(ImageActivity.this)
                        .setMessage("确定下载?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the bitmap field when the button is pressed, so it is
                                // still null if loading has not finished or has failed; savePic
                                // handles that case.
                                savePic(bitmap);
                            }
                        }).setNegativeButton("取消", null).create();
                dialog.show();
                return false;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    url = new URL(imgUrl);
                    // The last path segment becomes the file name, with the query left out. For
                    // example, path "/pics/abc.jpg?x=1" yields "abc.jpg". An empty path yields "",
                    // which isInsideDir then rejects.
                    imgName = new File(url.getPath()).getName();    //用图片地址名称当保存地址
                    // A picture saved earlier is reused without any network access.
                    bitmap = getPicFromSd();     //首先到本地找图
                    if (bitmap == null) {      //本地没找到到网络请求图片
                        // An IOException while opening or reading skips message 2 and sends
                        // message 3 instead.
                        InputStream is = url.openStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    // Sent only after the bitmap field is assigned, so the handler shows the
                    // loaded picture.
                    handler.sendEmptyMessage(2);
                } catch (MalformedURLException e) {
                    // A malformed URL is only printed; no message is posted.
                    e.printStackTrace();
                } catch (IOException e) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs there. Message 2
     * shows the loaded bitmap; message 3 shows the failure picture and a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                image.setImageBitmap(bitmap);
            } else if (msg.what == 3) {
                image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.failpic));
                Toast.makeText(ImageActivity.this, "图片加载失败,请查看网络连接!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //从本地获取图片
    private Bitmap getPicFromSd() {
        // The folder containment check stops a name such as "..", which resolves to the parent
        // folder, from being read.
        File file = new File(SDDIR + FILE, imgName);
        Bitmap b = null;
        // A missing file, a rejected name, a read error or data that cannot be decoded all return
        // null, and the caller then downloads the image.
        if (isInsideDir(new File(SDDIR + FILE), file) && file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                b = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    //将bitmap保存成图片
    private void savePic(Bitmap bitmap) {
        // Nothing to save until the picture has loaded; a failed load leaves it null.
        if (bitmap == null) {
            Toast.makeText(this, "下载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The folder is created on the first save if it does not exist yet.
        File fileDir = new File(SDDIR, FILE);  //文件夹
        if (!fileDir.exists()) {
            fileDir.mkdirs();   //创建文件夹
        }
        File imageFile = new File(fileDir, imgName); //图片文件
        // Rejects names that resolve outside the folder, such as "" or "..".
        if (!isInsideDir(fileDir, imageFile)) {
            Toast.makeText(this, "下载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing file is never overwritten; the user only gets a toast saying it already
        // exists.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
                // The inner finally closes the stream even if compress or flush throws.
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                try {
                    // Saved as JPEG at quality 100, whatever the original image format was.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                Toast.makeText(this, "下载成功,保存在ThreeZhi文件夹中!", Toast.LENGTH_SHORT).show();
                //保存后刷新系统相册
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(imageFile);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } catch (NullPointerException e) {
            } catch (IOException e) {
                // Any failure to create, open or write the file gives the download-failed toast.
                Toast.makeText(this, "下载失败!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "图片已经存在!", Toast.LENGTH_SHORT).show();
        }
    }

    //判断文件是否位于指定文件夹内
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued 2 or 3 messages so they do not update views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
