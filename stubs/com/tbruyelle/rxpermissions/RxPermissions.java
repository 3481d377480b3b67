// Stand-in for RxPermissions 0.9 (RxJava 1, com.tbruyelle.rxpermissions): asks Android's permission system through the Activity.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        // With no permissions this emits true, whereas the library throws
        // IllegalArgumentException.
        return Observable.defer(() -> {
            if (isGranted(permissions)) {
                return Observable.just(true);
            }
            PublishSubject<Boolean> answer = PublishSubject.create();
            requester().ask(permissions, answer);
            return answer;
        });
    }

    /** Asks for the permissions each time the upstream emits. */
    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.concatMap(o -> request(permissions));
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequesterFragment requester() {
        FragmentManager fm = activity.getFragmentManager();
        RequesterFragment fragment = (RequesterFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequesterFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequesterFragment extends Fragment {
        private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
        private int nextCode = 1;

        void ask(String[] permissions, PublishSubject<Boolean> answer) {
            int code = nextCode++;
            pending.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> answer = pending.remove(requestCode);
            if (answer == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onCompleted();
        }
    }
}
