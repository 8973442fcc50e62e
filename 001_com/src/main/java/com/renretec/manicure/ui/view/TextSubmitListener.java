/*
 * Callback receiving submitted text, called by CommentSubmitClickListener after the text passes
 * its length checks.
 */
package com.renretec.manicure.ui.view;

public interface TextSubmitListener {
	void onSubmit(String text);
}
