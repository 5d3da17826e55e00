/*
 * Cycles the catalog view's selected type and opens CategoryListActivity with the result; a
 * negative selection opens nothing.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class ViewTypeClickListener implements View.OnClickListener {

    final CategoryActivity activity;

    ViewTypeClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    public final void onClick(View v) {
        int selectedType = activity.catelogView.getSelectedType();
        if (selectedType >= 0) {
        	int newType = selectedType;
        	// 0 becomes 9, 9 becomes 4 and 4 becomes 0; any other type passes through unchanged.
        	if (selectedType != 0) {
        		if(selectedType==9) {
        			newType =4;
        		}else if(selectedType==4) {
        			newType =0;
        		}
        	} else {
        		newType = 9;
        	}
             CategoryListActivity.start(activity, newType);
        }
    }
}
