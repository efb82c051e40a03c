/*
 * Clickable text span on the splash screen that opens AboutPrivacyActivity when tapped and draws
 * its text blue without an underline.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyPolicySpan extends ClickableSpan {
    private final SplashActivity activity;

    PrivacyPolicySpan(SplashActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onClick(View widget){
        Intent intent=new Intent();
        intent.setClass(activity,AboutPrivacyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling, which the next two lines then override
        // for underline and colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.BLUE);
    }
}
