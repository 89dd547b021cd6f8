package com.valrira.mplearn.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mplearn.R;

import h.i_2;
import h.u0_2;

import v0.e_2;

public class NoAccountBindFragment_ViewBinding implements Unbinder {
    private NoAccountBindFragment target;

    @u0_2
    public NoAccountBindFragment_ViewBinding(NoAccountBindFragment target, View source) {
        this.target = target;

        target.etPhone = e_2.g(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCaptcha = e_2.g(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.tvSendCaptcha = e_2.g(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
        target.etSetPassword = e_2.g(source, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
        target.etInviteCode = e_2.g(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        target.iconCheck = e_2.f(source, R.id.icon_check, "field 'iconCheck'");
        target.tvAgree = e_2.g(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvCjktagreement = e_2.g(source, R.id.tv_cjktagreement, "field 'tvCjktagreement'", TextView.class);
        target.tvRegisterBind = e_2.g(source, R.id.tv_register_bind, "field 'tvRegisterBind'", TextView.class);
    }

    @Override
    @i_2
    public void unbind() {
        // Clears target before the view fields, so a second unbind throws IllegalStateException
        // instead of running again.
        NoAccountBindFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
