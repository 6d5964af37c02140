/*
 * Shows a full-screen camera preview that decodes barcodes with the ZXing scanner view and hands
 * the decoded Result to a ScannerListener. onCreate picks a translucent frameless style and checks
 * whether the device has a camera flash. onCreateView inflates the layout, inserts a
 * ZXingScannerView with a square custom viewfinder into the content frame, and wires the flash
 * button or hides it. The camera runs between onResume and onPause, and handleResult reports the
 * result and then dismisses the dialog.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerDialog extends DialogFragment implements ZXingScannerView.ResultHandler {

    Context context;
    ImageView ibFlash;
    TextView tvScannerText;
    ImageView ivBanner;
    View mView;
    /**
     * Set once in onCreate; onCreateView reads it to decide whether the flash button is wired or
     * hidden.
     */
    boolean isFlashAvailable;
    ScannerListener listener;
    /**
     * Created in onCreateView; onPause, onResume and flashon all rely on that having run.
     */
    private ZXingScannerView mScannerView;

    /**
     * Reads the current torch state and toggles it, then shows the matching icon: the flash-off
     * icon after turning the torch off, the flash icon after turning it on.
     */
    private void flashon() {
        if (mScannerView.getFlash()) {
            mScannerView.toggleFlash();
            ibFlash.setImageResource(R.drawable.ic_flash_off_black);
            mScannerView.setAutoFocus(mScannerView.getFlash());
        } else {
            mScannerView.setAutoFocus(mScannerView.getFlash());
            mScannerView.toggleFlash();
            ibFlash.setImageResource(R.drawable.ic_flash);
        }
    }

    public void setListener(ScannerListener listener) {
        this.listener = listener;
    }


    /**
     * Called by the scanner view on a decode; the listener is optional and the dialog closes
     * either way.
     */
    @Override
    public void handleResult(Result result) {

        if (listener != null) {
            listener.handeResult(result);
        }
        getDialog().dismiss();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A frameless, translucent, full-screen theme lets the preview fill the screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        context = getActivity();
        // Uses the activity's package manager, so the fragment must be attached when it is
        // created.
        isFlashAvailable = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_barcode, container, false);
        tvScannerText = mView.findViewById(R.id.tvQRTitle);
        ivBanner = mView.findViewById(R.id.iv_banner);
        ibFlash = mView.findViewById(R.id.ib_flash);
        ViewGroup contentFrame = mView.findViewById(R.id.content_frame);
        //create qr code view
        mScannerView = new ZXingScannerView(getActivity()) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                CustomViewFinderView customViewFinderView = new CustomViewFinderView(context);
                //custom text
                tvScannerText.setText(context.getString(R.string.scan_qr_code));
                ivBanner.setImageResource(R.drawable.ic_qr_scanner_chota);
                ibFlash.setImageResource(R.drawable.ic_flash_off_black);
                return customViewFinderView;
            }
        };

        contentFrame.addView(mScannerView);
        // Registers this fragment for results; onResume registers it again before each camera
        // start.
        mScannerView.setResultHandler(this);
        mScannerView.setAutoFocus(true);
        // Scales the camera preview to fill the frame.
        mScannerView.setShouldScaleToFill(true);

        // getDialog() or its window can be null, hence both checks before requesting no title bar.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        if (isFlashAvailable) {
            ibFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flashon();
                }
            });

        } else {
            // Without a flash, the button is hidden with GONE so it takes no space in the layout.
            Utilities.viewVisibility(ibFlash, View.GONE);
        }

        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the dialog leaves the foreground; onResume starts it again.
        mScannerView.stopCamera();  // Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();         // Start camera on resume
    }

    public interface ScannerListener {
        void handeResult(Result rawResult);
    }

    private static class CustomViewFinderView extends ViewFinderView {

        public final Paint PAINT = new Paint();
        Context context;

        public CustomViewFinderView(Context context) {
            super(context);
            this.context = context;
            init();
        }

        /**
         * Sets a square frame with the colorPrimaryDark border and the colorTrans mask over the
         * area outside it.
         */
        private void init() {

            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            // Converts 40sp to pixels using the screen's density and font scale.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    40, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);

            setSquareViewFinder(true);
            setBorderColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            setMaskColor(ContextCompat.getColor(context, R.color.colorTrans));
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }
}
