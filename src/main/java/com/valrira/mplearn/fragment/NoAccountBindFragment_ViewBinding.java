/*
 * Connects each of NoAccountBindFragment's nine view fields to the view with the matching id
 * inside the given layout when constructed. unbind sets all nine fields back to null.
 * findRequiredView and findRequiredViewAsType fail with an IllegalStateException that names the
 * field, quoted in the description string, if the id is missing from the layout.
 */
package com.valrira.mplearn.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class NoAccountBindFragment_ViewBinding implements Unbinder {
    private NoAccountBindFragment target;

    @UiThread
    public NoAccountBindFragment_ViewBinding(NoAccountBindFragment target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
        target.etSetPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        // iconCheck is looked up as a plain View with no type cast, because its field is declared
        // as View.
        target.iconCheck = Utils.findRequiredView(source, R.id.icon_check, "field 'iconCheck'");
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvCjktagreement = Utils.findRequiredViewAsType(source, R.id.tv_cjktagreement, "field 'tvCjktagreement'", TextView.class);
        target.tvRegisterBind = Utils.findRequiredViewAsType(source, R.id.tv_register_bind, "field 'tvRegisterBind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoAccountBindFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind call hits the null check above
        // and throws instead of clearing the fields again.
        this.target = null;

        target.etPhone = null;
        target.etCaptcha = null;
        target.tvSendCaptcha = null;
        target.etSetPassword = null;
        target.etInviteCode = null;
        target.iconCheck = null;
        target.tvAgree = null;
        target.tvCjktagreement = null;
        target.tvRegisterBind = null;

    }
}
