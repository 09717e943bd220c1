/*
 * Connects Login's annotated fields to views in the inflated layout and routes tv_Login clicks to
 * validation. ButterKnife.bind in Login.onCreate finds and runs this constructor for the activity,
 * so this must run after setContentView.
 */
package app.zalvino.com.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class Login_ViewBinding implements Unbinder {

    /**
     * Each lookup is required, and a missing id throws with the quoted field name in the message.
     * Both the phone and the TV layout therefore need all seven ids.
     */
    public Login_ViewBinding(final Login target, View view) {
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LinearLayout.class);
        target.viewContainer = Utils.findRequiredViewAsType(view, R.id.view_container, "field 'viewContainer'", LinearLayout.class);
        target.anyName_et = Utils.findRequiredViewAsType(view, R.id.anyName_et, "field 'anyName_et'", EditText.class);
        target.userName_et = Utils.findRequiredViewAsType(view, R.id.userName_et, "field 'userName_et'", EditText.class);
        target.password_et = Utils.findRequiredViewAsType(view, R.id.password_et, "field 'password_et'", EditText.class);
        target.url_et = Utils.findRequiredViewAsType(view, R.id.url_et, "field 'url_et'", EditText.class);

        View viewById = Utils.findRequiredView(view, R.id.tv_Login, "field 'tv_Login' and method 'validation'");
        target.tv_Login = Utils.castView(viewById, R.id.tv_Login, "field 'tv_Login'", TextView.class);
        // DebouncingOnClickListener drops clicks arriving right after one it accepted, so a quick
        // double tap cannot start validation twice.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.validation();
            }
        });
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }

}
