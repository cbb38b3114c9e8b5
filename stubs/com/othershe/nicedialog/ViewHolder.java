/*
 * Stand-in for the NiceDialog library (com.othershe.nicedialog), which no registry here serves:
 * looks up the views of a dialog's layout.
 */
package com.othershe.nicedialog;

import android.view.View;

public class ViewHolder {

    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
