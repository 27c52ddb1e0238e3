/*
 * Turns signature images returned to an Activity into Base64 strings and passes them to a
 * registered listener. The host calls initialize with a listener and then forwards its
 * onActivityResult here. Request 3312 carries one image: it is decoded at once, then converted and
 * reported on the main thread through an Rx chain. Request 4412 carries a signature and a
 * signature-with-card image, both converted and reported immediately on the calling thread.
 */
package com.cylatra.library.mychannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignatureHelper {

    private static SignatureHelper signatureHelper;

    private OnSignatureListener onSignatureListener;

    public static SignatureHelper getInstance() {
        if (signatureHelper == null) {
            signatureHelper = new SignatureHelper();
        }
        return signatureHelper;
    }

    public void initialize(OnSignatureListener onSignatureListener) {
        this.onSignatureListener = onSignatureListener;
    }

    /**
     * Other request codes and non-OK results are ignored, as are all results while no listener is
     * set. For the codes handled here, data must carry the byte-array extras named below.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3312 && resultCode == Activity.RESULT_OK) {
            if (onSignatureListener != null) {
                byte[] signatureImage = data.getByteArrayExtra("key_signature_image");
                // Observable.just evaluates convertToBitmap right away on the caller's thread.
                // Because observeOn comes after subscribeOn, the Base64 mapping and the listener
                // call both run on the main thread.
                Observable.just(BitmapUtil.getInstance().convertToBitmap(signatureImage))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(mapToBase64())
                        .subscribe(onRetrieveSignatureAction());
            }
        }

        if (requestCode == 4412 && resultCode == Activity.RESULT_OK) {
            if (onSignatureListener != null) {
                byte[] signatureImage = data.getByteArrayExtra("key_signature_image");
                byte[] signatureWithCardImage = data.getByteArrayExtra("key_signature_image_with_card");
                // The two-argument callback receives the card image first and the signature
                // second.
                onSignatureListener.onRetrieveSignatureWithCardImage(
                        BitmapUtil.getInstance().convertToBase64(BitmapUtil.getInstance().convertToBitmap(signatureWithCardImage)),
                        BitmapUtil.getInstance().convertToBase64(BitmapUtil.getInstance().convertToBitmap(signatureImage)));
            }
        }
    }

    private Action1<String> onRetrieveSignatureAction() {
        return new Action1<String>() {
            @Override
            public void call(String signature) {
                onSignatureListener.onRetrieveSignature(signature);
            }
        };
    }

    private Action1<String> onRetrieveSignatureWithCardImageAction() {
        return new Action1<String>() {
            @Override
            public void call(String signatureWithCardImage) {
                onSignatureListener.onRetrieveSignatureWithCardImage(signatureWithCardImage);
            }
        };
    }

    private Func1<Bitmap, String> mapToBase64() {
        return new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                return BitmapUtil.getInstance().convertToBase64(bitmap);
            }
        };
    }

    /**
     * A host must implement all three callbacks, though onActivityResult calls only
     * onRetrieveSignature and the two-argument onRetrieveSignatureWithCardImage.
     */
    public interface OnSignatureListener {

        void onRetrieveSignature(String signature);

        void onRetrieveSignatureWithCardImage(String signatureWithCardImage);

        void onRetrieveSignatureWithCardImage(String signatureWithCardImage, String signature);

    }
}
