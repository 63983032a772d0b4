package com.ixraren.bbs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.ixraren.bbs.util.PreUtils;

import org.robolectric.RuntimeEnvironment;

import standin.Forum;
import standin.StandIn;

/** Runs the main looper as the host would while the app's network threads answer. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until done is true (or 15 s pass); returns done's last answer. */
    public static boolean settle(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** What a login leaves behind: the forum's session and the app's saved cookie, formhash, uid. */
    public static void loggedInAs(int uid) {
        String key = "key-" + uid;
        StandIn.forum.sessions.put(key, StandIn.forum.user(uid));
        PreUtils p = PreUtils.getInstance(RuntimeEnvironment.getApplication());
        p.setCookie("{\"PPName\":\"" + StandIn.forum.user(uid).username + "\",\"PPKey\":\"" + key
                + "\",\"ppToken\":\"t\",\"UDI\":\"d\",\"9Wwz_2132_saltkey\":\"s\"}");
        p.setFormhash(Forum.formhash(uid));
        p.setLoginUid(String.valueOf(uid));
        p.setLoginStatus(true);
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
