// Stand-in for RxPermissions 2 RxPermissions (not served by Maven Central): only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shows no dialog: each permission is reported as currently granted or not. */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** On subscribe, emits one Permission per name, in order, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Permission> results = new ArrayList<>();
                for (String name : permissions) {
                    results.add(new Permission(name, ContextCompat.checkSelfPermission(activity, name)
                            == PackageManager.PERMISSION_GRANTED));
                }
                return Observable.fromIterable(results);
            }
        });
    }
}
