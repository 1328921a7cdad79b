/*
 * Dialog that shows a layout resource in onCreate and closes on the first touch that reaches its
 * onTouchEvent.
 */
package com.dalvalix.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

public class ReaderGuideDialog extends Dialog {

	Context context;
	/**
	 * Layout shown by onCreate; the one-argument constructor leaves it at 0.
	 */
	int layoutRes;


	public ReaderGuideDialog(Context context) {
		super(context);
		this.context=context;
	}
	public ReaderGuideDialog(Context context, int layoutRes) {
		super(context);
		this.context=context;
		this.layoutRes = layoutRes;
	}
	/** 
	 * 自定义主题及布局的构造方法 
	 */  
	public ReaderGuideDialog(Context context,int theme,int resLayout) {  
		super(context, theme); 
		this.context = context;
		this.layoutRes=resLayout;
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		this.setContentView(layoutRes);  
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dismisses first, then still returns the default handling result.
		dismiss();
		return super.onTouchEvent(event);
	}

}
