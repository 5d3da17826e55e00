package com.renrerix.suger.ui;

import android.view.View;

final class ViewTypeClickListener implements View.OnClickListener {

    final CategoryActivity activity;

    ViewTypeClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    public final void onClick(View v) {
        int type1 = activity.catelogView.getSelectedType();
        // Maps 0→9, 9→4 and 4→0. Other non-negative types pass through unchanged, and a negative
        // type does nothing.
        if (type1 >= 0) {
        	int newType = type1;
        	if (type1 != 0) {
        		if(type1==9) {
        			newType =4;
        		}else if(type1==4) {
        			newType =0;
        		}
        	} else {
        		newType = 9;
        	}
        	int type2 = newType;
             CategoryListActivity.start(activity, type2);
        }
    }
}
