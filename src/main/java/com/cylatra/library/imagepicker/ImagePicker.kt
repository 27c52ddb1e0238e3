/*
 * Runs one image pick and returns the image's Uri as an activity result. The image is either a
 * camera photo saved as a JPEG under the app's external pictures directory or an item chosen from
 * the media gallery. Callers start the picker through the companion launch functions and read the
 * outcome with getResult or getResultWithMimeType under IMAGE_PICKER_REQUEST_CODE. onCreate reads
 * the intent extras and picks camera, gallery or a chooser dialog; the camera path asks for
 * storage permission first and stores the target file path in currentImagePath. onActivityResult
 * turns the camera or gallery reply into an EXTRA_IMAGE_URI result and finishes, and the three
 * name and path fields are kept across recreation through the saved instance state.
 */
package com.cylatra.library.imagepicker

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import java.io.File
import java.io.FileOutputStream

class ImagePicker : AppCompatActivity() {

    // The provider authority is assigned whenever a picker instance is created
    init {
        // The field lives in the companion, so every instance shares one value;
        // openCameraInGeneral reads it when it builds the Uri handed to the camera app.
        FILE_PROVIDER_AUTHORITY = "com.cylatra.library.imagepicker.image_picker.new.provider"
    }

    /**
     * Absolute path of the camera output file, set by createTempProfileImage; the camera result
     * Uri is rebuilt from it, so it must survive recreation.
     */
    private var currentImagePath: String = ""
    /**
     * Set once the camera or gallery has been launched; a non-empty saved value tells onCreate not
     * to launch again.
     */
    private var currentImageName = ""
    /**
     * Base name of the camera JPEG without extension, for example photo becomes photo.jpeg.
     */
    private var saveImageName = ""
    /**
     * 0 opens the camera, 1 the gallery, and any other value the chooser dialog.
     */
    private var openType = -1

