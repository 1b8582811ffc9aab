/*
 * Callbacks that pass a view, an int type and any object to the listener.
 */
package com.syterio.softview;

import android.view.View;

public interface OnViewClickListener {

    public void doSomeThing(View v, int type, Object object);

    public void OnViewClicked(View view, int type, Object object);
}
