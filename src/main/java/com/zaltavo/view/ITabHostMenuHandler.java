/*
 * Serializable contract with one rotation method taking a position and start and end floats, plus
 * two string tag constants.
 */
package com.zaltavo.view;

import java.io.Serializable;

public interface ITabHostMenuHandler extends Serializable {

	public void applyRotation(int position, float start, float end);

	public final class TabHostSubClazzSimpleName {

		public static final String TAG_MODULE1 = "NewHomeActivity";
		public static final String TAG_MODULE2 = "LoginActivity";

	}

}