    companion object {
        private const val DEFAULT_IMAGE_NAME = "image_name"
        private var FILE_PROVIDER_AUTHORITY: String = ""
        private const val EXTRA_OPEN_TYPE_OPTION = "com.cylatra.library.imagepicker.open_camera_option"
        private const val EXTRA_SAVE_IMAGE_NAME = "com.cylatra.library.imagepicker.save_image_name"
        const val EXTRA_IMAGE_URI = "com.cylatra.library.imagepicker.image_uri"
        /**
         * CAMERA_REQUEST_CODE and GALLERY_REQUEST_CODE are used only between this activity and the
         * camera or gallery app, never by callers.
         */
        const val CAMERA_REQUEST_CODE = 153
        const val GALLERY_REQUEST_CODE = 486
        const val OPEN_CAMERA_SELECT = 0
        const val OPEN_GALLERY_SELECT = 1
        /**
         * Callers must see this code in their onActivityResult; getResult returns null for any
         * other code.
         */
        const val IMAGE_PICKER_REQUEST_CODE = 988
        private const val EXTRA_CURRENT_IMAGE_PATH = "com.cylatra.library.imagepicker.current_image_path"
        private const val EXTRA_CURRENT_IMAGE_NAME = "com.cylatra.library.imagepicker.current_image_name"



        /**
         * With no EXTRA_OPEN_TYPE_OPTION in the intent, openType stays -1, so this shows the
         * camera/gallery chooser dialog.
         */
        fun openImagePicker(activity: FragmentActivity, saveImageName: String) {
            val intent = Intent(activity, ImagePicker::class.java)
            intent.putExtra(EXTRA_SAVE_IMAGE_NAME, saveImageName)
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE)
        }
        /**
         * Same as the activity overload, but the result goes to the fragment's onActivityResult.
         */
        fun openImagePicker(fragment: Fragment, saveImageName: String) {
            val intent = Intent(fragment.activity, ImagePicker::class.java)
            intent.putExtra(EXTRA_SAVE_IMAGE_NAME, saveImageName)
            fragment.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE)
        }
        /**
         * No save name is sent, so onRestoreArguments falls back to DEFAULT_IMAGE_NAME.
         */
        fun openGallery(activity: FragmentActivity) {
            val intent = Intent(activity, ImagePicker::class.java)
            intent.putExtra(EXTRA_OPEN_TYPE_OPTION, OPEN_GALLERY_SELECT)
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE)
        }
        /**
         * Returns null for a non-OK result, a different request code or missing data; otherwise it
         * returns the EXTRA_IMAGE_URI extra, which may also be null.
         */
        fun getResult(requestCode: Int, resultCode: Int, data: Intent?): Uri? {
            return if (resultCode == RESULT_OK && requestCode == IMAGE_PICKER_REQUEST_CODE && data != null) {
                val result = data.extras?.getParcelable<Uri>(ImagePicker.EXTRA_IMAGE_URI)
                result
            } else null
        }

        /**
         * Applies the same checks as getResult and then asks the content resolver for the display
         * name and MIME type; a missing Uri extra gives null.
         */
        fun getResultWithMimeType(requestCode: Int, resultCode: Int, data: Intent?, contentResolver: ContentResolver): ImageResult? {
            return if (resultCode == RESULT_OK && requestCode == IMAGE_PICKER_REQUEST_CODE && data != null) {
                val imageUri = data.extras?.getParcelable<Uri>(ImagePicker.EXTRA_IMAGE_URI)
                imageUri?.let {
                    val fileName = getFileName(imageUri, contentResolver)
                    val mimeType = getMimeType(imageUri, contentResolver)
                    ImageResult(imageUri, fileName, mimeType)
                }
            } else null
        }

        /**
         * Reads the DISPLAY_NAME column of the cursor's first row; a null cursor gives null, and
         * use closes the cursor afterwards.
         */
        private fun getFileName(uri: Uri, contentResolver: ContentResolver): String? {
            val returnCursor = contentResolver.query(uri, null, null, null, null)
            return returnCursor?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                it.getString(nameIndex)
            }
        }

        /**
         * ContentResolver.getType may return null when the Uri's provider reports no type.
         */
        private fun getMimeType(uri: Uri, contentResolver: ContentResolver): String? {
            return contentResolver.getType(uri)
        }

    }

    /**
     * Arguments are read before the switch so openType and saveImageName are set when it runs;
     * a recreation after the camera or gallery was launched does not launch it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = intent
        onRestoreArguments(arguments.extras)
        // currentImageName is set only after a launch has started, so its presence in the saved
        // state marks a pending camera or gallery result.
        if (!savedInstanceState?.getString(EXTRA_CURRENT_IMAGE_NAME).isNullOrEmpty()) return

        when (openType) {
            OPEN_CAMERA_SELECT -> {
                openCamera(this, saveImageName = saveImageName, onCameraOpen = {  })
            }
            OPEN_GALLERY_SELECT -> {
                openGallery(this,saveImageName = saveImageName)
            }
            else -> {
                openSelectImageOptionsDialog(this, saveImageName = saveImageName, onCameraOpen = {  })
            }
        }
    }

    private fun onRestoreArguments(arguments: Bundle?) {
        // A missing name gives DEFAULT_IMAGE_NAME, so the camera file becomes image_name.jpeg.
        saveImageName = arguments?.getString(EXTRA_SAVE_IMAGE_NAME) ?: DEFAULT_IMAGE_NAME
        // An absent key or a null bundle gives -1, which shows the chooser dialog.
        openType = arguments?.getInt(EXTRA_OPEN_TYPE_OPTION, -1) ?: -1
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restoring the path lets onActivityResult build the camera Uri even if the activity was
        // destroyed while the camera app ran.
        currentImagePath = savedInstanceState?.getString(EXTRA_CURRENT_IMAGE_PATH) ?: ""
        currentImageName = savedInstanceState?.getString(EXTRA_CURRENT_IMAGE_NAME) ?: ""
        saveImageName = savedInstanceState?.getString(EXTRA_SAVE_IMAGE_NAME) ?: DEFAULT_IMAGE_NAME
    }

    /**
     * Saves exactly the values that onRestoreInstanceState reads back and onCreate checks.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(EXTRA_CURRENT_IMAGE_PATH, currentImagePath)
        outState?.putString(EXTRA_CURRENT_IMAGE_NAME, currentImageName)
        outState?.putString(EXTRA_SAVE_IMAGE_NAME, saveImageName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, from the camera, the gallery or a denied step, cancels the whole
        // picker.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                CAMERA_REQUEST_CODE -> {
                    val returnIntent = Intent()
                    // The camera wrote into the file prepared by createTempProfileImage, so the
                    // Uri comes from currentImagePath rather than from data.
                    returnIntent.putExtra(EXTRA_IMAGE_URI, Uri.fromFile(File(currentImagePath)))
                    setResult(Activity.RESULT_OK, returnIntent)
                    this.finish()
                }
                GALLERY_REQUEST_CODE -> {
                    val returnIntent = Intent()
                    // For the gallery, getDataOnResult takes the chosen item's Uri from the
                    // returned intent.
                    returnIntent.putExtra(EXTRA_IMAGE_URI, getDataOnResult(requestCode, data))
                    setResult(Activity.RESULT_OK, returnIntent)
                    this.finish()
                }
            }



        } else {
            // Finishing with RESULT_CANCELED makes getResult return null for the caller.
            setResult(Activity.RESULT_CANCELED)
            this.finish()
        }
    }

    /**
     * Passes the same save name on to whichever source the user picks from the chooser.
     */
    private fun openSelectImageOptionsDialog(activity: FragmentActivity, saveImageName: String, onCameraOpen: (Uri) -> Unit) {
        openSelectImageOptionsDialogInGeneral(activity) {
            flag -> when(flag) {
                OPEN_CAMERA_SELECT -> {
                    openCamera(activity, saveImageName = saveImageName, onCameraOpen)
                }
                OPEN_GALLERY_SELECT -> {
                    openGallery(activity,saveImageName = saveImageName)
                }
            }
        }
    }

    private fun openSelectImageOptionsDialogInGeneral(activity: Activity, doStartImagePicking: (Int) -> Unit) {
        // The item order matches OPEN_CAMERA_SELECT (0) and OPEN_GALLERY_SELECT (1), so a clicked
        // index maps directly to an open type.
        val items: Array<CharSequence> = arrayOf(
            activity.getString(R.string.image_picker_camera),
            activity.getString(R.string.image_picker_gallery)
        )

        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(activity.getString(R.string.image_picker_select_photo_from))
        dialogBuilder.setItems(
            items
        ) { _, which ->
            when (which) {
                // Index 0 is the camera; every other index is treated as the gallery.
                OPEN_CAMERA_SELECT -> doStartImagePicking(OPEN_CAMERA_SELECT)
                else -> doStartImagePicking(OPEN_GALLERY_SELECT)
            }
        }
        // Dismissing the dialog without a choice finishes with no animation and no result set, so
        // the caller receives the activity's default RESULT_CANCELED.
        dialogBuilder.setOnCancelListener {
            finish()
            overridePendingTransition(0,0)
        }

        val imagePickerDialog = dialogBuilder.create()
        imagePickerDialog.show()
    }

    private fun openCamera(activity: Activity, saveImageName: String, onCameraOpen: (Uri) -> Unit) {
        // The callback hands the Uri to onCameraOpen first and then starts the capture under
        // CAMERA_REQUEST_CODE.
        openCameraInGeneral(activity, targetFileName = saveImageName) { intent, imageUri ->
            onCameraOpen.invoke(imageUri)
            activity.startActivityForResult(intent, CAMERA_REQUEST_CODE)
        }
    }

    /**
     * Storage permission is requested first; when it is denied the picker finishes with
     * RESULT_CANCELED.
     */
    private fun openCameraInGeneral(activity: Activity, targetFileName: String, doStartActivityForResult: (Intent, Uri) -> Unit) {
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object:PermissionListener{
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // createTempProfileImage runs as an argument here, so currentImagePath is set
                    // before the callback below reads it.
                    val uri = ImagePickerProvider.getUriForFile(
                        activity, FILE_PROVIDER_AUTHORITY,
                        createTempProfileImage(activity, targetFileName)
                    )
                    // Marks the launch as started, which onCreate checks after recreation.
                    currentImageName = targetFileName
                    // EXTRA_OUTPUT makes the camera app write the photo to the provider Uri, which
                    // is why the result path comes from currentImagePath.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    grantUriPermission(intent, uri)

                    // The callback receives a file Uri of the same path, not the provider Uri
                    // given to the camera.
                    doStartActivityForResult.invoke(intent, Uri.fromFile(File(currentImagePath)))

                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                    // Continues the request so the system permission dialog appears without a
                    // custom rationale.
                    token?.continuePermissionRequest()
                }

            }).check()
    }


    private fun openGallery(activity: Activity, saveImageName: String) {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Set before launching so that a recreation is recognised; the save name plays no other
        // part in a gallery pick.
        currentImageName = saveImageName
        activity.startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE)
    }

    /**
     * Maps the request code to a Uri: the camera case uses currentImagePath, the gallery case uses
     * the intent's data, and any other code or a gallery reply without data gives Uri.parse of an
     * empty string.
     */
    fun getDataOnResult(requestCode: Int, imageIntent: Intent?): Uri {
        var profileImageUri = Uri.parse("")
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                profileImageUri = Uri.fromFile(File(currentImagePath))
            }
            GALLERY_REQUEST_CODE -> profileImageUri = imageIntent?.data ?: Uri.parse("")
        }
        return profileImageUri
    }


    /**
     * Only chooses the path, for example photo gives photo.jpeg in the app's external pictures
     * directory, and records it in currentImagePath; no file is created here.
     */
    private fun createTempProfileImage(context: Context, profileImageFileNameNoExt: String): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(dir, "$profileImageFileNameNoExt.jpeg")
        currentImagePath = file.absolutePath
        return file
    }

    // Writes the bitmap as a JPEG into the app's pictures directory
    private fun saveBitmapToStorage(context: Context, bitmap: Bitmap, profileImageFileNameNoExt: String): Uri {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(dir, "$profileImageFileNameNoExt.jpeg")
        val stream = FileOutputStream(file)
        // Quality is 90 of 100, and an existing file with the same name is overwritten because
        // FileOutputStream truncates it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        stream.close()
        return Uri.fromFile(file)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun grantUriPermission(intent: Intent, uri: Uri) {
        // Below Lollipop the Uri is also placed in the intent's ClipData; the read and write flags
        // are added on every version so the camera app may use the provider Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.clipData = ClipData.newUri(contentResolver, "PhotoTaken", uri)
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }


}
