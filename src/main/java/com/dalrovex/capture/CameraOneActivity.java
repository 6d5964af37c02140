/*
 * Runs a full-screen photo capture screen set up from intent extras. It shows either the live
 * camera or, in preview mode, an earlier photo with its description. A capture press asks the
 * CameraView for a picture, and the listener passes the JPEG to onPicture. onPicture stops the
 * camera, starts a background SaveImageTask and slides up the description panel. The task crops
 * the picture to a centred square, rotates and scales it by its EXIF orientation, writes it, and
 * stores the saved paths in the activity's intent, which Save returns with the description. Fields
 * such as returnIntent, previewMode, isPreview and mCapturingPicture carry state between the click
 * handlers, the camera callback and the task, and camera setup waits on permission request code
 * 1001.
 */
package com.dalrovex.capture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalrovex.capture.camera_basic.CameraListener;
import com.dalrovex.capture.camera_basic.CameraOptions;
import com.dalrovex.capture.camera_basic.CameraView;
import com.dalrovex.capture.camera_basic.Size;
import com.dalrovex.capture.camera_options.Flash;
import com.dalrovex.capture.camera_utils.CameraLogger;
import com.dalrovex.capture.dialog.DialogManager;
import com.dalrovex.capture.model.Image;
import com.dalrovex.capture.utility.CameraConstants;
import com.dalrovex.capture.utility.CameraUtility;
import com.dalrovex.capture.utility.CaptureUtility;
import com.dalrovex.capture.utility.Exif;
import com.dalrovex.utilities.ui_utility.UIUtility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class CameraOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the intent returned on Save; it is set when a picture is saved, or on Save in preview
     * mode. It is reset to null at each new picture, so Save cannot return paths from an earlier
     * shot.
     */
    Intent returnIntent = null;
    /**
     * Further permission requests allowed after a denial: starting at 1, the first denial asks
     * once more and the second opens the app settings page.
     */
    private int MAX_PERMISSION_REQUEST = 1;
    /**
     * Target edge in pixels of the saved square image, read from the "captureRes" extra, which
     * defaults to 480 when the key is missing.
     */
    private int imageResolution;
    private String user_name = "sample_vendor";
    /**
     * Empty intent sent with RESULT_CANCELED when the user backs out.
     */
    private Intent mReturnIntent = new Intent();
    private boolean flash_on = false;
    private String description = "";
    private ImageButton ib_cancel, ib_capture, ib_flash, mSwitchCamera;
    private CameraView camera;
    private ImageView iv_logo, mPreviewPhoto;
    private String logo;
    private boolean previewMode, needDescription, shutterSound;
    private String previewImageLink, previewDescription, confirmationMessage;
    private String previewThumbnailImageLink = "";
    private boolean isFrontFacing = false;
    /**
     * Holds a View visibility constant, VISIBLE or INVISIBLE, and not a boolean; initView applies
     * it to the flash button.
     */
    private int flashEnable;
    Animation slidedownAnimation, slideupAnimation;
    Button mSave, mCancel;
    EditText mDescriptionText;
    TextView mDescriptionLabel;
    LinearLayout mDescription;
    TextView mFocusText, mAlertText;
    private boolean isDescriptionMandatory;
    /**
     * Picture size and press time recorded by capturePhoto; onPicture resets both.
     */
    private Size mCaptureNativeSize;
    private long mCaptureTime;

    /**
     * Tells onResume whether to start or stop the camera; it is false from a picture until Cancel.
     */
    private boolean isPreview = true;

    private CoordinatorLayout mPreviewLayout;
    private int compressionQuality;

    /**
     * True while a picture is in flight; it also makes setupCamera return early.
     */
    private boolean mCapturingPicture;
    /**
     * setListener runs again when leaving preview mode, and this flag keeps a single camera
     * listener so one picture is not handled twice.
     */
    private boolean mCameraListenerAdded;


    /*
     * It is used to initialize with all
     * configuration required
     * */
    private void beforeCameraSetup() {

        // Reading get intent data
        setupConfiguration(getIntent());

        // initializing view
        initView();

        // it is used to initialize all camera control
        // required to start camera capturing
        initiateCameraControl();
    }


    /**
     * Records the capture time and picture size before requesting the picture, so onPicture can
     * read them.
     */
    private void capturePhoto() {
        // Blocks a second capture while one is in flight. The flag is cleared in onPicture, or at
        // once when the camera takes no picture (closed, or its preview not started yet).
        if (mCapturingPicture) return;
        mCapturingPicture = true;
        mCaptureTime = System.currentTimeMillis();
        mCaptureNativeSize = camera.getPictureSize();

        if (!camera.capturePicture())
            mCapturingPicture = false;
    }

    /**
     * Reverses openDescription. In preview mode only cancel and flash come back, so the capture
     * button stays hidden.
     */
    private void closeDescription() {
        mDescription.startAnimation(slidedownAnimation);
        mDescription.setVisibility(View.GONE);
        if (previewMode) {
            setPreviewCameraControlVisibility(View.VISIBLE);
        } else {
            setCameraControlVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancel stays clickable so the user can leave before the camera is ready; setupCamera
     * re-enables the rest.
     */
    private void disableButton() {
        ib_capture.setClickable(false);
        ib_flash.setClickable(false);
        ib_cancel.setClickable(true);
    }

    private void enableButton() {
        ib_capture.setClickable(true);
        ib_flash.setClickable(true);
        ib_cancel.setClickable(true);
    }

    /**
     * Must run after setupConfiguration, because shutterSound, logo, flashEnable, previewMode and
     * the preview fields are read here.
     */
    @SuppressLint("ResourceType")
    private void initView() {
        ib_cancel = findViewById(R.id.ib_cancel);
        ib_capture = findViewById(R.id.ib_capture);
        ib_flash = findViewById(R.id.ib_flash);
        camera = findViewById(R.id.camera);
        camera.setPlaySounds(shutterSound);
        camera.setLifecycleOwner(this);
        iv_logo = findViewById(R.id.iv_logo);
        mPreviewLayout = findViewById(R.id.crdPreviewLayout);
        mPreviewPhoto = findViewById(R.id.ivPreviewPhoto);
        mSwitchCamera = findViewById(R.id.ibSwitchCamera);
        mFocusText = findViewById(R.id.tvTouchToFocus);
        // Loads the logo given in the "logo" extra, showing the same drawable while loading and on
        // error.
        RequestCreator requestCreator = Picasso.get().load(logo);
        requestCreator.placeholder(R.drawable.field_buzz);
        requestCreator.error(R.drawable.field_buzz);
        requestCreator.into(iv_logo);
        ib_flash.setVisibility(flashEnable);
        mDescription = findViewById(R.id.ll_description);
        slidedownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.slide_down_animation);
        slideupAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.slide_up_animation);
        mSave = findViewById(R.id.btnSave);
        mCancel = findViewById(R.id.btnCancel);
        mDescriptionText = findViewById(R.id.etDescription);
        mDescriptionLabel = findViewById(R.id.tvLabelDescription);
        mAlertText = findViewById(R.id.tvAlertText);

        if (confirmationMessage != null && confirmationMessage.length() > 0) {
            mAlertText.setText(confirmationMessage);
        }

        // In preview mode the flash button becomes the "open camera" control and cancel becomes
        // "edit description"; onClick checks previewMode to tell the two roles apart.
        if (previewMode) {
            setPreviewModeVisibility(View.VISIBLE);
            mFocusText.setVisibility(View.GONE);
            ib_capture.setVisibility(View.GONE);
            mSwitchCamera.setVisibility(View.GONE);
            mDescriptionText.setText(previewDescription);
            camera.setVisibility(View.GONE);
            ib_flash.setImageResource(R.drawable.ic_camera_camera_module);
            ib_cancel.setImageResource(R.drawable.ic_mode_edit_black_24dp);
            CameraUtility.loadProduct(previewImageLink, mPreviewPhoto, R.drawable.default_camera_logo);
            // When the link names an existing local file, Picasso also loads that file into the
            // preview view.
            File imageFile = new File(previewImageLink);
            if (imageFile.exists()) {
                Picasso.get()
                        .load(imageFile)
                        .error(R.drawable.field_buzz)
                        .into(mPreviewPhoto);
            }
        } else {
            setPreviewModeVisibility(View.GONE);
            ib_flash.setImageResource(R.drawable.ic_flash_off);
            mFocusText.setVisibility(View.VISIBLE);
            camera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the camera listener with the JPEG bytes. Stopping and disabling the camera freezes
     * the screen while the description panel is open.
     */
    private void onPicture(byte[] jpeg) {
        camera.stop();
        camera.setEnabled(false);
        returnIntent = null;
        isPreview = false;
        // Both branches save the image in the background. With needDescription the text field is
        // shown; otherwise the description fields are hidden and the confirmation alert is shown.
        if (needDescription) {
            mAlertText.setVisibility(View.GONE);
            new SaveImageTask().execute(jpeg);
        } else {
            mDescriptionText.setVisibility(View.GONE);
            mDescriptionLabel.setVisibility(View.GONE);
            mAlertText.setVisibility(View.VISIBLE);
            new SaveImageTask().execute(jpeg);
        }
        // The panel opens before the save task finishes, so Save does nothing until onPostExecute
        // has set returnIntent.
        openDescription();

        // Cleared here so capturePhoto accepts the next press after Cancel.
        mCapturingPicture = false;
        long callbackTime = System.currentTimeMillis();
        if (mCaptureTime == 0) mCaptureTime = callbackTime - 300;
        if (mCaptureNativeSize == null) mCaptureNativeSize = camera.getPictureSize();
        // Both are reset so the next capturePhoto records fresh values.
        mCaptureTime = 0;
        mCaptureNativeSize = null;
    }

    /**
     * The keyboard is raised only when a description is wanted.
     */
    private void openDescription() {
        if (previewMode) {
            setPreviewCameraControlVisibility(View.GONE);
        } else {
            setCameraControlVisibility(View.GONE);
        }
        mDescription.setVisibility(View.VISIBLE);
        mDescription.startAnimation(slideupAnimation);
        if (needDescription) {
            mDescriptionText.requestFocus();
            UIUtility.showKeyBoard(CameraOneActivity.this);

        }
    }

    /**
     * Every button click goes to onClick, which branches on the clicked view.
     */
    private void setListener() {
        ib_cancel.setOnClickListener(this);
        ib_capture.setOnClickListener(this);
        ib_flash.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        if (!mCameraListenerAdded) {
            mCameraListenerAdded = true;
            camera.addCameraListener(new CameraListener() {
                @Override
                public void onCameraOpened(CameraOptions options) {
                }

                @Override
                public void onPictureTaken(byte[] jpeg) {
                    onPicture(jpeg);
                }

            });
        }
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }


    private void setPreviewModeVisibility(int visibility) {
        mPreviewLayout.setVisibility(visibility);
    }

    /**
     * Runs once camera permission is granted: from onCreate, onRequestPermissionsResult or the
     * switch out of preview mode. While a capture is in flight it leaves the buttons as they are.
     */
    private void setupCamera() {
        if (mCapturingPicture) {
            return;
        } else {
            enableButton();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        CameraLogger.setLogLevel(0);
        DialogManager.createAlert(getSupportFragmentManager());
    }

    /**
     * When the intent has no extras, nothing here runs and each field keeps its declared or
     * default value.
     */
    private void setupConfiguration(Intent i) {
        Bundle extras = i.getExtras();
        if (extras != null) {
            imageResolution = extras.getInt("captureRes", 480);
            previewMode = extras.getBoolean("previewMode", false);
            previewImageLink = extras.getString("previewImageLink", "");
            previewThumbnailImageLink = extras.getString("thumbnailImage", "");
            description = extras.getString("description", null);
            user_name = extras.getString("user_name", user_name);
            String tsyncId = extras.getString("tsync_id", "");

            logo = extras.getString("logo", "");
            // A missing "flash_icon_show" reads as false, so the flash button is INVISIBLE and
            // still keeps its layout space.
            flashEnable = extras.getBoolean("flash_icon_show") ? View.VISIBLE : View.INVISIBLE;
            int logo_background = extras.getInt("logo_background");
            // Overwrites a static value shared beyond this screen; a missing key keeps its current
            // value.
            CameraConstants.THUMBNAIL_RESOLUTION = extras.getInt("THUMBNAIL_RESOLUTION", CameraConstants.THUMBNAIL_RESOLUTION);
            // Only a non-zero value is applied. A missing key reads as 0 and keeps the layout
            // colour.
            if (logo_background != 0) {
                findViewById(R.id.logo_background).setBackgroundColor(logo_background);
            }
            int button_background = extras.getInt("button_background");
            if (button_background != 0) {
                findViewById(R.id.button_background).setBackgroundColor(button_background);
            }
            if (extras.containsKey("unique_identifier")) {
                String uniqueIdentifierName = extras.getString("unique_identifier");
            }
            needDescription = extras.getBoolean("need_description", false);
            previewDescription = extras.getString("previewDescription", "");
            confirmationMessage = extras.getString("confirmationMessage", "");
            shutterSound = extras.getBoolean("shutterSound", false);
            // A missing key reads as 0 and is passed to writeBitmap as is.
            compressionQuality = extras.getInt("compression_quality");
            // Defaults to true, but it is only checked together with needDescription.
            isDescriptionMandatory = extras.getBoolean("is_description_mandatory", true);

        }
    }

    /**
     * The touch-to-focus hint shows only for the back camera, tracked by isFrontFacing.
     */
    private void toggleFocusText() {
        if (!isFrontFacing) {
            mFocusText.setVisibility(View.VISIBLE);
        } else {
            mFocusText.setVisibility(View.GONE);
        }
    }

    /**
     * It is used to deliver the image blob and setup path for capturing image
     */
    public void initiateCameraControl() {
        // Listeners come first, then the buttons are disabled until setupCamera enables them.
        setListener();
        disableButton();
        CameraUtility.setupFile(CameraOneActivity.this, user_name);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, mReturnIntent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The flash button has two roles. In preview mode it switches to capture mode; otherwise
        // it toggles the light.
        if (view == ib_flash) {
            if (previewMode) {
                camera.setVisibility(View.VISIBLE);
                ib_flash.setImageResource(R.drawable.ic_flash_off);
                ib_cancel.setImageResource(R.drawable.ic_cancel);
                previewMode = false;
                setPreviewModeVisibility(View.GONE);
                mFocusText.setVisibility(View.VISIBLE);
                setPreviewModeVisibility(View.GONE);
                ib_capture.setVisibility(View.VISIBLE);
                mSwitchCamera.setVisibility(View.VISIBLE);
                initiateCameraControl();
                // setupCamera runs at once only when the check returns true; otherwise it runs
                // later from onRequestPermissionsResult.
                if (CameraUtility.requestForCameraPermission(this, 1001))
                    setupCamera();
            } else {
                // Switches between OFF and TORCH, a steady light, so the light stays on while
                // framing.
                if (flash_on) {
                    camera.setFlash(Flash.OFF);
                    flash_on = false;
                    ib_flash.setImageResource(R.drawable.ic_flash_off);
                } else {
                    camera.setFlash(Flash.TORCH);
                    flash_on = true;
                    ib_flash.setImageResource(R.drawable.ic_flash_on_indicator);
                }
            }
        } else if (view == ib_cancel) {
            // In preview mode cancel acts as edit and opens the panel with the stored description.
            if (previewMode) {
                openDescription();
            } else {
                onBackPressed();
            }

        } else if (view == ib_capture) {
            capturePhoto();
        } else if (view == mSave) {
            // Trimmed, so a description of only spaces counts as empty and is refused when
            // mandatory.
            description = mDescriptionText.getText().toString().trim();
            if (needDescription && isDescriptionMandatory && description.length() <= 0) {
                UIUtility.hideKeyBoard(getApplicationContext(), view.getRootView());
                CaptureUtility.setSnackString(view.getRootView(), getString(R.string.description_hint));
                return;
            }
            // Preview mode returns the paths it was given, together with the edited description,
            // without taking a new picture.
            if (previewMode) {
                returnIntent = getIntent();
                if (returnIntent != null) {
                    returnIntent.putExtra("description", description);
                    returnIntent.putExtra("imageDir", previewImageLink);
                    returnIntent.putExtra("thumbnailImageDir", previewThumbnailImageLink);
                    setResult(RESULT_OK, returnIntent);
                    System.gc();
                    finish();
                }
            } else {
                // Here returnIntent is set only by SaveImageTask.onPostExecute. Before that, or
                // after a failed save, the panel stays open.
                if (returnIntent != null) {
                    returnIntent.putExtra("description", description);
                    setResult(RESULT_OK, returnIntent);
                    System.gc();
                    finish();
                }
            }
            UIUtility.hideKeyBoard(getApplicationContext(), mSave);
        } else if (view == mCancel) {
            // Discards the on-screen result. It restarts the camera, and isPreview makes onResume
            // restart it as well.
            camera.setEnabled(true);
            UIUtility.hideKeyBoard(getApplicationContext(), mCancel);
            camera.start();
            isPreview = true;
            closeDescription();
            enableButton();
        } else if (view == mSwitchCamera) {
            // isFrontFacing is flipped alongside the view's own facing, starting from false, so
            // the focus hint follows the camera.
            camera.toggleFacing();
            isFrontFacing = !isFrontFacing;
            toggleFocusText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before beforeCameraSetup, since setupConfiguration and initView
        // both call findViewById.
        setContentView(R.layout.activity_camera_one);
        beforeCameraSetup();
        // When permission is not yet granted, setup continues in onRequestPermissionsResult under
        // code 1001.
        if (CameraUtility.requestForCameraPermission(this, 1001))
            setupCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: {
                // An empty grantResults array, as from a cancelled request, leaves this true, so
                // setupCamera runs.
                boolean allPermissionGranted = true;
                for (int permissionResult : grantResults) {
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionGranted = false;
                        break;
                    }
                }
                // Example: the first denial finds 1, drops it to 0 and asks again; a second denial
                // finds 0 and opens the settings page.
                if ((MAX_PERMISSION_REQUEST <= 0 && !allPermissionGranted)) {
                    CaptureUtility.startAppSettingPage(this);
                } else if (!allPermissionGranted) {
                    MAX_PERMISSION_REQUEST--;
                    CameraUtility.giveChangeToAddPermission(this, 1001);
                } else {
                    setupCamera();
                }
                return;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the camera stopped while a captured picture is shown, so coming back to the app
        // does not restart it behind the panel.
        if (isPreview) {
            camera.start();
        } else {
            camera.stop();
        }
    }

    /**
     * Capture mode adds the capture button to the cancel and flash pair.
     */
    void setCameraControlVisibility(int visible) {
        setPreviewCameraControlVisibility(visible);
        ib_capture.setVisibility(visible);
    }

    void setPreviewCameraControlVisibility(int visible) {
        ib_cancel.setVisibility(visible);
        ib_flash.setVisibility(visible);
    }


    /**
     * Runs off the UI thread on the JPEG bytes and returns the saved Image, or null on any
     * failure.
     */
    public class SaveImageTask extends AsyncTask<byte[], Void, Image> {

        @Override
        protected Image doInBackground(byte[]... params) {
            Image thumbnail = null;
            Matrix matrix = new Matrix();
            try {
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(params[0], 0, params[0].length);
                int rawWidth = decodeByteArray.getWidth();
                int rawHeight = decodeByteArray.getHeight();
                // Scales so the short side becomes imageResolution. For example, 1920x1080 with
                // 480 gives 480/1080, about 0.444.
                float scale = imageResolution / (float) Math.min(rawWidth, rawHeight);
                int rotate = Exif.getOrientation(params[0]);
                // Any orientation other than 0, 90, 180 or 270 leaves the matrix unrotated and
                // keeps the short-side scale.
                switch (rotate) {
                    // For 90 and 270 the scale is recomputed from the raw height. For a landscape
                    // frame such as 1920x1080 this is still the short side, giving 0.444.
                    case 270:
                        matrix.postRotate(270);
                        scale = imageResolution / (float) rawHeight;
                        break;
                    case 90:
                        matrix.postRotate(90);
                        scale = imageResolution / (float) rawHeight;
                        break;
                    case 180:
                        matrix.postRotate(180);
                        break;
                    case 0:
                        matrix.postRotate(0);
                        break;
                }
                // preScale puts the scale before the rotation; with equal x and y factors the
                // order does not change the result.
                matrix.preScale(scale, scale);
                int cropX, cropY, cropWidth, cropHeight;
                // Takes a centred square with the short side as its edge. For 1920x1080: cropX =
                // 960 - 540 = 420, cropY = 0, and the square is 1080x1080.
                if (decodeByteArray.getWidth() >= decodeByteArray.getHeight()) {
                    cropY = 0;
                    cropX = decodeByteArray.getWidth() / 2 - decodeByteArray.getHeight() / 2;
                    cropWidth = decodeByteArray.getHeight();
                    cropHeight = decodeByteArray.getHeight();

                } else {
                    cropX = 0;
                    cropY = decodeByteArray.getHeight() / 2 - decodeByteArray.getWidth() / 2;
                    cropWidth = decodeByteArray.getWidth();
                    cropHeight = decodeByteArray.getWidth();
                }
                // The matrix scales and rotates the square, with filtering for smooth scaling. For
                // 1080 at 0.444, the output is about 480x480.
                Bitmap croppedBitMap = Bitmap.createBitmap(decodeByteArray, cropX, cropY, cropWidth, cropHeight, matrix, true);
                // The file name is the current time in milliseconds plus ".JPEG".
                thumbnail = CameraUtility.writeBitmap(System.currentTimeMillis() + ".JPEG", croppedBitMap, CameraOneActivity.this, compressionQuality);
                // The cropped bitmap is recycled once written, to free its pixels right away.
                if (croppedBitMap != null) {
                    croppedBitMap.recycle();
                    croppedBitMap = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return thumbnail;
        }

        @Override
        protected void onPostExecute(Image imageObj) {
            super.onPostExecute(imageObj);
            String imageDir = null;
            String thumbnailImageDir = null;
            if (imageObj != null) {
                imageDir = imageObj.getOriginal();
                thumbnailImageDir = imageObj.getThumbnail();
            }
            if (imageDir == null) {
                Toast.makeText(getApplicationContext(), "Can not save image please try again later.", Toast.LENGTH_SHORT).show();
            } else {
                // The paths are added to the launching intent itself, which Save later returns
                // with RESULT_OK.
                returnIntent = getIntent();
                if (returnIntent != null && imageDir != null) {
                    returnIntent.putExtra("imageDir", imageDir);
                    returnIntent.putExtra("thumbnailImageDir", thumbnailImageDir);
                }
            }
        }
    }

}
