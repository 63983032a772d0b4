/*
 * Robolectric shadow of Activity that sends showDialog(int, Bundle) and removeDialog(int) into the
 * platform's own Activity code through a direct reflector. Managed dialogs therefore go through
 * the real create and prepare steps.
 */
package com.ixraren.bbs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part for every run (robolectric.properties): the platform's managed dialogs, as a
 * device shows them. Robolectric's own showDialog(int, Bundle) calls onCreateDialog(int) only.
 */
@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {
	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Direct.class, realActivity).showDialog(id, args);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(Direct.class, realActivity).removeDialog(id);
	}

	/**
	 * direct = true calls the real Activity methods and skips this shadow; otherwise the call
	 * would come back here and recurse.
	 */
	@ForType(value = Activity.class, direct = true)
	interface Direct {
		boolean showDialog(int id, Bundle args);

		void removeDialog(int id);
	}
}
