/*
 * Catches uncaught exceptions app-wide and sends the stack trace, with app, device and current
 * user details, to a crash server before restarting and killing the process. init must run with
 * the application so the handler is installed and any trace saved by an earlier crash is resent.
 * Before each upload the trace is stored in the "zhijiao" preferences under "exception", and it is
 * cleared when the request finishes. This way a report survives the process dying mid-upload.
 */
package com.welrora.app.utils;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrora.app.ZJApplication;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.teacher.model.Teacher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 *
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	public static final boolean DEBUG = true;

    private static final String TAG = ExceptionHandler.class.getSimpleName();
    /** The crash collector; the system property "bug.server" points it elsewhere (every run and test here sets it). */
    private static final String BUG_SERVER = System.getProperty("bug.server", "http://203.0.113.10:8082");
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    private ZJApplication mContext;
    
    
    private ExceptionHandler() {
    	
    }

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     * 注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     * @param ctx
     */
    public void init(ZJApplication ctx) {
        mContext = ctx;
        // The previous default handler is kept so it can still take over when this handler
        // declines.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        //启动后检查上传
        checkUpload();
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable; otherwise the report runs on a
        // separate thread while this thread sleeps 4000 ms to give it time, then the process is
        // killed.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果自定义的没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // Looper.prepare gives this worker thread a message queue, which Toast needs off
                // the main thread; Looper.loop at the end runs that queue.
                Looper.prepare();
                final StringWriter writer = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                printWriter.flush();
                uploadException(writer.toString());
                Toast.makeText(mContext, "发生异常，程序即将重启...", Toast.LENGTH_LONG).show();
                ZJApplication.getInstance().restartApp();
                Looper.loop();
            }
        }.start();
        return true;
    }


    /**
     * 上传错误信息到服务器，连同设备信息一并上传
     *
     * @param exceptionInfo
     *
     */
    private void uploadException(String exceptionInfo) {
    	// Teacher and student details are added only when the account manager has a current one;
    	// exceptionInfo is sent in every case.
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("appName", ZJApplication.getAppName());
    	map.put("version", ZJApplication.getVersionName());
    	map.put("systemInfo", ZJApplication.getPhoneInfo());
    	Teacher teacher = LogicService.accountManager().loadCurrentTeacher();
    	if(teacher!=null){
    		map.put("userInfo", teacher.toString());
    	}
    	Student student = LogicService.accountManager().loadCurrentStudent();
    	if(student!=null){
    		map.put("devicesInfo",student.toString());
    	}
    	map.put("exceptionInfo", exceptionInfo);
    	// The trace is saved with commit before the request, so checkUpload can resend it on a
    	// later start if this upload never finishes.
    	SharedPreferences sp = ZJApplication.getContext().getSharedPreferences("zhijiao", 0);
    	sp.edit().putString("exception", exceptionInfo).commit();
    	HttpDataHelper.requsetRawPost(BUG_SERVER + "/bug/add", map, new HttpDataHelper.OnRequestListener() {
			
			@Override
			public void onRequestFinish(Response response) {
				SharedPreferences sp = ZJApplication.getContext().getSharedPreferences("zhijiao", 0);
		    	sp.edit().putString("exception", "").commit();
			}
		});
    }
	
    
    /**
     * Resends a stored trace when it is non-empty; the upload callback then overwrites it with an
     * empty string.
     */
    public void checkUpload() {
		SharedPreferences sp = ZJApplication.getContext().getSharedPreferences("zhijiao", 0);
		if (!TextUtils.isEmpty(sp.getString("exception", ""))) {
			uploadException(sp.getString("exception", ""));
		}
    }
}
