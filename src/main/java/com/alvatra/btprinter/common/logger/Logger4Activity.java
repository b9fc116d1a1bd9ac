/*
 * Logs to the Android log under the ProjectConsts.APP_CODE tag and shows messages to the user as
 * toasts, long for errors and short for warnings and info. Toasts are posted through a main-looper
 * Handler, so any method may be called from a background thread.
 */
package com.alvatra.btprinter.common.logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alvatra.btprinter.common.ProjectConsts;

/**
 * Klasa do logowania dla
 * Activity - pozwala informowaæ u¿ytkownika o
 * pojawiaj¹cych siê b³êdach.
 */
public class Logger4Activity implements AppLogger {

    Handler handler;
    Context ctx;

    public Logger4Activity(Context ctx) {
        this.ctx = ctx;
        // Bound to the main looper rather than the calling thread's, so the constructor also works
        // on threads without a looper.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Logowanie b³êdów
     */
    @Override
    public void error(String msg) {
        Log.e(ProjectConsts.APP_CODE, msg);

        showMessage(msg, true);
    }

    /**
     * Obs³ugiwanie wyj¹tku
     */
    @Override
    public void error(Throwable err) {
        String message = "B\u0142\u0105d : " + err.getMessage();

        showMessage(message, true);

        StringBuilder stacktrace = new StringBuilder();
        stacktrace.append(message);
        stacktrace.append("\n");

        // Stacktrace.
        StackTraceElement[] trace = err.getStackTrace();
        for (StackTraceElement traceElement : trace) {
            stacktrace.append(traceElement.toString());
            stacktrace.append("\n");
        }

        Log.e(ProjectConsts.APP_CODE, stacktrace.toString());
    }

    @Override
    public void warning(String msg) {
        Log.w(ProjectConsts.APP_CODE, msg);
        showMessage(msg, false);
    }

    @Override
    public void warning(Throwable err) {
        err.printStackTrace();
        // String.valueOf turns a null exception message into the text "null" instead of passing
        // null on.
        warning(String.valueOf(err.getMessage()));
    }

    @Override
    public void info(String msg) {
        // Only a short toast is shown; nothing goes to the Android log.
        showMessage(msg, false);
    }


    /**
     * Wyœwietl 'toast' z informacj¹ o b³êdzie lub warningu
     *
     * MO¯LIWOŒÆ WYŒWIETLANIA TOASTU Z POZIOMU ActivityThread
     */
    private void showMessage(final String message, final boolean isLong) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message,
                        (isLong) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };

        // Toasts must be created on a looper thread; posting defers that to the main thread and
        // returns at once.
        handler.post(runnable);
    }
}
