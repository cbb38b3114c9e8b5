/*
 * Stand-in for the NiceDialog library (com.othershe.nicedialog), which no registry here serves:
 * what fills a NiceDialog's views.
 */
package com.othershe.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
