// Stand-in for the app maker's picker/image library, which no registry serves: a loading /
// "grant permission" placeholder built in code.
package com.mediapicker.pickmedialib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {
    private ProgressBar progressBar;
    private Button permissionBtn;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        permissionBtn = new Button(context);
        permissionBtn.setText("授权");
        addView(permissionBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading();
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        permissionBtn.setVisibility(View.GONE);
    }

    public void showPermissionRequest() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        permissionBtn.setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setPermissionBtnColor(int color) {
        permissionBtn.setTextColor(color);
    }

    public void setPermissionBtnBorderColor(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(Math.max(1, Math.round(density)), color);
        border.setCornerRadius(4 * density);
        permissionBtn.setBackground(border);
    }

    public void setBtnClickListener(View.OnClickListener l) {
        permissionBtn.setOnClickListener(l);
    }
}
