/*
 * Subclass of ShafaWTService whose isEnabled always returns false; TVService.onCreate starts it.
 */
package com.tv.clean;

import com.shafa.back.ShafaWTService;

public class TVWTService extends ShafaWTService {

	@Override
	public final boolean isEnabled() {
		return false;
	}

	public TVWTService() {
		super();
	}
}
