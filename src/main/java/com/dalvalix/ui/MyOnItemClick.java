/*
 * Callback that reports a clicked item by its position.
 */
package com.dalvalix.ui;

public interface MyOnItemClick {
	
	void onClick(int position);
	
}
