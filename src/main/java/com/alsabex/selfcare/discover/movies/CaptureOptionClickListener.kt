/*
 * Turns a dialog button click into an action on one of several screens, with the constructor's
 * dialogKind choosing the screen and target holding the object to act on. Kinds 0 and 1 call a
 * method on a movies fragment, and kind 2 closes an activity. Any other kind treats the target as
 * a BaseCaptureDocsFragment, and the clicked position picks the camera, the gallery or a file
 * browser. Each capture path first prepares the fragment's imageUri, then starts an activity for a
 * result under its own request code.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.provider.MediaStore
import com.alsabex.selfcare.ui.fragment.BaseCaptureDocsFragment
import logging.AppLogger

/**
 * Handles dialog option clicks for several screens.
 */
class CaptureOptionClickListener(@JvmField val dialogKind: Int, @JvmField val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        // The target is cast with `as`, so a dialogKind that does not match the target's real type
        // throws ClassCastException. The clicked position is ignored by kinds 0, 1 and 2, so any
        // button on those dialogs has the same effect.
        when (dialogKind) {

            //region: MoviesDiscoverFragment
            0 -> {
                with(target as MoviesDiscoverFragment) {
                    refreshMovies()
                }

            }
            //endregion

            //region: MoviesNearbyFragment
            1 -> {
                with(target as MoviesNearbyFragment) {
                    openDiscoverPage()
                }
            }
            //endregion

            // region: BarCodeCaptureActivity
            2 -> {
                with(target as Activity) {
                    // For kind 2, every button on the dialog closes the activity.
                    finish()
                }
            }
            // endregion

            //region: BaseCaptureDocsFragment
            else -> {
                with(target as BaseCaptureDocsFragment) {
                    // Position 0 opens the camera, 1 the image picker and 2 the file browser. Any
                    // other position does nothing.
                    when (position) {
                        0 -> {
                            try {
                                // The temp file is created first so that imageUri is set
                                // before it goes into the intent extras.
                                createTempImageUri();
                                // This code comes back to the fragment's onActivityResult, where
                                // it tells a camera result apart from the gallery's 401 and the
                                // file browser's 403.
                                val REQUEST_CAPTURE_CAMERA = 402
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // This key is a plain string rather than a MediaStore constant, so
                                // a camera app may ignore it.
                                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // This lets the camera app write the photo to imageUri.
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivityForResult(intent, REQUEST_CAPTURE_CAMERA);
                                AppLogger.tag("BaseCaptureDocsFragment").debug("captureImage: imageUri=$imageUri");
                            } catch (e: Exception) {
                                // Both failing to create the temp Uri and having no activity to
                                // handle the intent land here. If callback is null, the error is
                                // only logged.
                                AppLogger.tag("BaseCaptureDocsFragment").error("captureImage: e=${e.message}");
                                callback?.onError(e);
                            }
                        }

                        1 -> {
                            try {
                                createTempImageUri();
                                val REQUEST_CAPTURE_GALLERY = 401
                                val intent = Intent(Intent.ACTION_PICK);
                                intent.type = "image/*";
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(intent, REQUEST_CAPTURE_GALLERY);
                                AppLogger.tag("BaseCaptureDocsFragment").debug("pickImage: imageUri=$imageUri, type=image/*");
                            } catch (e: Exception) {
                                AppLogger.tag("BaseCaptureDocsFragment").error("pickImage: e=${e.message}");
                                callback?.onError(e);
                            }
                        }

                        2 -> {
                            try {
                                createTempImageUri();
                                val REQUEST_PICK_FILES = 403
                                val intent = Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(intent, REQUEST_PICK_FILES);
                                AppLogger.tag("BaseCaptureDocsFragment").debug("browseFromFiles: imageUri=$imageUri");
                            } catch (e: Exception) {
                                AppLogger.tag("BaseCaptureDocsFragment").error("browseFromFiles: e=${e.message}");
                                callback?.onError(e);
                            }
                        }
                    }
                }
            }
            //endregion

        }
    }
}
