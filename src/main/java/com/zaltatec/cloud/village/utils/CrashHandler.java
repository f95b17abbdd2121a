/*
 * Replaces the process-wide uncaught exception handler so a crash first writes a report to a
 * timestamped text file under the app's files/log directory and then uploads it to a crash-log
 * endpoint. init must run with a context before any crash, since it stores the previous default
 * handler and the context used to locate the file and read login info. On a crash, the report is
 * written and its upload enqueued, then after a three-second wait the exception goes to the
 * previous handler, or the process is killed directly.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.entity.Response.BaseResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    //程序的Context对象
    private Context mContext;
    //用来存储设备信息和异常信息
    private static final String CRASH_FILE_PATH = "log";
    private static final String CRASH_FILE_NAME = "crash";
    private static final String CRASH_FILE_NAME_SUFFIX = ".txt";
    /**
     * 初始化
     */
    public void init(Context context){
        // Keeping the previous handler lets the crash still reach the system's normal handling
        // after the report is written.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
    }
    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            dumpExceptionToSDCard(ex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //打印出当前调用栈信息
        ex.printStackTrace();
        try {
            // postFile only enqueues the upload on OkHttp's own threads, so this pause gives it
            // time to send before the process ends below.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(mDefaultCrashHandler != null){
            //如果系统提供了默认的异常处理器，则交给系统去结束程序，否则就由自己结束自己
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else{
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    /**
     * 将捕获的导致崩溃的错误信息保存在
     * 应用私有目录 和 上传服务器
     * @throws IOException
     */
    private void dumpExceptionToSDCard(Throwable ex) throws IOException {
        // Reports go under the app's private files directory, which needs no storage permission.
        File dir = new File(mContext.getFilesDir(), CRASH_FILE_PATH);
        if(!dir.exists()){
            dir.mkdirs();
        }
        long current = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current));
        // Names have one-second resolution, so two crashes in the same second share a file and
        // FileWriter replaces the earlier report.
        File file = new File(dir, CRASH_FILE_NAME + time + CRASH_FILE_NAME_SUFFIX);
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println("发生时间：" + time);
            //收集手机相关信息包括登录用户信息
            getPhoneInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            // Closing before postFile flushes the buffered writer so the uploaded file holds the
            // full report; the second close in finally then has no further effect.
            pw.close();
            //发送文件
            postFile(file);
        } catch (Exception e){
            // Any failure, such as a stored login record that does not parse, ends the report here
            // and skips the upload.
            Log.e(TAG, "dump crash info failed", e);
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * 手机相关信息
     * @param pw
     * @throws PackageManager.NameNotFoundException 获取手机信息异常
     */
    private void getPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        //手机型号
        pw.println("手机型号：" + Build.MODEL);
        //android 版本号
        pw.println("系统版本：Android" + Build.VERSION.RELEASE);
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The user record is JSON kept in the preferences file user under key user; an empty or
        // missing value is reported as logged out.
        String strToken = sharedPreferences.getString("user", "");
        if(!TextUtils.isEmpty(strToken)){
            // fastjson parses the record into UserResponse, and its data field is cast back to
            // UserResponse to read id and realname.
            BaseResponse userResponseBaseResponse = JSON.parseObject(strToken, UserResponse.class);
            pw.println("登录状态：已登录");
            pw.println("用户id：" + ((UserResponse) userResponseBaseResponse.data).id);
            pw.println("用户昵称：" + ((UserResponse) userResponseBaseResponse.data).realname);
        } else {
            pw.println("登录状态：未登录");
        }
    }

    private void postFile(File file) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建上传的表单
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        if (file != null) {
            // The report is sent as an octet-stream form part named logfile, carrying the file's
            // own name.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("logfile", file.getName(), fileBody);
        }
        Request.Builder requestBuilder = new Request.Builder();

        String url = "http://crash-log.example/village/public/misc/app_dolog";

        requestBuilder.url(url);
        requestBuilder.post(builder.build());
        requestBuilder.tag(mContext);
        Request request = requestBuilder.build();
        // A derived client with 30-second connect, read and write timeouts is built from a fresh
        // client for this single request.
        OkHttpClient.Builder ntBuilder = mOkHttpClient.newBuilder();

        ntBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        ntBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
        ntBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        OkHttpClient cloneClient = ntBuilder.build();
        // Both callbacks are empty, so the outcome of the upload, success or failure, is
        // discarded.
        cloneClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }
}
