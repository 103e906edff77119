/*
 * Callback that reports the list position the user tapped.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

public interface BaseOnClickListener {

	void onClick(int position);
}
