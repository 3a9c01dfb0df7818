/*
 * Shows one item taken from the launching Intent: an image from the "img" extra and a title from
 * "title", with a back control and a share control. Sharing copies the app's own installed APK to
 * external storage with copyFile, then offers that copy through an ACTION_SEND intent. On Android
 * N and later the file is passed as a FileProvider content URI, and on older versions as a plain
 * file URI.
 */
package com.talviren.ttzc.one;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.commonlib.utils.ImageUtils;
import com.talviren.ttzc.R;
import com.talviren.ttzc.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class XiangQingActivity extends BaseActivity {
    private ImageView image;
    private TextView titleText;
    private TextView shareText;
    private RelativeLayout backLayout;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangqing);
        // Order matters: bindData dereferences image, titleText and shareText, which stay null
        // until initViews assigns them.
        initViews();
        bindData();
    }

    public void initViews() {
        image = (ImageView) findViewById(R.id.img);
        titleText = (TextView) findViewById(R.id.tv_one);
        shareText = (TextView) findViewById(R.id.tv_two);
        backLayout = (RelativeLayout) findViewById(R.id.rel_one);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void bindData() {
        Intent intent = getIntent();
        intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("img");
        // String.valueOf turns a missing "img" extra into the text "null", so the loader receives
        // that string rather than a null reference.
        ImageUtils.with(this).load(String.valueOf(url)).placeholder(R.mipmap.zhanwei).into(image);
        titleText.setText(title);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click writes to the same base.apk, and the FileOutputStream in copyFile
                // truncates the previous copy before writing.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + "base.apk");
                // If the copy fails or the source is missing, the click ends here and nothing is
                // shared.
                if (!copyFile(getApplicationInfo().sourceDir, file.getPath())) {
                    return;
                }
                Log.e("dasd", "onClick: " + file.exists());
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //待分享的文件用自定义的FileProvider以content://URI的方式提供
                    Uri contentUri = FileProvider.getUriForFile(XiangQingActivity.this, getPackageName() + ".provider", file);
                    share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share_intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    share_intent.setType("*/*");//此处可发送多种文件
                } else {
                    share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share_intent.setDataAndType(Uri.fromFile(file), "*/*");
                }
                XiangQingActivity.this.startActivity(share_intent);
            }
        });

    }

    /**
     * Returns whether newPath now holds a whole copy: false when oldPath is missing or an I/O error
     * (printed) stops the copy.
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // If the source does not exist, nothing is created at newPath and execution falls
            // through to return false.
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath);    //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    // read returns up to buffer.length bytes per call and -1 at end of file. For
                    // example, a 3000-byte source is read as 1444, 1444 and 112 bytes, and each
                    // chunk is written by its exact count. An empty source skips the loop entirely
                    // and still returns true.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
                // This line is reached only after both streams have closed. An exception during
                // the copy goes to the catch instead and can leave a partial file at newPath.
                return true;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        return false;
    }
}
