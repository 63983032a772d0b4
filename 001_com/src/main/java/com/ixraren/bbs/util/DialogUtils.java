/*
 * Builds three list dialogs that report which row was tapped. The forum-type and login pickers
 * pass the tapped row's index, as a string, to a DialogCallbackListener. The avatar picker starts
 * the camera or the gallery for a result instead.
 */
package com.ixraren.bbs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.ixraren.bbs.R;
import com.ixraren.bbs.model.TypesEntity;

import java.util.List;

public class DialogUtils {

    /**
     * Receives the tapped row's index as text, such as "0" or "1", not the row's label.
     */
    public interface DialogCallbackListener {
        void callback(String meg);
    }

    /**
     * Lists the forum's thread types; the callback gets the chosen index as text.
     */
    public static void showForumTypesDialog(Context context, List<TypesEntity> types,
                                            final DialogCallbackListener listener) {
        // Labels are copied in list order, so the index the callback gets is the position in
        // types. An empty list shows only the title.
        String[] items = new String[types.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = types.get(i).getValue();
        }
        new AlertDialog.Builder(context).setTitle(R.string.dialog_forum_types_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row closes the dialog. No cancel listener is set, so backing
                        // out never calls the listener.
                        listener.callback(String.valueOf(which));
                    }
                }).show();
    }

    /**
     * Offers the phone's account or another one; the callback gets "0" for the phone's account and
     * "1" for the login screen.
     */
    public static void loginSelectorDialog(Activity activity, String accountName,
                                           final DialogCallbackListener listener) {
        // Row 0 names the given account and row 1 is the other-account choice; the callback
        // reports these same indices.
        String[] items = {activity.getString(R.string.dialog_login_selector_account, accountName),
                activity.getString(R.string.dialog_login_selector_other)};
        new AlertDialog.Builder(activity).setTitle(R.string.dialog_login_selector_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null, because it is called without a check.
                        listener.callback(String.valueOf(which));
                    }
                }).show();
    }

    /**
     * New avatar from the camera (request 5, MineFragment.CAMARA_CODE: the photo comes back as the
     * "data" extra) or from the gallery (request 7, PICTRUE_CODE: the picked image's content URI).
     * The activity's onActivityResult handles both.
     */
    public static void updateAvatorDialog(final Activity activity) {
        String[] items = {activity.getString(R.string.dialog_avator_camera),
                activity.getString(R.string.dialog_avator_gallery)};
        new AlertDialog.Builder(activity).setTitle(R.string.dialog_avator_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 is the camera and any other row is the gallery; both results come
                        // back to this activity.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 5);
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 7);
                        }
                    }
                }).show();
    }
}
