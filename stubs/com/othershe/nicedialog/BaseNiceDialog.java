/*
 * Stand-in for the NiceDialog library (com.othershe.nicedialog), which no registry here serves:
 * a DialogFragment that shows a layout, hands its views to convertView and keeps side margins.
 */
package com.othershe.nicedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseNiceDialog extends DialogFragment {

    int layoutId;
    private int margin;

    public BaseNiceDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Fills the views of the inflated layout.
     */
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog spans the screen less the margin, in pixels, on each side.
        int width = getResources().getDisplayMetrics().widthPixels - 2 * margin;
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param margin the distance of each side of the dialog to the screen's edge, in pixels
     */
    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, "NiceDialog");
        return this;
    }
}
