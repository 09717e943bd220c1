/*
 * Smoke run that brings Login up against the local panel server and prints what is visible on it.
 * start() waits until view_container is shown, then print walks the decor view depth-first and
 * appends one line per field or text.
 */
package app.zalvino.com;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.zalvino.com.ui.login.Login;

import com.lionziptv.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): starts the panel stand-in, points the JVM proxy at it, opens the launcher
 * screen Login in Robolectric and prints what the screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        StandIns.start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        StandIns.await(() -> login.findViewById(R.id.view_container).isShown());
        StringBuilder out = new StringBuilder("\n== " + login.getClass().getSimpleName() + " ("
                + (ZalApp.getDeviceType(login) == 0 ? "phone" : "TV") + " layout) ==\n");
        print(login.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void print(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so the walk skips the whole
        // subtree.
        if (!view.isShown()) return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // Edit fields print as [hint: text], so an empty field still shows what it asks for.
            out.append("  [").append(field.getHint()).append(": ").append(field.getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
