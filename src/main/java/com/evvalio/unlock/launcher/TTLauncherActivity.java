/*
 * Test screen for handing a theme to the external launcher. Its four buttons unpack a fixed
 * client.zip as theme "EXO密码锁" on a worker thread, read back the id, name, path and used values
 * through TTLauncherContentProvider, store counter-numbered sample values, and apply the theme.
 * Applying stores the theme's values, writes currenttheme.zip and starts the external app. A
 * content observer on the used value reports changes through the same Handler, which is how both
 * worker results and observer events reach the views on the main thread.
 */
package com.evvalio.unlock.launcher;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;

import java.io.File;

public class TTLauncherActivity extends Activity {

    private LauncherUtils launcherUtils;
    private TextView tv_show;
    private Button bt_copy, bt_zip, bt_deczip, bt_theme;
    private boolean hasDecZIP = false;
    private String id, name, path, used;
    private ContentObserver observer;

    /**
     * Suffix for the sample values. Only bt_zip advances it, so after two bt_zip clicks the theme
     * button writes "EXO密码锁_3".
     */
    int count = 1;

    /**
     * Created on the main thread during construction, so its messages run there. Message 1 shows
     * the unpack result, and message 2 re-reads the used value after the observer fires.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_show.setText(hasDecZIP + "");
                    break;

                case 2:
                    String ss = TTLauncherContentProvider.getResult(TTLauncherActivity.this, TTLauncherContentProvider.URI_USED, "null");
                    Toast.makeText(TTLauncherActivity.this, ss, Toast.LENGTH_LONG).show();
                    // The theme button writes a used value ending in "_0", so success is shown
                    // only once the value read back ends in "_1".
                    if(ss.endsWith("_1")) {
                        tv_show.setText("主题启用成功");
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_main_activity_layout);
        launcherUtils = new LauncherUtils(this);
        bt_copy = findViewById(R.id.bt_copy);
        bt_zip = findViewById(R.id.bt_zip);
        tv_show = findViewById(R.id.tv_show);
        bt_deczip = findViewById(R.id.bt_deczip);
        bt_theme = findViewById(R.id.bt_theme);

        bt_copy.setText("获取数据");
        bt_zip.setText("存数据");


        ContentResolver resolver = getContentResolver();
        // The observer is registered on TTLauncherUtils.URI_USED but reads go through
        // TTLauncherContentProvider.URI_USED. It is unregistered at destroy.
        resolver.registerContentObserver(TTLauncherUtils.URI_USED, true, observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                handler.sendEmptyMessage(2);
            }
        });

        bt_deczip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread because unpacking does file I/O. hasDecZIP is
                        // read only when message 1 is handled afterwards.
                        hasDecZIP = launcherUtils.deCompressThemeZIP(Constant.FILE_UXLOCK_PATH + "/client.zip", "EXO密码锁");
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });

        bt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = TTLauncherContentProvider.getResult(TTLauncherActivity.this, TTLauncherContentProvider.URI_ID, "null");
                name = TTLauncherContentProvider.getResult(TTLauncherActivity.this, TTLauncherContentProvider.URI_NAME, "null");
                path = TTLauncherContentProvider.getResult(TTLauncherActivity.this, TTLauncherContentProvider.URI_PATH, "null");
                used = TTLauncherContentProvider.getResult(TTLauncherActivity.this, TTLauncherContentProvider.URI_USED, "null");
                tv_show.setText(id + "," + name + "," + path + "," + used);
            }
        });

        bt_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_ID, "id_" + count);
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_NAME, "name_" + count);
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_PATH, "path_" + count);
                // The used value is stored through putUsedSp here, while bt_theme stores it
                // through putSp with URI_USED.
                TTLauncherContentProvider.putUsedSp(TTLauncherActivity.this, "used_" + count);
                count++;
                Toast.makeText(TTLauncherActivity.this, "已保存", Toast.LENGTH_LONG).show();


            }
        });

        bt_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_ID, "EXO密码锁_" + count);
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_NAME, "EXO密码锁" + count);
                // The stored path names the file that writeFile creates next, so the provider
                // values are set before that file exists and before the external app starts.
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_PATH, new File(getFilesDir(), LauncherUtils.DATA_CURRENTTHEME).toString());
                TTLauncherContentProvider.putSp(TTLauncherActivity.this, TTLauncherContentProvider.URI_USED, "EXO密码锁_0");
                launcherUtils.writeFile("EXO密码锁");
                launcherUtils.startNavigator();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the observer and its Handler do not outlive
        // the activity.
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }
}
