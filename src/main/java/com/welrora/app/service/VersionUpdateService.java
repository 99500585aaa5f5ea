/*
 * Downloads an update APK from the URL in the start intent and writes it into the apk folder under
 * the project directory. It opens the system installer only when the file's package name and
 * signatures match the running app. onStartCommand starts the request, downLoadApk writes the
 * stream and posts DownLoadProgress events on EventBus, and hasSameSigner then chooses between
 * installAPK and downloadFailed. The callbacks share downloadPath and versionCode, which remember
 * the current request so that a repeated start is ignored.
 */
package com.welrora.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.welrora.app.http.DownLoadProgress;
import com.welrora.app.http.HttpDataManager;
import com.welrora.app.utils.FileUtil;
import com.welrora.app.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateService extends Service{
    public static final String EXTRA_DOWNLOAD_PATH="extra_download_path";
    public static final String EXTRA_VERSION_CODE="extra_version_code";
    /**
     * Empty while idle and after any failure. It stays set after a success, so a second start with
     * the same path and version code does nothing for the life of this service instance.
     */
    public String downloadPath="";
    public int versionCode=0;
    /**
     * Created on the main looper in onCreate. Toasts and the install intent are posted through it
     * so they run on the main thread, whatever thread the HTTP callbacks use.
     */
    Handler handler;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler=new Handler(getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent==null){
            return super.onStartCommand(intent, flags, startId);
        }
        String tempDownloadPath=intent.getStringExtra(EXTRA_DOWNLOAD_PATH);
        int tempVersionCode=intent.getIntExtra(EXTRA_VERSION_CODE,0);
        // For example, a second intent with the same URL and version code 12 that arrives while
        // the first download is running returns here, so only one download runs.
        if (tempDownloadPath.equals(downloadPath)&&tempVersionCode==versionCode){
            return super.onStartCommand(intent, flags, startId);
        }
        downloadPath=tempDownloadPath;
        versionCode=tempVersionCode;
        HashMap<String,String> map=new HashMap<>();
        HttpDataManager.getInstance().fileRequsetGet(downloadPath, map, new HttpDataManager.OnHttpRequestFileListener() {
            @Override
            public void onRequestSuccess(InputStream inputStream, Response response) {
                // The apk folder is emptied and recreated first, so any earlier package in it is
                // removed before the new one is written.
                File path = new File(FileUtil.getProjectDir(),"apk");
                if (path.exists()){
                    FileUtil.deleteAllFiles(path);
                }
                path.mkdirs();
                File file=new File(path,"exmuseumNewPackage.apk");
                downLoadApk(file,inputStream,response);
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState errorMsg) {
                downloadPath="";
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(VersionUpdateService.this,"下载更新包失败");
                    }
                });
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载apk文件
     */
    private void downLoadApk(File file, InputStream inputStream, Response response) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Copies the body in 1024-byte chunks and posts the running total after each write.
            // For a 3000-byte body read as 1024, 1024 and 952 bytes, the events carry 1024, 2048
            // and 3000 against contentLength, which OkHttp reports as -1 when the length is
            // unknown.
            byte[] buf = new byte[1024];
            int len;
            int count1=0;
            while ((len = inputStream.read(buf)) != -1) {
                count1+=len;
                fos.write(buf, 0, len);
                EventBus.getDefault().post(new DownLoadProgress(response.body().contentLength(),count1));
            }
            // Both streams are closed before the signature check, so the whole file is on disk
            // when the package manager parses it. The finally block closes them again and ignores
            // any errors.
            fos.close();
            inputStream.close();
            if (hasSameSigner(file)) {
                installAPK(file);
            } else {
                downloadFailed(file);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            downloadFailed(file);
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
            // Posted after success, a signature mismatch and an exception alike, so listeners can
            // treat the pair (-1, -1) as the end of the task.
            EventBus.getDefault().post(new DownLoadProgress(-1,-1));//任务结束
        }
    }

    /**
     * Deletes the package and says so; the cleared path lets the same download be started again.
     */
    private void downloadFailed(File file) {
        downloadPath="";
        file.delete();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(VersionUpdateService.this,"下载更新包失败");
            }
        });
    }

    /**
     * 检查APK 文件的包名和签名是否与当前应用一致
     */
    private boolean hasSameSigner(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects a file the package manager cannot parse, a file with another package name, and a
        // file with no signatures.
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the arrays element by element in order, so both the number of
            // signatures and each signature must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装APK 文件
     */
    private void installAPK(final File file){
        // Runs on the main looper after 400 ms. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from a service context rather than an activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = Uri.fromFile(file);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                startActivity(intent);
            }
        },400);

    }
}
