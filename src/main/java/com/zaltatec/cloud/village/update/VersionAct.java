package com.zaltatec.cloud.village.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.ToastUtil;

/**
 * Offers the new app version of the "VersionData" extra and downloads its apk with the system
 * download manager (the finished download's notification opens the installer). With
 * "isDirectUpgrade" the download starts at once. It is not one of the app's BaseTopActivity
 * screens, so BaseTopActivity.finishAll, which the callers run right after starting it, leaves it
 * open.
 */
public class VersionAct extends AppCompatActivity {

    private VersionData data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        data = (VersionData) getIntent().getSerializableExtra("VersionData");
        ((TextView) findViewById(R.id.version_title)).setText("发现新版本 " + data.version);
        ((TextView) findViewById(R.id.version_desc)).setText(data.desc);
        Button download = (Button) findViewById(R.id.version_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        findViewById(R.id.version_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent().getBooleanExtra("isDirectUpgrade", false)) {
            download();
        }
    }

    private void download() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.url));
        request.setTitle(getString(R.string.app_name));
        request.setDescription(data.version);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "village_" + data.version + ".apk");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtil.showToast(this, "正在下载新版本，完成后点击通知安装");
        finish();
    }
}
